/*
 * Display item for the head of the home page: a section image and link, grid buttons and banner
 * images, each list held both in typed form and as HomePageTable1 rows, plus a maximum item count;
 * the constructor sets the inherited view type to 1. No conversion happens here, so the two forms
 * of each list agree only if callers fill both.
 */
package com.valnorix.shop.home.vo;

import java.util.List;

public class HomeItemHeadEntityA extends DisplayableItemEntity{
	/**
	 * Package-access fields, so code in the same package may set them directly and bypass the
	 * setters.
	 */
	String SectionImagePath;
	String NavigationUrl;
	
	List<GridButton> gridButtonList;
	//网格View
	List<HomePageTable1> homePageTable1TOGridButton;
	
	List<BannerImage> bannerImageList;
	//广告View
	List<HomePageTable1> homePageTable1TOBannerImage;
	/**
	 * Held as a String, unlike TableBean's int MaxItemCount, so callers must parse it before
	 * numeric use and handle null or non-numeric text.
	 */
	String MaxItemCount;
	
	public HomeItemHeadEntityA() {
		super();
		setViewType(1);
	}
	public String getSectionImagePath() {
		return SectionImagePath;
	}
	public void setSectionImagePath(String sectionImagePath) {
		SectionImagePath = sectionImagePath;
	}
	public String getNavigationUrl() {
		return NavigationUrl;
	}
	public void setNavigationUrl(String navigationUrl) {
		NavigationUrl = navigationUrl;
	}
	/**
	 * 广告位1拼接出来的GridView
	 * @return
	 */
	public List<HomePageTable1> getHomePageTable1TOGridButton() {
		return homePageTable1TOGridButton;
	}
	public void setHomePageTable1TOGridButton(
			List<HomePageTable1> homePageTable1TOGridButton) {
		this.homePageTable1TOGridButton = homePageTable1TOGridButton;
	}
	/**
	 * 广告位1拼接出来的BannerImage
	 * @return
	 */
	public List<HomePageTable1> getHomePageTable1TOBannerImage() {
		return homePageTable1TOBannerImage;
	}
	public void setHomePageTable1TOBannerImage(
			List<HomePageTable1> homePageTable1TOBannerImage) {
		this.homePageTable1TOBannerImage = homePageTable1TOBannerImage;
	}
	public List<BannerImage> getBannerImageList() {
		return bannerImageList;
	}
	public void setBannerImageList(List<BannerImage> bannerImageList) {
		this.bannerImageList = bannerImageList;
	}
	
	public List<GridButton> getGridButtonList() {
		return gridButtonList;
	}
	public void setGridButtonList(List<GridButton> gridButtonList) {
		this.gridButtonList = gridButtonList;
	}
	public String getMaxItemCount() {
		return MaxItemCount;
	}
	public void setMaxItemCount(String maxItemCount) {
		MaxItemCount = maxItemCount;
	}
	
}
