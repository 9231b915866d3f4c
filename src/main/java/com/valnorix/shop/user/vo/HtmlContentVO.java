/*
 * Holds one content section entry: a section number and a display order, an item name and image
 * path, a label type key with its text, a title and an HTML string. Every value is stored and
 * returned unchanged.
 */
package com.valnorix.shop.user.vo;

public class HtmlContentVO {
    private long SectionID;
    private String ItemName;
    private String ItemImagePath;
    private String ItemLabelTypeKey;
    private String LabelContent;
    /**
     * Kept as a long; sorting entries by it is left to the code that reads them.
     */
    private long DisplayOrder;
    private String Title;
    /**
     * Raw markup text, returned exactly as set, with no escaping or parsing here.
     */
    private String HtmlString;

    public long getSectionID() {
        return SectionID;
    }

    public void setSectionID(long sectionID) {
        SectionID = sectionID;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getItemImagePath() {
        return ItemImagePath;
    }

    public void setItemImagePath(String itemImagePath) {
        ItemImagePath = itemImagePath;
    }

    public String getItemLabelTypeKey() {
        return ItemLabelTypeKey;
    }

    public void setItemLabelTypeKey(String itemLabelTypeKey) {
        ItemLabelTypeKey = itemLabelTypeKey;
    }

    public String getLabelContent() {
        return LabelContent;
    }

    public void setLabelContent(String labelContent) {
        LabelContent = labelContent;
    }

    public long getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(long displayOrder) {
        DisplayOrder = displayOrder;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getHtmlString() {
        return HtmlString;
    }

    public void setHtmlString(String htmlString) {
        HtmlString = htmlString;
    }
}
