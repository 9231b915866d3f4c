/*
 * Serializable row for one brand-club activity: a title plus four time strings that mark the
 * activity window and the exchange window. The times are not parsed or compared, so the order of
 * the two windows is not enforced here.
 */
package com.valnorix.shop.home.vo;

import java.io.Serializable;

public class GiftExchangeListTable1 implements Serializable {
    /**
     * Version id fixed at 1; changing it breaks the reading of rows serialized under the old
     * value.
     */
    private static final long serialVersionUID = 1L;

    private String ActivityTitle; //品牌会标题

    public String getActivityTitle() {
        return ActivityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        ActivityTitle = activityTitle;
    }

    public String getOpeningTime() {
        return OpeningTime;
    }

    public void setOpeningTime(String openingTime) {
        OpeningTime = openingTime;
    }

    public String getClosingTime() {
        return ClosingTime;
    }

    public void setClosingTime(String closingTime) {
        ClosingTime = closingTime;
    }

    public String getStartExchangeTime() {
        return StartExchangeTime;
    }

    public void setStartExchangeTime(String startExchangeTime) {
        StartExchangeTime = startExchangeTime;
    }

    public String getEndExchangeTime() {
        return EndExchangeTime;
    }

    public void setEndExchangeTime(String endExchangeTime) {
        EndExchangeTime = endExchangeTime;
    }

    /**
     * These fields are declared after their accessors, which Java allows.
     */
    private String OpeningTime; //最新活动时间
    private String ClosingTime; //活动停止时间
    private String StartExchangeTime; //兑换开始时间
    private String EndExchangeTime; //兑换结束时间
}
