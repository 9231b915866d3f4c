/*
 * Holds one row of a comment list that a multi-type list adapter can show. Besides the comment's
 * own data (ids, text, parent comment text and nickname, counts, author and admin flags, like
 * state, avatar and date), it has three display fields, itemType, headerName and commentSize, so
 * one list can mix header rows with comment rows. getItemType, required by MultiItemEntity,
 * returns whatever itemType the constructor or setItemType gave it, and the adapter uses that
 * value to choose a row layout.
 */
package com.valnorix.shop.club2.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 评论详情Vo
 */
public class ArticleCommentVO implements Serializable, MultiItemEntity {

    /**
     * Values for itemType: 1 marks a header row, 2 a comment data row and 3 the header-footer row
     * kind. Keep them distinct, or two kinds of row would report the same type.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DATA = 2;
    public static final int TYPE_HEADER_FOOTER = 3;

    /**
     * These are display-only fields. itemType picks the row kind. headerName and commentSize are
     * set only by the three-argument constructor or their setters, so rows built with the
     * one-argument constructor leave them null and 0.
     */
    private int itemType;
    private String headerName;
    private int commentSize;

    /**
     * Builds a row that has only a type. All comment fields keep their defaults (0 for ints, null
     * for strings) until setters fill them, e.g. new ArticleCommentVO(TYPE_DATA) followed by
     * setCommentID and the other setters.
     */
    public ArticleCommentVO(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Builds a header-style row. For example, new ArticleCommentVO(TYPE_HEADER, name, 12) gives
     * getItemType() 1, getHeaderName() name and getCommentSize() 12, while every comment field
     * stays at its default.
     */
    public ArticleCommentVO(int itemType, String headerName, int commentSize) {
        this.itemType = itemType;
        this.headerName = headerName;
        this.commentSize = commentSize;
    }

    /**
     * Required by MultiItemEntity from the BaseRecyclerViewAdapterHelper library. It returns the
     * stored itemType unchanged, with no fallback beyond what the constructor or setItemType
     * received.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public int getCommentSize() {
        return commentSize;
    }

    public void setCommentSize(int commentSize) {
        this.commentSize = commentSize;
    }

    // 评论ID
    private int CommentID;

    // 文章ID
    private int ArticleID;

    // 父评论ID
    private String ParentCommentID;

    // 评论内容
    private String CommentsContent;

    // 父评论Content
    private String ParentCommentsContent;

    /**
     * Sets ParentCommentNickname, which is declared further down. Java lets a method use a field
     * declared later, so this order has no effect. The matching getter sits below, after
     * getCommentDate.
     */
    public void setParentCommentNickname(String parentCommentNickname) {
        ParentCommentNickname = parentCommentNickname;
    }

    // 举报数
    private int InformCount;

    // 评论点赞数
    private int LikedCount;

    // 评论回复数
    private int CommentsCount;

    // 评论状态
    private int CommentsState;

    // 评论用户ID
    private int CommentUserID;

    // 用户等级图标地址
    private String BrandClubLogos;

    // 评论时间
    private String CommentDate;

    // 父评论昵称
    private String ParentCommentNickname;

    // 评论用户昵称
    private String Nickname;

    // 是否作者
    private int IsAuthor;

    // 是否官方认证
    private int IsAdmin;

    // 用户头像地址
    private String HeaderImagePath;

    // 点赞状态
    private int LikedValue;


    public int getCommentID() {
        return CommentID;
    }

    public void setCommentID(int commentID) {
        CommentID = commentID;
    }

    public int getArticleID() {
        return ArticleID;
    }

    public void setArticleID(int articleID) {
        ArticleID = articleID;
    }

    /**
     * The parent comment id is a String, unlike the int CommentID. Comparing a reply's parent with
     * a comment's id therefore needs a conversion such as String.valueOf(commentID).
     */
    public String getParentCommentID() {
        return ParentCommentID;
    }

    public void setParentCommentID(String parentCommentID) {
        ParentCommentID = parentCommentID;
    }

    public String getCommentsContent() {
        return CommentsContent;
    }

    public void setCommentsContent(String commentsContent) {
        CommentsContent = commentsContent;
    }

    public String getParentCommentsContent() {
        return ParentCommentsContent;
    }

    public void setParentCommentsContent(String parentCommentsContent) {
        ParentCommentsContent = parentCommentsContent;
    }

    public int getInformCount() {
        return InformCount;
    }

    public void setInformCount(int informCount) {
        InformCount = informCount;
    }

    public int getLikedCount() {
        return LikedCount;
    }

    /**
     * Counts are stored as plain ints with no bounds check. A caller that changes LikedCount after
     * a like must write back the new total itself, e.g. setLikedCount(getLikedCount() + 1).
     */
    public void setLikedCount(int likedCount) {
        LikedCount = likedCount;
    }

    public int getCommentsCount() {
        return CommentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        CommentsCount = commentsCount;
    }

    public int getCommentsState() {
        return CommentsState;
    }

    public void setCommentsState(int commentsState) {
        CommentsState = commentsState;
    }

    public int getCommentUserID() {
        return CommentUserID;
    }

    public void setCommentUserID(int commentUserID) {
        CommentUserID = commentUserID;
    }

    public String getBrandClubLogos() {
        return BrandClubLogos;
    }

    public void setBrandClubLogos(String brandClubLogos) {
        BrandClubLogos = brandClubLogos;
    }

    public String getCommentDate() {
        return CommentDate;
    }

    public void setCommentDate(String commentDate) {
        CommentDate = commentDate;
    }

    public String getParentCommentNickname() {
        return ParentCommentNickname;
    }


    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    /**
     * IsAuthor and IsAdmin are int flags rather than booleans. The class gives no meaning to their
     * values and returns whatever was set.
     */
    public int getIsAuthor() {
        return IsAuthor;
    }

    public void setIsAuthor(int isAuthor) {
        IsAuthor = isAuthor;
    }

    public int getIsAdmin() {
        return IsAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        IsAdmin = isAdmin;
    }

    public String getHeaderImagePath() {
        return HeaderImagePath;
    }

    public void setHeaderImagePath(String headerImagePath) {
        HeaderImagePath = headerImagePath;
    }

    public int getLikedValue() {
        return LikedValue;
    }

    public void setLikedValue(int likedValue) {
        LikedValue = likedValue;
    }
}
