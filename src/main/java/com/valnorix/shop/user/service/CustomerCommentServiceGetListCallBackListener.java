/*
 * Receives a comment-list outcome: OnSuccess gets a pager holding paging counts and the comment
 * list, and OnFailure gets the error.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.vo.CustomerCommentListPagerVO;

public interface CustomerCommentServiceGetListCallBackListener {

    /*連線成功*/
    void OnSuccess(ResultBusinessVO<CustomerCommentListPagerVO> result);

    /*連線失敗*/
    void OnFailure(ServiceException e);
}
