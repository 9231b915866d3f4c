/*
 * Carries one feedback submission: its text, contact phone, platform and software version, all
 * strings that stay null until set.
 */
package com.valnorix.shop.user.vo;

/**
 * 意见反馈
 */
public class SuggestionVO {

    private String Content; // 反馈内容
    private String Mobile; // 联系电话
    private String Platform; // 平台
    private String SoftVersion; // 软件版本

    public String getContent() {
        return Content;
    }

    /**
     * Each setter stores its value as given, so an empty or null content or phone is kept as it
     * is.
     */
    public void setContent(String content) {
        Content = content;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getPlatform() {
        return Platform;
    }

    public void setPlatform(String platform) {
        Platform = platform;
    }

    public String getSoftVersion() {
        return SoftVersion;
    }

    public void setSoftVersion(String softVersion) {
        SoftVersion = softVersion;
    }
}
