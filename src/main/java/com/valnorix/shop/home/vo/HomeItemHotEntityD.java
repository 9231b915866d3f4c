package com.valnorix.shop.home.vo;

/**
 * Home list entry for one hot product; the constructor fixes its view type to 5
 * (VIEW_TYPE_HOT), which HomeItemDisplayView draws with HomeItemHotViewD.
 */
public class HomeItemHotEntityD extends DisplayableItemEntity {

	public HomeItemHotEntityD() {
		super();
		// Type 5 ties every such entry to HomeItemHotViewD. The row field stays null until it is
		// set.
		setViewType(VIEW_TYPE_HOT);
	}
	/**
	 * The product row shown and opened on click.
	 */
	private HomePageTable1 dataHomePageTable1;

	public HomePageTable1 getDataHomePageTable1() {
		return dataHomePageTable1;
	}
	public void setDataHomePageTable1(HomePageTable1 dataHomePageTable1) {
		this.dataHomePageTable1 = dataHomePageTable1;
	}

}
