/*
 * Receives the user's favorites as a paged MyFavoriteListPagerVO with the server's code and
 * message, or a ServiceException on failure.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.MyFavoriteListPagerVO;

/**
 * 获取用户收藏回调监听器
 */
public interface UserGetFavoritesCallBackListener {
	public void OnSuccess(ResultBusinessVO<MyFavoriteListPagerVO> resultFavoritesVO);
	public void OnFailure(ServiceException se);
}
