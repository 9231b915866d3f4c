/*
 * Contract for reporting an app download to the server: register a listener, then call
 * downloadCount.
 */
package com.valnorix.shop.home.service;

//应用统计接口
public interface AppCounterService {
	public void setDownLoadCounterListener(AppCounterServiceDownLoadCallBackListener AppCounterServiceDownLoadCallBackListener);
	void downloadCount(String deviceID, String platformVer, String platform);
}
