/*
 * Splits brand clubs into two lists of ClubDetailBean, one for the clubs joined and one for those
 * not joined, each set and returned as a whole. Either list is null until its setter is called.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

public class ClubBean2 implements Serializable {
    // 已加入的CAP圈
    private List<ClubDetailBean> JoinedBrandClubs;
    // 未加入的CAP圈
    private List<ClubDetailBean> NotJoinedBrandClubs;

    public List<ClubDetailBean> getJoinedBrandClubs() {
        return JoinedBrandClubs;
    }

    public void setJoinedBrandClubs(List<ClubDetailBean> joinedBrandClubs) {
        JoinedBrandClubs = joinedBrandClubs;
    }

    public List<ClubDetailBean> getNotJoinedBrandClubs() {
        return NotJoinedBrandClubs;
    }

    public void setNotJoinedBrandClubs(List<ClubDetailBean> notJoinedBrandClubs) {
        NotJoinedBrandClubs = notJoinedBrandClubs;
    }
}
