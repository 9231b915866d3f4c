package com.valnorix.shop.user.service;

/**
 * 版本检测：向服务器查询最新版本信息（AjaxUtilImpl 会附带 ClientPlat 与 ClientVersion）。
 */
public interface VersionService {
	public void getInfo();
	public void setVersionServiceGetInfoCallBackListener(VersionServiceGetInfoCallBackListener callBackListener);
}
