/*
 * Thirteen delivery states; name() and ordinal() follow the spelling and declaration order below
 * exactly.
 */
package com.valnorix.shop.common.vo;

/**
 * 枚举，订单-配送状态
 */
public enum OrderDelStatus {

    DeilverCanceledNotInStock,
    Delivered,
    DeliveryOnTheWay,
    FinishInAccount,
    Done,
    NotAssign,
    NotDeilverTransfer,
    NotDelivery,
    NotStart,
    OrderAdded,
    OrderCanceled,
    OrderComplete,
    WaitForTransfer

}
