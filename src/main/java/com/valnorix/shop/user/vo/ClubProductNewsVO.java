/*
 * Serializable club encyclopedia entry, a string ID plus a title, passed whole through an Intent
 * to the detail page.
 */
package com.valnorix.shop.user.vo;

import java.io.Serializable;

/**
 * 俱乐部百科条目，经 Intent 传给图文详情页
 */
public class ClubProductNewsVO implements Serializable {

    private String ProductClubNewsID;
    private String NewsTitle; // 标题

    public String getProductClubNewsID() {
        return ProductClubNewsID;
    }

    public void setProductClubNewsID(String productClubNewsID) {
        ProductClubNewsID = productClubNewsID;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }
}
