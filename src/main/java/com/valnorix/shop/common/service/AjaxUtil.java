package com.valnorix.shop.common.service;

import java.util.List;

/**
 * Async HTTP helper; results arrive through whichever callback listener was set last, since
 * setting one listener clears the other.
 */
public interface AjaxUtil {
	/**
	 * 监听Ajax请求结果
	 * 
	 * @param ajaxUtilCallBackListener
	 *            返回执行结果，成功则返回ResultVO，失败则error对象
	 */
	public void setAjaxUtilCallBackListener(
			AjaxUtilCallBackListener ajaxUtilCallBackListener);

	/**
	 * 监听Ajax请求结果
	 * 
	 * @param ajaxUtilStringCallBackListener
	 *            返回执行结果，成功则返回结果字符串，失败则error对象
	 */
	public void setAjaxUtilStringCallBackListener (
			AjaxUtilStringCallBackListener ajaxUtilStringCallBackListener );

	/**
	 * post请求发送
	 * 
	 * @param url
	 *            发送的URL
	 * @param nvps
	 *            参数队列
	 */
	public void post(final String url, final List<? extends NameValuePair> nvps);

	/**
	 * get请求
	 * 
	 * @param url
	 *            要发送的URL
	 * @param nvps
	 *            参数队列
	 */
	public void get(final String url, final List<NameValuePair> nvps);
}
