package com.valnorix.shop.user.service;

/**
 * 获取红包链接
 */
public interface RedPaperService {
    /**
     * 获取红包链接
     * @param orderCode 订单号
     * @param mallid 商城id
     */
    void getRedPaper(String orderCode, String mallid);

    /**
     * 设置获取红包链接监听器
     */
    void setRedPaperGetListener(RedPaperServiceImpl.RedPaperGetListener redPaperGetListener);
}
