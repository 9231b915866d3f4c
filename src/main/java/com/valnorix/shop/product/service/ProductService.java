package com.valnorix.shop.product.service;

import com.valnorix.shop.product.vo.ProductSearchParameter;

/**
 *
 * 商品service
 *
 *
 */
public interface ProductService {

    /**
     * 获取赠品列表
     * @param productID
     * @param cityID
     */
    public void getInterestedProds(long productID,long cityID,long CorporationId);
    /**
     * 设置获取赠品列表列表回调函数
     * @param l
     */
    public void setInterestedProdsCallBackListener(InterestedProdsCallBackListener l);


    /**
     * 获取html
     * @param productID
     */
    public void getHtml(long productID);

    /**
     * 设置html回调函数
     * @param l
     */
    public void setServiceGetHtmlCallBackListener(ProductServiceGetHtmlCallBackListener l);
    /**
     * 获取商品信息
     * @param parameter
     */
    public void getList(ProductSearchParameter parameter);
    /**
     * 获取商品信息
     * @param parameter
     */
    public void getListForCouponCode(ProductSearchParameter parameter);

    /**
     * 设置获取列表回调函数
     * @param l
     */
    public void setServiceGetListCallBackListener(ProductServiceGetListCallBackListener l);

    /**
     * 获取商品细节
     * @param cityID
     * @param productID
     */
    public void getDetail(long cityID,long productID);
    /**
     * 设置获取商品细节回调函数
     * @param l
     */
    public void setServiceDetailServiceGetDetailCallBackListener(ProductServiceGetDetailCallBackListener l);
}
