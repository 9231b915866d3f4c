/*
 * Requests a paged, keyword-filtered list around a coordinate, and district data by ID, each
 * reported to its own listener.
 */
package com.valnorix.shop.user.service;

public interface MapService {
	void setMapServiceGetListCallBackListener(MapServiceGetListCallBackListener l);
	void setMapServiceGetDistrictCallBackListener(MapServiceGetDistrictCallBackListener l);
	void getList(long pageIndex, long pageSize,double latitude,double longitude,String keyword,String searchType);
	void getDistrict(long districtID);
}
