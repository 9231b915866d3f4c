/*
 * Display item with view type 51 set at construction, holding a single HomePageTable reference
 * that is null until set.
 */
package com.valnorix.shop.home.vo;

public class HomeItemHotEntityTopD extends DisplayableItemEntity {

	public HomeItemHotEntityTopD() {
		super();
		setViewType(51);
	}
	/**
	 * 标题数据
	 */
	private HomePageTable DataHomePageTable;
	public HomePageTable getDataHomePageTable() {
		return DataHomePageTable;
	}
	public void setDataHomePageTable(HomePageTable dataHomePageTable) {
		DataHomePageTable = dataHomePageTable;
	}
	
}
