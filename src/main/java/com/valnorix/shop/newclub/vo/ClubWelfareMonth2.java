package com.valnorix.shop.newclub.vo;

/**
 * One cell of the month picker: its month number, whether it is picked and whether it has
 * welfare.
 */
public class ClubWelfareMonth2 {

    /**
     * Kept as text, like the pieces of ClubWelfareMonth.Month.
     */
    private String month;
    /**
     * selected and hasWelfare are independent, so a month can be picked without having welfare.
     */
    private boolean selected;
    private boolean hasWelfare;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHasWelfare() {
        return hasWelfare;
    }

    public void setHasWelfare(boolean hasWelfare) {
        this.hasWelfare = hasWelfare;
    }
}
