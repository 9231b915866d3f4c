/*
 * Saves a customer's comment with a level on an order item and fetches paged comment lists, each
 * operation reporting through its own separately set listener.
 */
package com.valnorix.shop.user.service;

import com.valnorix.shop.user.vo.CommentSearchParameter;

public interface CustomerCommentService {

    void save(String orderCode, long orderItemId, long productVariantID, int level, String comment);

    void getList(CommentSearchParameter parameter);

    void setSaveCallBackListener(CustomerCommentServiceSaveCallBackListener callBackListener);

    void setCustomerCommentServiceGetListCallBackListener(CustomerCommentServiceGetListCallBackListener callBackListener);

}
