/*
 * Holds one row of the product-detail comment summary. It is Serializable so the rows can be
 * stored and passed inside ProductDetailVO's comment list. Callers read the totals from element
 * zero and the per-level counts from every row.
 */
package com.valnorix.shop.product.vo;

import java.io.Serializable;

/**
 * 商品详情——评价汇总，第一条同时带出评价总数、好评度和最新一条评价
 */
@SuppressWarnings("serial")
public class CommentVO implements Serializable {

	/**
	 * Read together with CommentLevel: each row gives a star level and how many comments have that
	 * level.
	 */
	private int CountLevel; // 该星级的评价数
	private int CommentCount; // 评价总数
	private int GoodRate; // 好评度（百分比）
	private int CommentLevel; // 星级
	private String Comments; // 评价内容
	private String Name; // 评价人
	private String HeaderPicContent; // 评价人头像
	private String CreatedDate; // 评价时间

	public int getCountLevel() {
		return CountLevel;
	}

	/**
	 * The fields start with an upper-case letter, so the lower-case parameter does not shadow them
	 * and no this. prefix is needed.
	 */
	public void setCountLevel(int countLevel) {
		CountLevel = countLevel;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}

	public int getGoodRate() {
		return GoodRate;
	}

	public void setGoodRate(int goodRate) {
		GoodRate = goodRate;
	}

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

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getHeaderPicContent() {
		return HeaderPicContent;
	}

	public void setHeaderPicContent(String headerPicContent) {
		HeaderPicContent = headerPicContent;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}
}
