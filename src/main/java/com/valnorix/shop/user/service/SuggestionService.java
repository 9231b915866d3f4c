package com.valnorix.shop.user.service;

import com.valnorix.shop.user.vo.SuggestionVO;

/**
 * 意见业务操作接口
 */
public interface SuggestionService {
	/**
	 * 设置发送意见回调监听器
	 */
	public void setSuggestionServiceCallBackListener(UserNoParamsCallBackListener cl);
	
	/**
	 * 发送意见
	 * @param suggestionVO 意见对象
	 */
	public void sendSuggestion(SuggestionVO suggestionVO);
	
}
