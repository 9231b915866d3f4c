/*
 * Fetches mall configuration through a listener that must be registered before getConfig is
 * called.
 */
package com.valnorix.shop.home.service;

public interface MallConfigService {
	public void setCallBackListener(MallConfigCallBackListener listener);
	
	/**
	 * 获取商城基础配置内容
	 * @param updatedTime 前一次获取配置的时间
	 */
	public void getConfig(String updatedTime);
}
