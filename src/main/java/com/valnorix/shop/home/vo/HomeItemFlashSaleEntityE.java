package com.valnorix.shop.home.vo;

/**
 * Home list entry for the flash sale block; the constructor fixes its view type to 2
 * (VIEW_TYPE_FLASH), which HomeItemDisplayView draws with HomeItemFlashSaleViewE. StartTime and
 * EndTime use "yyyy-MM-dd_HH:mm:ss", NowTime "yyyy-MM-dd_HH:mm:ss.SSS".
 */
public class HomeItemFlashSaleEntityE extends DisplayableItemEntity {

	public HomeItemFlashSaleEntityE() {
		super();
		// Fixing the type here ties every such entry to HomeItemFlashSaleViewE. Changing it would
		// draw the entry with another view.
		setViewType(VIEW_TYPE_FLASH);
	}

	String Title;
	String ImageUrl;
	/**
	 * Empty opens the in-app flash sale screen; otherwise the web page to open.
	 */
	String NavigationUrl;
	String StartTime;
	String EndTime;
	/**
	 * NowTime carries milliseconds while StartTime and EndTime do not, so each needs its own parse
	 * pattern.
	 */
	String NowTime;
	/**
	 * False hides the whole block.
	 */
	boolean visibility;
	/**
	 * True when there is no running sale; the block then shows "活动已结束".
	 */
	boolean isnull;

	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public String getNavigationUrl() {
		return NavigationUrl;
	}
	public void setNavigationUrl(String navigationUrl) {
		NavigationUrl = navigationUrl;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	public String getNowTime() {
		return NowTime;
	}
	public void setNowTime(String nowTime) {
		NowTime = nowTime;
	}
	public boolean isVisibility() {
		return visibility;
	}
	public void setVisibility(boolean visibility) {
		this.visibility = visibility;
	}
	public boolean isnull() {
		return isnull;
	}
	public void setIsnull(boolean isnull) {
		this.isnull = isnull;
	}

}
