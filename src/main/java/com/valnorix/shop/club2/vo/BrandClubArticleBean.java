/*
 * Holds one entry of a brand club's pinned-article list: the club and article ids, the title, a
 * tag code and tag name, a pinned flag, and a creation date kept as a String. Every member is a
 * plain getter or setter with no checks.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;

/**
 * 品牌圈文章置顶列表Bean
 */
public class BrandClubArticleBean implements Serializable {

    // 品牌圈ID
    private int BrandClubID;

    // 文章ID
    private int ArticleID;

    // 文章标题
    private String ArticleTitle;

    // 标签编码
    private String TagCode;

    // 标签名
    private String Tag;

    // 是否置顶
    private boolean IsTop;

    // 创建时间
    private String CreatedDate;

    public int getBrandClubID() {
        return BrandClubID;
    }

    public void setBrandClubID(int brandClubID) {
        BrandClubID = brandClubID;
    }

    public int getArticleID() {
        return ArticleID;
    }

    public void setArticleID(int articleID) {
        ArticleID = articleID;
    }

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        ArticleTitle = articleTitle;
    }

    public String getTagCode() {
        return TagCode;
    }

    public void setTagCode(String tagCode) {
        TagCode = tagCode;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    /**
     * Named isIsTop because the field is IsTop. Under JavaBeans naming, this getter and setIsTop
     * expose a boolean property called isTop.
     */
    public boolean isIsTop() {
        return IsTop;
    }

    public void setIsTop(boolean isTop) {
        IsTop = isTop;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
}
