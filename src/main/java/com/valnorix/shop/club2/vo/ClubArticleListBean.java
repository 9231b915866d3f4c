/*
 * Holds one article card of a club article list: the author's avatar and nickname, title, type,
 * short description, image path, an Images string, vote title, publish time, pinned and platform
 * flags, counters, the user's like state, and the club's name and id. It is the row type of
 * ClubArticleListVO.DataSetBean.Table. All members are plain getters and setters, and counts are
 * int rather than long as in ClubArticleDetailVO.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;

public class ClubArticleListBean implements Serializable {

    // 帖子ID
    private int ArticleID;
    // 用户头像
    private String HeaderImagePath;
    // 用户昵称
    private String Nickname;
    // 帖子标题
    private String ArticleTitle;
    // 帖子类型
    private String ArticleType;
    // 帖子简介
    private String ShortDescription;
    // 帖子图片地址
    private String ArticleImagePath;
    // 投票贴标题
    private String VoteTitle;

    private String PublishTime;

    // 是否置顶
    private boolean IsTop;
    // 浏览量
    private int BrowseCount;
    // 点赞数
    private int LikesCount;
    // 评论数
    private int CommentsCount;
    // 帖子点赞状态
    private int LikedValue;
    // 是否是官方文章
    private boolean IsPlatformArticle;
    // CAP圈名称
    private String BrandClubName;
    // CAP圈ID
    private int BrandClubID;

    /**
     * Images is a single String, not a list. If it holds several addresses, splitting them is up
     * to the caller, because this class does no parsing.
     */
    private String Images;

    public int getArticleID() {
        return ArticleID;
    }

    /**
     * These setters name the parameter like the field, so this. is required. Without it, the
     * assignment would write the parameter to itself and leave the field unchanged.
     */
    public void setArticleID(int ArticleID) {
        this.ArticleID = ArticleID;
    }

    public String getHeaderImagePath() {
        return HeaderImagePath;
    }

    public void setHeaderImagePath(String HeaderImagePath) {
        this.HeaderImagePath = HeaderImagePath;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String Nickname) {
        this.Nickname = Nickname;
    }

    public String getArticleTitle() {
        return ArticleTitle;
    }

    public void setArticleTitle(String ArticleTitle) {
        this.ArticleTitle = ArticleTitle;
    }

    public String getArticleImagePath() {
        return ArticleImagePath;
    }

    public void setArticleImagePath(String ArticleImagePath) {
        this.ArticleImagePath = ArticleImagePath;
    }

    public String getArticleType() {
        return ArticleType;
    }

    public void setArticleType(String ArticleType) {
        this.ArticleType = ArticleType;
    }

    public String getShortDescription() {
        return ShortDescription;
    }

    public void setShortDescription(String ShortDescription) {
        this.ShortDescription = ShortDescription;
    }

    public String getImages() {
        return Images;
    }

    public void setImages(String images) {
        Images = images;
    }

    public String getVoteTitle() {
        return VoteTitle;
    }

    public void setVoteTitle(String voteTitle) {
        VoteTitle = voteTitle;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    /**
     * Boolean getters keep the field name, so isIsTop and isIsPlatformArticle give the JavaBeans
     * properties isTop and isPlatformArticle.
     */
    public boolean isIsTop() {
        return IsTop;
    }

    public void setIsTop(boolean isTop) {
        IsTop = isTop;
    }

    public int getBrowseCount() {
        return BrowseCount;
    }

    public void setBrowseCount(int browseCount) {
        BrowseCount = browseCount;
    }

    public int getLikesCount() {
        return LikesCount;
    }

    /**
     * Counts are set as given, with no check for negatives. After a like or unlike, the caller
     * writes back the new total, e.g. 5 likes become setLikesCount(6).
     */
    public void setLikesCount(int likesCount) {
        LikesCount = likesCount;
    }

    public int getCommentsCount() {
        return CommentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        CommentsCount = commentsCount;
    }

    public boolean isIsPlatformArticle() {
        return IsPlatformArticle;
    }

    public void setIsPlatformArticle(boolean isPlatformArticle) {
        IsPlatformArticle = isPlatformArticle;
    }

    public String getBrandClubName() {
        return BrandClubName;
    }

    public void setBrandClubName(String brandClubName) {
        BrandClubName = brandClubName;
    }

    public int getBrandClubID() {
        return BrandClubID;
    }

    public void setBrandClubID(int brandClubID) {
        BrandClubID = brandClubID;
    }

    public int getLikedValue() {
        return LikedValue;
    }

    public void setLikedValue(int likedValue) {
        LikedValue = likedValue;
    }
}
