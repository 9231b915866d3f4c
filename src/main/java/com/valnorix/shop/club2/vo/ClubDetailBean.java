/*
 * Carries the data for one brand club's detail view: scalar fields describing the club, plus three
 * nested values typed Top1BrandClubActivityBean, a list of BrandClubJoinedHeadsBean and a list of
 * BrandClubArticleBean. Every member is stored and returned as given, with no validation, copying
 * or derived values.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure; adding,
 * removing or retyping a field changes it, and serialized copies written before the change can no
 * longer be read.
 */
public class ClubDetailBean implements Serializable {


    private int BrandClubID;
    private String BrandClubName;
    private String BrandClubShortName;
    private String BrandClubLogo;
    private String BrandClubImage;
    /**
     * Each tag field is a single String; the class neither splits nor checks it.
     */
    private String BrandClubTags;
    private String BrandClubWelFareTags;
    private String NotJoinTagNotice;
    private String NotJoinSearchKey;
    private String BrandClubIntroUrl;
    /**
     * Kept as text rather than a date type, so no format is enforced and comparing two values
     * compares strings, not times.
     */
    private String CreatedDate;
    /**
     * Defaults to 0 when never set, which reads the same as an explicit count of zero.
     */
    private int JoinNumber;
    /**
     * A boolean here, while ClubTabBean keeps its ShowUnreadIcon as an int, so code moving the
     * flag between them must convert.
     */
    private boolean ShowUnreadIcon;
    /**
     * This field and the two lists below start null, so a reader must check before dereferencing
     * or iterating.
     */
    private Top1BrandClubActivityBean Top1BrandClubActivity;
    /**
     * Both list setters store the caller's list itself, so later changes to that list show through
     * the getter, and the reverse.
     */
    private List<BrandClubJoinedHeadsBean> BrandClubJoinedHeads;
    private List<BrandClubArticleBean> BrandClubArticleList;

    public int getBrandClubID() {
        return BrandClubID;
    }

    public void setBrandClubID(int BrandClubID) {
        this.BrandClubID = BrandClubID;
    }

    public String getBrandClubName() {
        return BrandClubName;
    }

    public void setBrandClubName(String BrandClubName) {
        this.BrandClubName = BrandClubName;
    }

    public String getBrandClubShortName() {
        return BrandClubShortName;
    }

    public void setBrandClubShortName(String BrandClubShortName) {
        this.BrandClubShortName = BrandClubShortName;
    }

    public String getBrandClubLogo() {
        return BrandClubLogo;
    }

    public void setBrandClubLogo(String BrandClubLogo) {
        this.BrandClubLogo = BrandClubLogo;
    }

    public String getBrandClubImage() {
        return BrandClubImage;
    }

    public void setBrandClubImage(String BrandClubImage) {
        this.BrandClubImage = BrandClubImage;
    }

    public String getBrandClubTags() {
        return BrandClubTags;
    }

    public void setBrandClubTags(String BrandClubTags) {
        this.BrandClubTags = BrandClubTags;
    }

    public String getBrandClubWelFareTags() {
        return BrandClubWelFareTags;
    }

    public void setBrandClubWelFareTags(String BrandClubWelFareTags) {
        this.BrandClubWelFareTags = BrandClubWelFareTags;
    }

    public String getNotJoinTagNotice() {
        return NotJoinTagNotice;
    }

    public void setNotJoinTagNotice(String NotJoinTagNotice) {
        this.NotJoinTagNotice = NotJoinTagNotice;
    }

    public String getNotJoinSearchKey() {
        return NotJoinSearchKey;
    }

    public void setNotJoinSearchKey(String NotJoinSearchKey) {
        this.NotJoinSearchKey = NotJoinSearchKey;
    }

    public String getBrandClubIntroUrl() {
        return BrandClubIntroUrl;
    }

    public void setBrandClubIntroUrl(String BrandClubIntroUrl) {
        this.BrandClubIntroUrl = BrandClubIntroUrl;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public int getJoinNumber() {
        return JoinNumber;
    }

    public void setJoinNumber(int JoinNumber) {
        this.JoinNumber = JoinNumber;
    }

    public boolean isShowUnreadIcon() {
        return ShowUnreadIcon;
    }

    public void setShowUnreadIcon(boolean ShowUnreadIcon) {
        this.ShowUnreadIcon = ShowUnreadIcon;
    }

    public Top1BrandClubActivityBean getTop1BrandClubActivity() {
        return Top1BrandClubActivity;
    }

    public void setTop1BrandClubActivity(Top1BrandClubActivityBean Top1BrandClubActivity) {
        this.Top1BrandClubActivity = Top1BrandClubActivity;
    }

    public List<BrandClubJoinedHeadsBean> getBrandClubJoinedHeads() {
        return BrandClubJoinedHeads;
    }

    public void setBrandClubJoinedHeads(List<BrandClubJoinedHeadsBean> BrandClubJoinedHeads) {
        this.BrandClubJoinedHeads = BrandClubJoinedHeads;
    }

    public List<BrandClubArticleBean> getBrandClubArticleList() {
        return BrandClubArticleList;
    }

    public void setBrandClubArticleList(List<BrandClubArticleBean> BrandClubArticleList) {
        this.BrandClubArticleList = BrandClubArticleList;
    }

}
