/*
 * Holds the prepay values the server returns for a WeChat payment, together with a local pay flag;
 * the six server values have getters only, so nothing in this class sets them.
 */
package com.valnorix.shop.weixinpay;

/**
 * 描述:微信预支付信息（WxPay/GetWxPrePayInfo.aspx 返回的 data），用于组装 PayReq。
 * pay 不来自服务器：WeiXinPayTaskExecutor 按返回码设置（1 可支付，-1 不可支付）。
 */
public class WpResult {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    /**
     * Being transient keeps pay out of Java serialization of this object, and it reads false until
     * setPay is called.
     */
    private transient boolean pay;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }
}
