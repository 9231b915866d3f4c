/*
 * Holds the HTML body of one club encyclopedia or prize detail page as a single string.
 */
package com.valnorix.shop.user.vo;

/**
 * 俱乐部百科、奖品的图文详情
 */
public class ClubNews {

    private String HtmlContent;

    public String getHtmlContent() {
        return HtmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        HtmlContent = htmlContent;
    }
}
