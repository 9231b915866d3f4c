/*
 * Declares a parameterless list fetch and a listener setter that accepts any type.
 */
package com.valnorix.shop.common.service;

public interface CommentServiceNoParameter {
	public void getList();

	public <T> void setServiceClubGetListCallBackListener(T callBackListener);
}
