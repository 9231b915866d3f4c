/*
 * Carries the display data for one item: its name, image, a label with text, colors and image, a
 * navigation target, a timestamp string, promotion identifiers, a position and a size. Every field
 * sits behind a plain getter and setter pair with no checks or conversion, so whatever a setter
 * receives, null included, comes back unchanged from its getter.
 */
package com.valnorix.shop.common.vo;

public class CustomerPointRuleVO {

    private String ItemName;
    private String ItemImagePath;        //图片路径
    /**
     * The label type key is kept as a raw string; nothing here maps it to a type.
     */
    private String ItemLabelTypeKey;
    private String LabelContent;        //标签内容
    /**
     * Both label colors are stored as strings exactly as given, and their format is not checked.
     */
    private String LabelBackgroundColor;
    private String LabelForeColor;
    private String LabelImagePath;      //标签图片
    private String ItemNavigationUrl;    //导航地址
    /**
     * The update date stays a string, so callers that compare or sort by it must parse it
     * themselves.
     */
    private String UpdatedDate;
    /**
     * The three identifiers are boxed Long values, so unlike the primitive fields below they are
     * null until set. Unboxing an unset one into a long throws NullPointerException.
     */
    private Long ProductVariantID;
    private Long PromotionID;
    private Long PromotionItemID;
    /**
     * Primitive fields default to zero when never set: DisplayOrder reads 0 and the width and
     * height read 0.0f.
     */
    private int DisplayOrder;
    private float ItemWidth;
    private float ItemHeight;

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

    public String getLabelBackgroundColor() {
        return LabelBackgroundColor;
    }

    public void setLabelBackgroundColor(String labelBackgroundColor) {
        LabelBackgroundColor = labelBackgroundColor;
    }

    public String getLabelForeColor() {
        return LabelForeColor;
    }

    public void setLabelForeColor(String labelForeColor) {
        LabelForeColor = labelForeColor;
    }

    public String getLabelImagePath() {
        return LabelImagePath;
    }

    public void setLabelImagePath(String labelImagePath) {
        LabelImagePath = labelImagePath;
    }

    public String getItemNavigationUrl() {
        return ItemNavigationUrl;
    }

    public void setItemNavigationUrl(String itemNavigationUrl) {
        ItemNavigationUrl = itemNavigationUrl;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        UpdatedDate = updatedDate;
    }

    public Long getProductVariantID() {
        return ProductVariantID;
    }

    public void setProductVariantID(Long productVariantID) {
        ProductVariantID = productVariantID;
    }

    public Long getPromotionID() {
        return PromotionID;
    }

    public void setPromotionID(Long promotionID) {
        PromotionID = promotionID;
    }

    public Long getPromotionItemID() {
        return PromotionItemID;
    }

    public void setPromotionItemID(Long promotionItemID) {
        PromotionItemID = promotionItemID;
    }

    public int getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        DisplayOrder = displayOrder;
    }

    public float getItemWidth() {
        return ItemWidth;
    }

    public void setItemWidth(float itemWidth) {
        ItemWidth = itemWidth;
    }

    public float getItemHeight() {
        return ItemHeight;
    }

    public void setItemHeight(float itemHeight) {
        ItemHeight = itemHeight;
    }
}
