/*
 * Pairs a district or county code with its name as two strings, both null until set, with no check
 * that the two belong together.
 */
package com.valnorix.shop.user.vo;

public class DistrictVO{
	
	private String DistrictCountyCode;
    private String DistrictCountyName;
    
	public String getDistrictCountyCode() {
		return DistrictCountyCode;
	}
	public void setDistrictCountyCode(String districtCountyCode) {
		DistrictCountyCode = districtCountyCode;
	}
	public String getDistrictCountyName() {
		return DistrictCountyName;
	}
	public void setDistrictCountyName(String districtCountyName) {
		DistrictCountyName = districtCountyName;
	}
    
}
