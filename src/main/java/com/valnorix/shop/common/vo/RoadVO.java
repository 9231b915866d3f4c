/*
 * Serializable road record holding a road ID, name, name initials, city code and an intersection
 * ID, read and written through plain accessors.
 */
package com.valnorix.shop.common.vo;

import java.io.Serializable;

public class RoadVO implements Serializable{
    /**
     * A fixed serialVersionUID of 1 keeps stored instances readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;
    private long RoadID;
    private String RoadName;
    private String NameInitials;
    private String CityCode;
    private long IntersectionID;

    public long getRoadID() {
        return RoadID;
    }

    public void setRoadID(long roadID) {
        RoadID = roadID;
    }

    public String getRoadName() {
        return RoadName;
    }

    public void setRoadName(String roadName) {
        RoadName = roadName;
    }

    public String getNameInitials() {
        return NameInitials;
    }

    public void setNameInitials(String nameInitials) {
        NameInitials = nameInitials;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    /**
     * The accessors spell it InterSection while the field is IntersectionID. Bean-property lookups
     * therefore use interSectionID, and field-based mapping uses IntersectionID.
     */
    public long getInterSectionID() {
        return IntersectionID;
    }

    public void setInterSectionID(long interSectionID) {
        this.IntersectionID = interSectionID;
    }
}
