/*
 * Carries one home-page section row, as the elements of HomePageArray.Table: identity, title,
 * image, size, item limits, movement and index display settings, navigation URL and version, all
 * as Strings with get/set pairs and no checks.
 */
package com.valnorix.shop.home.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes previously serialized instances fail to deserialize.
 */
public class HomePageTable implements Serializable {

    /**
     * MallSectionID has a field of the same name in HomePageTable1, the type held in
     * HomePageArray.Table1.
     */
    private String MallSectionID;
    private String SectionName;
    private String MallID;
    private String ParentMallSectionID;
    private String SectionTitle;
    private String IsImageSection;
    private String SectionImagePath;
    /**
     * Item counts are kept as Strings exactly as received, so code that needs a number must parse
     * them and handle null or non-numeric text itself.
     */
    private String MaxItemCount;
    private String MaxItemCountPerPage;
    /**
     * Width and height are also Strings, and no unit or range is enforced here.
     */
    private String SectionWidth;
    private String SectionHeight;
    /**
     * The Is* fields are flags stored as Strings, and this class does not define which values mean
     * true.
     */
    private String IsMovingSection;
    private String MovingTimeInterval;
    private String SectionMovingTypeKey;
    private String IsDisplayIndex;
    /**
     * The colour is kept as raw text, so parsing it into a colour value and handling a bad format
     * falls to the reader.
     */
    private String DisplayIndexBackgroundColor;
    private String NavigationUrl;
    private String Version;

    public String getMallSectionID() {
        return MallSectionID;
    }

    /**
     * The fields start with a capital letter and the parameters with a lower-case one, so the bare
     * assignment reaches the field; if a parameter were renamed to match its field exactly, the
     * assignment would need this. in front.
     */
    public void setMallSectionID(String mallSectionID) {
        MallSectionID = mallSectionID;
    }

    public String getSectionName() {
        return SectionName;
    }

    public void setSectionName(String sectionName) {
        SectionName = sectionName;
    }

    public String getMallID() {
        return MallID;
    }

    public void setMallID(String mallID) {
        MallID = mallID;
    }

    public String getParentMallSectionID() {
        return ParentMallSectionID;
    }

    public void setParentMallSectionID(String parentMallSectionID) {
        ParentMallSectionID = parentMallSectionID;
    }

    public String getSectionTitle() {
        return SectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        SectionTitle = sectionTitle;
    }

    public String getIsImageSection() {
        return IsImageSection;
    }

    public void setIsImageSection(String isImageSection) {
        IsImageSection = isImageSection;
    }

    public String getSectionImagePath() {
        return SectionImagePath;
    }

    public void setSectionImagePath(String sectionImagePath) {
        SectionImagePath = sectionImagePath;
    }

    public String getMaxItemCount() {
        return MaxItemCount;
    }

    public void setMaxItemCount(String maxItemCount) {
        MaxItemCount = maxItemCount;
    }

    public String getMaxItemCountPerPage() {
        return MaxItemCountPerPage;
    }

    public void setMaxItemCountPerPage(String maxItemCountPerPage) {
        MaxItemCountPerPage = maxItemCountPerPage;
    }

    public String getSectionWidth() {
        return SectionWidth;
    }

    public void setSectionWidth(String sectionWidth) {
        SectionWidth = sectionWidth;
    }

    public String getSectionHeight() {
        return SectionHeight;
    }

    public void setSectionHeight(String sectionHeight) {
        SectionHeight = sectionHeight;
    }

    public String getIsMovingSection() {
        return IsMovingSection;
    }

    public void setIsMovingSection(String isMovingSection) {
        IsMovingSection = isMovingSection;
    }

    public String getMovingTimeInterval() {
        return MovingTimeInterval;
    }

    public void setMovingTimeInterval(String movingTimeInterval) {
        MovingTimeInterval = movingTimeInterval;
    }

    public String getSectionMovingTypeKey() {
        return SectionMovingTypeKey;
    }

    public void setSectionMovingTypeKey(String sectionMovingTypeKey) {
        SectionMovingTypeKey = sectionMovingTypeKey;
    }

    public String getIsDisplayIndex() {
        return IsDisplayIndex;
    }

    public void setIsDisplayIndex(String isDisplayIndex) {
        IsDisplayIndex = isDisplayIndex;
    }

    public String getDisplayIndexBackgroundColor() {
        return DisplayIndexBackgroundColor;
    }

    public void setDisplayIndexBackgroundColor(String displayIndexBackgroundColor) {
        DisplayIndexBackgroundColor = displayIndexBackgroundColor;
    }

    public String getNavigationUrl() {
        return NavigationUrl;
    }

    public void setNavigationUrl(String navigationUrl) {
        NavigationUrl = navigationUrl;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }
}
