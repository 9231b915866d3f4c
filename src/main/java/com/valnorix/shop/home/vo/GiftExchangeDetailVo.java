/*
 * Serializable holder for one HTML introduction string, returned exactly as stored, so escaping
 * and rendering are left to the caller.
 */
package com.valnorix.shop.home.vo;

import java.io.Serializable;

public class GiftExchangeDetailVo implements Serializable {
    private String HtmlIntroduce; //积分介绍

    public String getHtmlIntroduce() {
        return HtmlIntroduce;
    }

    public void setHtmlIntroduce(String htmlIntroduce) {
        HtmlIntroduce = htmlIntroduce;
    }
}
