/*
 * Display item for a three-row ad block: each of three ad lines is held twice, once as
 * HomePageTable1 rows and once as AdImage lists, and the constructor fixes the inherited view type
 * to 3. The class only stores the six list references and converts neither form into the other, so
 * callers must keep each pair in step.
 */
package com.valnorix.shop.home.vo;

import java.util.List;

public class HomeItemAdsEntityB extends DisplayableItemEntity {
	/**
	 * Fields have package access, so classes in the same package can read or replace them without
	 * going through the accessors.
	 */
	List<HomePageTable1> homePageTable1TOadImageLine1;
	List<HomePageTable1> homePageTable1TOadImageLine2;
	List<HomePageTable1> homePageTable1TOadImageLine3;
	
	List<AdImage> adImageLine1;
	List<AdImage> adImageLine2;
	List<AdImage> adImageLine3;
	
	
	
	public HomeItemAdsEntityB() {
		super();
		// Set here so every instance carries view type 3 from construction and callers need not
		// set it.
		setViewType(3);
	}
	/**
	 * 广告位1拼接出来的adImageLine1
	 * @return
	 */
	public List<HomePageTable1> getHomePageTable1TOadImageLine1() {
		return homePageTable1TOadImageLine1;
	}

	public void setHomePageTable1TOadImageLine1(
			List<HomePageTable1> homePageTable1TOadImageLine1) {
		this.homePageTable1TOadImageLine1 = homePageTable1TOadImageLine1;
	}
	/**
	 * 广告位2拼接出来的adImageLine2
	 * @return
	 */
	public List<HomePageTable1> getHomePageTable1TOadImageLine2() {
		return homePageTable1TOadImageLine2;
	}

	public void setHomePageTable1TOadImageLine2(
			List<HomePageTable1> homePageTable1TOadImageLine2) {
		this.homePageTable1TOadImageLine2 = homePageTable1TOadImageLine2;
	}
	/**
	 * 广告位3拼接出来的adImageLine3
	 * @return
	 */
	public List<HomePageTable1> getHomePageTable1TOadImageLine3() {
		return homePageTable1TOadImageLine3;
	}

	public void setHomePageTable1TOadImageLine3(
			List<HomePageTable1> homePageTable1TOadImageLine3) {
		this.homePageTable1TOadImageLine3 = homePageTable1TOadImageLine3;
	}
	
	
	public List<AdImage> getAdImageLine1() {
		return adImageLine1;
	}
	public void setAdImageLine1(List<AdImage> adImageLine1) {
		this.adImageLine1 = adImageLine1;
	}
	public List<AdImage> getAdImageLine2() {
		return adImageLine2;
	}
	public void setAdImageLine2(List<AdImage> adImageLine2) {
		this.adImageLine2 = adImageLine2;
	}
	public List<AdImage> getAdImageLine3() {
		return adImageLine3;
	}
	public void setAdImageLine3(List<AdImage> adImageLine3) {
		this.adImageLine3 = adImageLine3;
	}


}
