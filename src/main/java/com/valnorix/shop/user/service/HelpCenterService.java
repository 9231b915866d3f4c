/*
 * Fetches an HTML content item by section and item name for a registered listener.
 */
package com.valnorix.shop.user.service;

public interface HelpCenterService {
	public void getDetail(String SectionName, String ItemName);
	public void setGetDetailCallBackListener(HelpCenterCallBackListener callBackListener);
}
