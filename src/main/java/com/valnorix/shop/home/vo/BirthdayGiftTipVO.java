/*
 * Holds a birthday-gift pop-up's image path, an int status code and an int received flag; each
 * setter stores its value and each getter returns it unchanged.
 */
package com.valnorix.shop.home.vo;

import java.io.Serializable;

/**
* <p>
* <p>
* 生日礼金
*/
public class BirthdayGiftTipVO implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
     * renaming fields changes it.
     */
    private String PopImagePath;
    private int BirthdayGiftStatus;

    private int IsReceived;


    public String getPopImagePath() {
        return PopImagePath;
    }

    public void setPopImagePath(String popImagePath) {
        PopImagePath = popImagePath;
    }

    public int getBirthdayGiftStatus() {
        return BirthdayGiftStatus;
    }

    public void setBirthdayGiftStatus(int birthdayGiftStatus) {
        BirthdayGiftStatus = birthdayGiftStatus;
    }

    public int getIsReceived() {
        return IsReceived;
    }

    public void setIsReceived(int isReceived) {
        IsReceived = isReceived;
    }
}
