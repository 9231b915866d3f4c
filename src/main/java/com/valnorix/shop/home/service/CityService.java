/*
 * Contract for loading a corporation's city list through a registered callback listener.
 */
package com.valnorix.shop.home.service;

public interface CityService {
	public void setCallbackListener(CityServiceGetListCallBackListener callBackListener);

	public void getList(long corporationID);
}
