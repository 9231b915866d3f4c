/*
 * Holds one lucky-draw row as plain fields with getter and setter pairs that store and return each
 * value unchanged. No value is checked, parsed or converted, so the date and time fields stay
 * strings in whatever form they arrive.
 */
package com.valnorix.shop.newclub.vo;

/**
 * State of a lucky draw activity (Table2 of the activity list).
 */
public class ClubActivityTable2 {

    private int LuckyDrawActivityID;
    private String LuckyDrawActivityCode;
    /**
     * "未开始", "进行中", "今日结束" or ended.
     */
    private String LuckDrawState;
    /**
     * Stored as text. Nothing here parses it, so any comparison with CurrentTime for a countdown
     * is left to the code that reads this object.
     */
    private String LuckyDrawDateTime;
    /**
     * Server time, used for the countdown.
     */
    private String CurrentTime;

    public int getLuckyDrawActivityID() {
        return LuckyDrawActivityID;
    }

    public void setLuckyDrawActivityID(int luckyDrawActivityID) {
        LuckyDrawActivityID = luckyDrawActivityID;
    }

    public String getLuckyDrawActivityCode() {
        return LuckyDrawActivityCode;
    }

    public void setLuckyDrawActivityCode(String luckyDrawActivityCode) {
        LuckyDrawActivityCode = luckyDrawActivityCode;
    }

    public String getLuckDrawState() {
        return LuckDrawState;
    }

    public void setLuckDrawState(String luckDrawState) {
        LuckDrawState = luckDrawState;
    }

    public String getLuckyDrawDateTime() {
        return LuckyDrawDateTime;
    }

    public void setLuckyDrawDateTime(String luckyDrawDateTime) {
        LuckyDrawDateTime = luckyDrawDateTime;
    }

    public String getCurrentTime() {
        return CurrentTime;
    }

    public void setCurrentTime(String currentTime) {
        CurrentTime = currentTime;
    }
}
