package com.valnorix.shop.weixinpay;

/**
 * 描述:微信支付接口
 */

public interface WeiXinPayService {

    /**
     * <p>方法名:  getWeiXinPayFromService</p>
     * <p>描述:     微信支付</p>
     */
    void getWeiXinPayFromService(String out_trade_no, String spbill_create_ip, String trade_type);


    /**
     * 描述:设置服务器端异步访问后设置回掉的监听器。
     */
    <T> void setServiceClubGetListCallBackListener(T serviceClubGetListCallBackListener);

}
