/*
 * Describes one tab's two looks, normal and selected, each with a name, an image path and a text
 * colour stored as a String; the class is Serializable, has only get/set pairs, and every field is
 * null until set.
 */
package com.valnorix.shop.home.vo;

import java.io.Serializable;

public class HomeTabBean implements Serializable
{
    /**
     * Each normal* field has a select* counterpart, and setting one does not touch the other.
     */
    private String normalName;
    private String selectName;
    private String normalImagePath;
    private String selectImagePath;
    /**
     * The colours are raw text; nothing here checks their format, so whoever parses them must
     * handle bad or null values.
     */
    private String normalTvColor;
    private String selectTvColor;

    public String getNormalName() {
        return normalName;
    }

    public void setNormalName(String normalName) {
        this.normalName = normalName;
    }

    public String getSelectName() {
        return selectName;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    public String getNormalImagePath() {
        return normalImagePath;
    }

    public void setNormalImagePath(String normalImagePath) {
        this.normalImagePath = normalImagePath;
    }

    public String getSelectImagePath() {
        return selectImagePath;
    }

    public void setSelectImagePath(String selectImagePath) {
        this.selectImagePath = selectImagePath;
    }

    public String getNormalTvColor() {
        return normalTvColor;
    }

    public void setNormalTvColor(String normalTvColor) {
        this.normalTvColor = normalTvColor;
    }

    public String getSelectTvColor() {
        return selectTvColor;
    }

    public void setSelectTvColor(String selectTvColor) {
        this.selectTvColor = selectTvColor;
    }
}
