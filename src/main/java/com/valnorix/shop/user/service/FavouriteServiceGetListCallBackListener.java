/*
 * Receives a favourites-list outcome: OnSuccess gets the result wrapping a MyFavoriteListPagerVO
 * page, and OnFailure gets the ServiceException.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.MyFavoriteListPagerVO;

public interface FavouriteServiceGetListCallBackListener {

    /*連線成功*/
    void OnSuccess(ResultBusinessVO<MyFavoriteListPagerVO> result);

    /*連線失敗*/
    void OnFailure(ServiceException e);
}
