/*
 * Callback interface for passing a list of MyOrderItemNum values to its implementer.
 */
package com.valnorix.shop.user.fragment;

import com.valnorix.shop.user.vo.MyOrderItemNum;

import java.util.List;

public interface MyOrderNumCallBack {

    void setOrderNum( List<MyOrderItemNum> resultBean);
}
