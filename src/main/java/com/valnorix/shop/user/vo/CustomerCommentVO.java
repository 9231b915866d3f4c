/*
 * Holds one customer comment: comment and parent IDs, product variant, date, avatar, rating level,
 * text, nickname, reply and phone, plus an image path. Values move only through getters and
 * setters, with no checks.
 */
package com.valnorix.shop.user.vo;

/**
 * 客户评论类
 */
public class CustomerCommentVO{

    /**
     * 图片路径
     */
    private String ImageFilePath;
    /**
     * The accessors are named for ItemImagePath while the field is ImageFilePath, so bean-based
     * tools see a property called itemImagePath, not imageFilePath.
     */
    public String getItemImagePath()
    {
        return ImageFilePath;
    }
    public void setItemImagePath(String imageFilePath)
    {
        ImageFilePath = imageFilePath;
    }



	/**
	 *评论ID
	 */
	private long CommentID = 0;
	/**
	 *父评论ID
	 */
	private long ParentCommentID = 0;	
	/**
	 *商品ID
	 */
	private long ProductVariantID;
	/**
	 *商品名称
	 */
	private String VariantName;
	/**
	 *创建日期
	 */
	private String CreatedDate;
	/**
	 *会员头像
	 */
	private String HeaderPicContent;
	/**
	 *评论等级
	 */
	private int CommentLevel;
	/**
	 *评论内容
	 */
	private String Comments;
	/**
	 *昵称
	 */
	private String NickName;
	/**
	 *回复评论内容
	 */
	private String ReplyComment = "";
	/**
	 *客户手机号
	 */
	private String MobilePhone;
	
	/**
	 * CommentID and ParentCommentID are set to 0 explicitly, which matches the Java default, so an
	 * unset comment and an unset parent both read 0.
	 */
	public long getCommentID() {
		return CommentID;
	}

	public void setCommentID(long commentID) {
		CommentID = commentID;
	}

	public long getParentCommentID() {
		return ParentCommentID;
	}

	public void setParentCommentID(long parentCommentID) {
		ParentCommentID = parentCommentID;
	}	
	
	public long getProductVariantID() {
		return ProductVariantID;
	}

	public void setProductVariantID(long productVariantID) {
		ProductVariantID = productVariantID;
	}

	public String getVariantName() {
		return VariantName;
	}

	public void setVariantName(String variantName) {
		VariantName = variantName;
	}

	/**
	 * CreatedDate is stored as text exactly as given, with no parsing or format check.
	 */
	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public String getHeaderPicContent() {
		return HeaderPicContent;
	}

	public void setHeaderPicContent(String headerPicContent) {
		HeaderPicContent = headerPicContent;
	}

	/**
	 * No range check is made here; any int the setter receives is kept as the level.
	 */
	public int getCommentLevel() {
		return CommentLevel;
	}

	public void setCommentLevel(int commentLevel) {
		CommentLevel = commentLevel;
	}

	public String getComments() {
		return Comments;
	}

	public void setComments(String comments) {
		Comments = comments;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	/**
	 * ReplyComment starts as "", so a comment without a reply returns "" rather than null unless
	 * null is set explicitly.
	 */
	public String getReplyComment() {
		return ReplyComment;
	}

	public void setReplyComment(String replyComment) {
		ReplyComment = replyComment;
	}

	public String getMobilePhone() {
		return MobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		MobilePhone = mobilePhone;
	}
	
}
