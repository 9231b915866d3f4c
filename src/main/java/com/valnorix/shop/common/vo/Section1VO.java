/*
 * Carries one mall section's layout and behaviour settings as plain strings, with one getter and
 * setter per field and no conversion or checking between them. Every field is a String, so counts,
 * sizes and flags such as MaxItemCount or IsMovingSection are kept as text exactly as given, and
 * callers must parse them. SectionsVO holds a similar set with typed fields; MovingTimeInterval,
 * SectionMovingTypeKey and Version appear only here.
 */
package com.valnorix.shop.common.vo;

import java.io.Serializable;

public class Section1VO implements Serializable
{

	/**
	 * The fields have no access modifier, so any class in this package can read and write them
	 * directly without going through the setters.
	 */
	String MallSectionID;                       //节编号
	String	SectionName;                        //节名称
	String	MallID;                             //商城编号
	/**
	 * The parent ID is plain text; nothing here checks that it names an existing section or
	 * differs from MallSectionID.
	 */
	String	ParentMallSectionID;                //父节编号
	String	SectionTitle;                        //节标题
	/**
	 * Flags are strings rather than booleans, so writer and reader must agree on the text used for
	 * true and false; no fixed values are set here.
	 */
	String	IsImageSection;                      //是否是图片节
	String	SectionImagePath;                    //节图片路径
	/**
	 * The two limits are stored separately and never compared, so a per-page maximum larger than
	 * the overall maximum is accepted.
	 */
	String	MaxItemCount;                        //最大项数
	String	MaxItemCountPerPage;                 //每页最大项数
	String	SectionWidth;                        //节宽度
	String	SectionHeight;                       //节高度
	String	IsMovingSection;                     //是否是移动节
	/**
	 * The interval is stored as text with no unit fixed by this class.
	 */
	String	MovingTimeInterval;                  //移动时间间隔
	String	SectionMovingTypeKey;                //节移动类型
	String	IsDisplayIndex;                      //显示索引
	String	DisplayIndexBackgroundColor;         //显示索引背景色
	String	NavigationUrl;                       //导航url
	/**
	 * Version is stored and returned unchanged; nothing in this class compares or increments it.
	 */
	String	Version;                             //版本号
	
	/**
	 * Each getter returns null until its setter has been called, since String fields start as
	 * null.
	 */
	public String getMallSectionID() {
		return MallSectionID;
	}
	/**
	 * Each setter assigns the value as given, null included, with no trimming or validation.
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
