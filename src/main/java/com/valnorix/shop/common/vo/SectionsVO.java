/*
 * Holds a section's settings with typed fields: IDs as long, flags as boolean, limits as int and
 * sizes as Double. Each field has a plain accessor pair. Primitive fields read 0 or false when
 * never set, so an unset value cannot be told apart from a real zero or false. Width and height
 * are the exception: they start as null, while their setters accept only primitive doubles.
 * OnlyOneChildProductVarriantID and PromotionID appear only in this class, not in Section1VO.
 */
package com.valnorix.shop.common.vo;

import java.io.Serializable;

public class SectionsVO implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps previously serialized objects readable after compatible
	 * changes to the class.
	 */
	private static final long serialVersionUID = 1L;
	private long MallSectionID;                       //节编号
	private String	SectionName;                        //节名称
	private long	MallID;                             //商城编号
	/**
	 * The parent ID defaults to 0, which is indistinguishable from a parent explicitly set to 0.
	 */
	private long	ParentMallSectionID;                //父节编号
	/**
	 * The name is used as it stands; the value is a long that defaults to 0, and nothing here
	 * links it to child sections.
	 */
	private long	OnlyOneChildProductVarriantID;
	private String	SectionTitle;                        //节标题
	private boolean	IsImageSection;                      //是否是图片节
	private String	SectionImagePath;                    //节图片路径
	private int	    MaxItemCount;                        //最大项数
	private int	    MaxItemCountPerPage;                 //每页最大项数
	/**
	 * Width and height are boxed Doubles, so they are null until a setter runs.
	 */
	private Double	    SectionWidth;                        //节宽度
	private Double	    SectionHeight;                       //节高度
	private boolean	IsMovingSection;                     //是否是移动节
	private boolean	IsDisplayIndex;                      //显示索引
	private String	DisplayIndexBackgroundColor;         //显示索引背景色
	private String	NavigationUrl;                       //导航url
	private long    PromotionID;
	public long getOnlyOneChildProductVarriantID() {
		return OnlyOneChildProductVarriantID;
	}
	public void setOnlyOneChildProductVarriantID(long onlyOneChildProductVarriantID) {
		OnlyOneChildProductVarriantID = onlyOneChildProductVarriantID;
	}
	public long getMallSectionID() {
		return MallSectionID;
	}
	public void setMallSectionID(long mallSectionID) {
		MallSectionID = mallSectionID;
	}
	public String getSectionName() {
		return SectionName;
	}
	public void setSectionName(String sectionName) {
		SectionName = sectionName;
	}
	public long getMallID() {
		return MallID;
	}
	public void setMallID(long mallID) {
		MallID = mallID;
	}
	public long getParentMallSectionID() {
		return ParentMallSectionID;
	}
	public void setParentMallSectionID(long parentMallSectionID) {
		ParentMallSectionID = parentMallSectionID;
	}
	public String getSectionTitle() {
		return SectionTitle;
	}
	public void setSectionTitle(String sectionTitle) {
		SectionTitle = sectionTitle;
	}
	/**
	 * With the is prefix on a boolean, java.beans introspection derives the property name
	 * isImageSection; the same pattern applies to the other two boolean getters.
	 */
	public boolean isIsImageSection() {
		return IsImageSection;
	}
	public void setIsImageSection(boolean isImageSection) {
		IsImageSection = isImageSection;
	}
	public String getSectionImagePath() {
		return SectionImagePath;
	}
	public void setSectionImagePath(String sectionImagePath) {
		SectionImagePath = sectionImagePath;
	}
	public int getMaxItemCount() {
		return MaxItemCount;
	}
	public void setMaxItemCount(int maxItemCount) {
		MaxItemCount = maxItemCount;
	}
	public int getMaxItemCountPerPage() {
		return MaxItemCountPerPage;
	}
	public void setMaxItemCountPerPage(int maxItemCountPerPage) {
		MaxItemCountPerPage = maxItemCountPerPage;
	}
	
	/**
	 * Returns null if setSectionWidth was never called, so unboxing the result into a double, as
	 * in double w = getSectionWidth(), throws NullPointerException.
	 */
	public Double getSectionWidth() {
		return SectionWidth;
	}
	/**
	 * The primitive parameter is autoboxed on assignment, so once a value is set it cannot be
	 * reset to null through this setter.
	 */
	public void setSectionWidth(double sectionWidth) {
		SectionWidth = sectionWidth;
	}
	
	public Double getSectionHeight() {
		return SectionHeight;
	}
	public void setSectionHeight(double sectionHeight) {
		SectionHeight = sectionHeight;
	}
	public boolean isIsMovingSection() {
		return IsMovingSection;
	}
	public void setIsMovingSection(boolean isMovingSection) {
		IsMovingSection = isMovingSection;
	}
	public boolean isIsDisplayIndex() {
		return IsDisplayIndex;
	}
	public void setIsDisplayIndex(boolean isDisplayIndex) {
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
	public long getPromotionID() {
		return PromotionID;
	}
	public void setPromotionID(long promotionID) {
		PromotionID = promotionID;
	}

	
}
