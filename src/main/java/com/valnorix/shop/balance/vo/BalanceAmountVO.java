/*
 * Holds a balance response: a response code and message, an available amount as a double, a total
 * amount as a string, and a list of card entries. Each card entry carries its number, name,
 * picture URL, level, expiry, balance and several status values, all kept as strings. The class
 * only stores and returns these values and does no parsing, conversion or checking, so every field
 * stays null or 0 until it is set.
 */
package com.valnorix.shop.balance.vo;

import java.util.List;

public class BalanceAmountVO {

    /**
     * availableAmount is a double while totalAmount is a String, so callers must convert the total
     * themselves before comparing or adding the two.
     */
    private double availableAmount;
    private String code;
    private String msg;
    private String totalAmount;
    /**
     * Null until setCardExtInfo is called. The getter returns the same list reference that was
     * stored.
     */
    private List<CardExtInfoBean> cardExtInfo;

    public double getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(double availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<CardExtInfoBean> getCardExtInfo() {
        return cardExtInfo;
    }

    public void setCardExtInfo(List<CardExtInfoBean> cardExtInfo) {
        this.cardExtInfo = cardExtInfo;
    }

    /**
     * Details of one card. Every field, including the balance and the expiry date, is a String, so
     * any number or date handling happens in the caller.
     */
    public static class CardExtInfoBean {

        private String cardNo;
        private String cardName;
        private String cardPicUrl;
        private String cardLever;
        private String cardExpiredDate;
        /**
         * Kept as text, unlike the outer double availableAmount.
         */
        private String cardBalance;
        private String bindType;
        private String status;
        private String hotReason;
        /**
         * isConsume, isVirtualCard, bindType and status are passed through as strings, and this
         * class checks none of their values.
         */
        private String isConsume;
        private String isVirtualCard;

        public String getBindType() {
            return bindType;
        }

        public void setBindType(String bindType) {
            this.bindType = bindType;
        }

        public String getCardBalance() {
            return cardBalance;
        }

        public void setCardBalance(String cardBalance) {
            this.cardBalance = cardBalance;
        }

        public String getCardExpiredDate() {
            return cardExpiredDate;
        }

        public void setCardExpiredDate(String cardExpiredDate) {
            this.cardExpiredDate = cardExpiredDate;
        }

        public String getCardLever() {
            return cardLever;
        }

        public void setCardLever(String cardLever) {
            this.cardLever = cardLever;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCardPicUrl() {
            return cardPicUrl;
        }

        public void setCardPicUrl(String cardPicUrl) {
            this.cardPicUrl = cardPicUrl;
        }

        public String getHotReason() {
            return hotReason;
        }

        public void setHotReason(String hotReason) {
            this.hotReason = hotReason;
        }

        public String getIsConsume() {
            return isConsume;
        }

        public void setIsConsume(String isConsume) {
            this.isConsume = isConsume;
        }

        public String getIsVirtualCard() {
            return isVirtualCard;
        }

        public void setIsVirtualCard(String isVirtualCard) {
            this.isVirtualCard = isVirtualCard;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

}
