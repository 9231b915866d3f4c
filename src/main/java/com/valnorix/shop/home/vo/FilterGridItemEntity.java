/*
 * Serializable bean describing one selectable filter option, linked to a parent option by id and
 * carrying its display data, an optional price range and a checked flag for selection state. Its
 * accessors read and write single fields with no validation.
 */
package com.valnorix.shop.home.vo;

import java.io.Serializable;

public class FilterGridItemEntity implements Serializable {

    public String getSearchCategorySectionItemID() {
        return SearchCategorySectionItemID;
    }

    public void setSearchCategorySectionItemID(String searchCategorySectionItemID) {
        SearchCategorySectionItemID = searchCategorySectionItemID;
    }

    public String getParentSectionItemID() {
        return ParentSectionItemID;
    }

    public void setParentSectionItemID(String parentSectionItemID) {
        ParentSectionItemID = parentSectionItemID;
    }

    public String getSearchCategoryTypeKey() {
        return SearchCategoryTypeKey;
    }

    public void setSearchCategoryTypeKey(String searchCategoryTypeKey) {
        SearchCategoryTypeKey = searchCategoryTypeKey;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getDisplayOrder() {
        return DisplayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        DisplayOrder = displayOrder;
    }

    public String getMaxPrice() {
        return MaxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        MaxPrice = maxPrice;
    }

    public String getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(String minPrice) {
        MinPrice = minPrice;
    }

    public String getItemImagePath() {
        return ItemImagePath;
    }

    public void setItemImagePath(String itemImagePath) {
        ItemImagePath = itemImagePath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    private String SearchCategorySectionItemID;
    private String ParentSectionItemID;
    private String SearchCategoryTypeKey;
    private String ItemName;
    /**
     * Level, display order and both prices are stored as strings, so numeric sorting or comparison
     * requires the caller to parse them; null or unparsable text is not rejected here.
     */
    private String Level;

    public String getParentLevelName() {
        return parentLevelName;
    }

    public void setParentLevelName(String parentLevelName) {
        this.parentLevelName = parentLevelName;
    }

    /**
     * Kept next to ParentSectionItemID, but nothing here keeps the parent name and the parent id
     * consistent with each other.
     */
    private String parentLevelName;
    private String DisplayOrder;
    private String MaxPrice;
    private String MinPrice;
    private String ItemImagePath;
    /**
     * Selection state defaults to false; as the only primitive field, it is never null, unlike the
     * string fields.
     */
    private boolean isChecked;
}
