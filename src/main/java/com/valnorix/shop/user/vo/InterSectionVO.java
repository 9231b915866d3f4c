/*
 * Describes an intersection of two roads by its own identifier plus an identifier and a name for
 * each road, all stored and returned unchanged.
 */
package com.valnorix.shop.user.vo;

public class InterSectionVO {
    /**
     * The numeric suffix pairs the fields: RoadID1 goes with RoadName1 and RoadID2 with RoadName2;
     * an unset id reads 0 and an unset name reads null.
     */
    private long RoadID1;//道路1路ID
    private long RoadID2;//道路2路ID
    private long IntersectionID;//交叉口ID
    private String RoadName1;//道路1名称
    private String RoadName2;//道路2名称

    public long getRoadID1() {
        return RoadID1;
    }

    public void setRoadID1(long roadID1) {
        RoadID1 = roadID1;
    }

    public long getRoadID2() {
        return RoadID2;
    }

    public void setRoadID2(long roadID2) {
        RoadID2 = roadID2;
    }

    public long getIntersectionID() {
        return IntersectionID;
    }

    public void setIntersectionID(long intersectionID) {
        IntersectionID = intersectionID;
    }

    public String getRoadName1() {
        return RoadName1;
    }

    public void setRoadName1(String roadName1) {
        RoadName1 = roadName1;
    }

    public String getRoadName2() {
        return RoadName2;
    }

    public void setRoadName2(String roadName2) {
        RoadName2 = roadName2;
    }
}
