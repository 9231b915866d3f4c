/*
 * Holds one city's delivery and ordering settings (province, mall, order phone, delivery limits in
 * minutes, days and begin/end times, minimum amount, share text, and the expected-delivery title,
 * minutes and image) plus a selected flag. getPreDeliveryMinutes4HHMM turns the expected-delivery
 * minutes into display text in hours and minutes. Every other member stores or returns a field as
 * set.
 */
package com.valnorix.shop.home.vo;

import com.valnorix.shop.common.AppStatic;

import java.io.Serializable;

/**
 * <p>
 * <p>
 * 城市
 */
public class CityVO implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable by Java deserialization while the
     * field layout stays compatible.
     */
    private static final long serialVersionUID = -3943150381394935339L;

    // 城市名
    private String CityName;
    // 省份名
    private String ProvinceName;
    // 城市的商圈ID
    private long MallID;
    // 城市的商圈名称
    private String MallName;
    // 是否有订购电话
    private boolean HasOrderPhone;
    // 订购电话
    private String OrderPhone;
    // 是否启用订购电话号码
    private boolean IsPhoneEnabled;
    // 城市配送时间
    private int DeliverLimitMinitues;
    // 配送边界
    private String DeliverLimitArea;
    // 起配金额
    private String MinDeliveryAmount;
    //分享链接
    private String ShareUrl;
    //分享内容
    private String ShareInfo;

    /** 城市配送天数 */
    private int DeliverLimitDay;
    /** 城市配送时间 */
    private String DeliverLimitTimeBegin;
    /** 城市配送时间 */
    private String DeliverLimitTimeEnd;

    /**
     * PreDeliveryMinutes is the only input of getPreDeliveryMinutes4HHMM; the raw number stays
     * available through getPreDeliveryMinutes.
     */
    private int PreDeliveryMinutes;// 配送说明中预计送达时间
    private String PreDeliveryTitle;// 配送说明中预计送达时间文字描述

    private String ImageVerificationType;// 城市图片验证类型

    private String PreDeliveryImageUrl;// 配送说明中预计送达时间配图URL

    /**
     * Defaults to false and changes only through setSelected.
     */
    private boolean selected = false;

    public String getPreDeliveryImageUrl() {
        return PreDeliveryImageUrl;
    }

    public void setPreDeliveryImageUrl(String preDeliveryImageUrl) {
        PreDeliveryImageUrl = preDeliveryImageUrl;
    }


    public String getImageVerificationType() {
        return ImageVerificationType;
    }

    public void setImageVerificationType(String imageVerificationType) {
        ImageVerificationType = imageVerificationType;
    }

    public String getPreDeliveryTitle() {
        return PreDeliveryTitle;
    }

    public void setPreDeliveryTitle(String preDeliveryTitle) {
        PreDeliveryTitle = preDeliveryTitle;
    }

    public int getPreDeliveryMinutes() {
        return PreDeliveryMinutes;
    }

    public void setPreDeliveryMinutes(int preDeliveryMinutes) {
        PreDeliveryMinutes = preDeliveryMinutes;
    }

    /**
     * Splits PreDeliveryMinutes with / 60 and % 60 and drops a zero part: 0 gives 0分钟, 45 gives
     * 45分钟, 120 gives 2小时, 135 gives 2小时15分钟. With a negative value, Java's truncating division
     * makes both parts negative, so -90 gives -1小时-30分钟.
     */
    public String getPreDeliveryMinutes4HHMM() {
        String result = "";
        if (PreDeliveryMinutes == 0) {
            result = "0分钟";
            return result;
        }
        int hours = PreDeliveryMinutes / 60;
        int minutes = PreDeliveryMinutes % 60;

        if (hours == 0) {
            result = minutes + "分钟";
        } else if (minutes == 0) {
            result = hours + "小时";
        } else {
            result = hours + "小时" + minutes + "分钟";
        }
        return result;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    public String getShareInfo() {
        return ShareInfo;
    }

    public void setShareInfo(String shareInfo) {
        ShareInfo = shareInfo;
    }

    /**
     * DeliverLimitMinitues is separate from PreDeliveryMinutes, and getPreDeliveryMinutes4HHMM
     * does not read it.
     */
    public int getDeliverLimitMinitues() {
        return DeliverLimitMinitues;
    }

    public void setDeliverLimitMinitues(int deliverLimitMinitues) {
        DeliverLimitMinitues = deliverLimitMinitues;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public int getDeliverLimitDay() {
        return DeliverLimitDay;
    }

    public void setDeliverLimitDay(int deliverLimitDay) {
        DeliverLimitDay = deliverLimitDay;
    }

    /**
     * DeliverLimitTimeBegin and DeliverLimitTimeEnd are unparsed strings; this class does not
     * check their format or that begin comes before end.
     */
    public String getDeliverLimitTimeBegin() {
        return DeliverLimitTimeBegin;
    }

    public void setDeliverLimitTimeBegin(String deliverLimitTimeBegin) {
        DeliverLimitTimeBegin = deliverLimitTimeBegin;
    }

    public String getDeliverLimitTimeEnd() {
        return DeliverLimitTimeEnd;
    }

    public void setDeliverLimitTimeEnd(String deliverLimitTimeEnd) {
        DeliverLimitTimeEnd = deliverLimitTimeEnd;
    }

    public String getDeliverLimitArea() {
        return DeliverLimitArea;
    }

    public void setDeliverLimitArea(String deliverLimitArea) {
        DeliverLimitArea = deliverLimitArea;
    }

    // 返回该城市的名称
    public String getCityname() {
        return CityName;
    }

    public void setCityname(String cityname) {
        CityName = cityname;
    }

    /**
     * getCityname/setCityname and the Mallid/Mallname accessors use lower-case spellings but read
     * and write CityName, MallID and MallName.
     */
    public long getMallid() {
        return MallID;
    }

    public void setMallid(long mallid) {
        MallID = mallid;
    }

    public String getMallname() {
        return MallName;
    }

    public void setMallname(String mallname) {
        MallName = mallname;
    }

    /**
     * HasOrderPhone and IsPhoneEnabled are independent booleans, and OrderPhone is returned
     * whether or not either of them is true.
     */
    public boolean isHasOrderPhone() {
        return HasOrderPhone;
    }

    public void setHasOrderPhone(boolean hasOrderPhone) {
        this.HasOrderPhone = hasOrderPhone;
    }

    public boolean isIsPhoneEnabled() {
        return this.IsPhoneEnabled;
    }

    public void setIsPhoneEnabled(boolean isPhoneEnabled) {
        this.IsPhoneEnabled = isPhoneEnabled;
    }

    public String getOrderPhone() {
        return this.OrderPhone;
    }

    public void setOrderPhone(String phone) {
        this.OrderPhone = phone;
    }

    /**
     * MinDeliveryAmount is kept as a String, so it has to be parsed before any numeric comparison
     * with an order total.
     */
    public String getMinDeliveryAmount() {
        return MinDeliveryAmount;
    }

    public void setMinDeliveryAmount(String minDeliveryAmount) {
        MinDeliveryAmount = minDeliveryAmount;
    }
}
