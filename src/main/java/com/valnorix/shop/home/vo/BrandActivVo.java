/*
 * Carries one brand-club news entry (title, image, HTML body, type code, related code, creation
 * date and display order) as a serializable bean whose getters and setters only store and return
 * each field.
 */
package com.valnorix.shop.home.vo;

import java.io.Serializable;

public class BrandActivVo implements Serializable {
    /**
     * A fixed serialVersionUID lets Java deserialization accept stored instances after compatible
     * field changes instead of rejecting them over a recomputed id.
     */
    private static final long serialVersionUID = 1L;
    /**
     * CreatedDate is kept as a String, so any date parsing or ordering by date is left to the code
     * that reads it.
     */
    private String CreatedDate;

    private String HtmlContent;

    private int BrandClubNewsID;
    private String NewsTitle;
    private String NewsImage;
    private int NewsType;
    private String RelatedCode;
    /**
     * DisplayOrder is only stored; nothing in this class sorts by it.
     */
    private int DisplayOrder;

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getHtmlContent() {
        return HtmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        HtmlContent = htmlContent;
    }

    public int getBrandClubNewsID() {
        return BrandClubNewsID;
    }

    public void setBrandClubNewsID(int brandClubNewsID) {
        BrandClubNewsID = brandClubNewsID;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }

    public String getNewsImage() {
        return NewsImage;
    }

    public void setNewsImage(String newsImage) {
        NewsImage = newsImage;
    }

    public int getNewsType() {
        return NewsType;
    }

    public void setNewsType(int newsType) {
        NewsType = newsType;
    }

    public String getRelatedCode() {
        return RelatedCode;
    }

    public void setRelatedCode(String relatedCode) {
        RelatedCode = relatedCode;
    }

    public int getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        DisplayOrder = displayOrder;
    }
}
