/*
 * Holds one product club's state for the home module: club and join state as ints; id, name, image
 * and join image as Strings; and GradeIDList as a single String. It has only plain getter/setter
 * pairs and is Serializable.
 */
package com.valnorix.shop.home.vo;

import java.io.Serializable;

public class MallClubVO implements Serializable {

    /**
     * ClubState and JoinState start at 0 if never set, and what each number means is not defined
     * here.
     */
    private int ClubState;
    private String ProductClubID;
    private String ProductClubName;
    private String ProductClubImage;
    private String ProductClubJoinImage;
    private int JoinState;
    /**
     * GradeIDList is one String despite its name, so splitting it into ids is up to the reader.
     */
    private String GradeIDList;

    public int getClubState() {
        return ClubState;
    }

    /**
     * The parameters share the field names exactly, so this. is what makes the assignment reach
     * the field; without it, the parameter would be assigned to itself.
     */
    public void setClubState(int ClubState) {
        this.ClubState = ClubState;
    }

    public String getProductClubID() {
        return ProductClubID;
    }

    public void setProductClubID(String ProductClubID) {
        this.ProductClubID = ProductClubID;
    }

    public String getProductClubName() {
        return ProductClubName;
    }

    public void setProductClubName(String ProductClubName) {
        this.ProductClubName = ProductClubName;
    }

    public String getProductClubImage() {
        return ProductClubImage;
    }

    public void setProductClubImage(String ProductClubImage) {
        this.ProductClubImage = ProductClubImage;
    }

    public String getProductClubJoinImage() {
        return ProductClubJoinImage;
    }

    public void setProductClubJoinImage(String ProductClubJoinImage) {
        this.ProductClubJoinImage = ProductClubJoinImage;
    }

    public int getJoinState() {
        return JoinState;
    }

    public void setJoinState(int JoinState) {
        this.JoinState = JoinState;
    }

    public String getGradeIDList() {
        return GradeIDList;
    }

    public void setGradeIDList(String GradeIDList) {
        this.GradeIDList = GradeIDList;
    }
}
