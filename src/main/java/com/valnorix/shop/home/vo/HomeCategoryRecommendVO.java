/*
 * Models one recommended article for a home page category column: article header fields plus two
 * nested lists, one of product items and one of product ads, each element a serializable static
 * nested bean. The outer object only stores references and builds, filters or copies nothing, so
 * whoever fills the lists decides their order and contents. None of the three classes declares a
 * serialVersionUID, so Java derives one from each class's structure and any field change alters
 * it.
 */
package com.valnorix.shop.home.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 分栏推荐文章
 *
 */
public class HomeCategoryRecommendVO implements Serializable {
	
	private int ArticleID ;
	private String ArticleCategory ;
	private String ArticleTitle;
	private String PublisherName;
	private String PublisherImage ;
	private String CreatedDate ;
	/**
	 * Held as an int rather than a boolean, and this class places no limit on its values.
	 */
	private int IsTop ;	
	
	//文章Item
	private List<RecommendArticlesItemBean> RecommendArticlesItem;
	//文章广告Item
	private List<RecommendArticlesAdBean> RecommendArticlesAd;

	public int getArticleID() {
		return ArticleID;
	}

	public void setArticleID(int articleID) {
		ArticleID = articleID;
	}

	public String getArticleCategory() {
		return ArticleCategory;
	}

	public void setArticleCategory(String articleCategory) {
		ArticleCategory = articleCategory;
	}

	public String getArticleTitle() {
		return ArticleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		ArticleTitle = articleTitle;
	}

	public String getPublisherName() {
		return PublisherName;
	}

	public void setPublisherName(String publisherName) {
		PublisherName = publisherName;
	}

	public String getPublisherImage() {
		return PublisherImage;
	}

	public void setPublisherImage(String publisherImage) {
		PublisherImage = publisherImage;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public int getIsTop() {
		return IsTop;
	}

	public void setIsTop(int isTop) {
		IsTop = isTop;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this
	 * object; it is null until set.
	 */
	public List<RecommendArticlesItemBean> getRecommendArticlesItem() {
		return RecommendArticlesItem;
	}

	public void setRecommendArticlesItem(
			List<RecommendArticlesItemBean> recommendArticlesItem) {
		RecommendArticlesItem = recommendArticlesItem;
	}

	public List<RecommendArticlesAdBean> getRecommendArticlesAd() {
		return RecommendArticlesAd;
	}

	public void setRecommendArticlesAd(
			List<RecommendArticlesAdBean> recommendArticlesAd) {
		RecommendArticlesAd = recommendArticlesAd;
	}

	/**
	 * Ad entry with a product variant ID stored as a long, beside an image path and a target link;
	 * nothing here ties it to the item beans' int variant IDs.
	 */
	public static class RecommendArticlesAdBean  implements Serializable {
		
		/**
		 * 广告的商品变体ID
		 */
		private long ProductVariantID;
		private String ItemImagePath;//广告图片
		private String ItemNavigationUrl;//广告链接
		
		public long getProductVariantID() {
			return ProductVariantID;
		}
		public void setProductVariantID(long productVariantID) {
			ProductVariantID = productVariantID;
		}
		public String getItemImagePath() {
			return ItemImagePath;
		}
		public void setItemImagePath(String itemImagePath) {
			ItemImagePath = itemImagePath;
		}
		public String getItemNavigationUrl() {
			return ItemNavigationUrl;
		}
		public void setItemNavigationUrl(String itemNavigationUrl) {
			ItemNavigationUrl = itemNavigationUrl;
		}
	}

	/**
	 * Product entry for an article; ArticleID repeats the parent article's ID, but the outer
	 * setters never fill or check it, so it matches only if the producer sets it that way.
	 */
	public static class RecommendArticlesItemBean  implements Serializable {
		//文章条目ID
		private int ID;
		//文章子图片
		private String Image;
		private String Content;
		//商品参变量ID
		private int ProductVariantID;
		//商品名称
		private String VariantName;
		//商品图片地址
		private String ProductImagePath;
		//商品原价
		private Double OldPrice;
		//现价
		private Double NowPrice;
		//是否有会员价
		private Double IsMemberPrice;
		//父ID
		private int ArticleID;

		
		public int getID() {
			return ID;
		}
		public void setID(int id) {
			ID = id;
		}
		public int getArticleID() {
			return ArticleID;
		}
		public void setArticleID(int articleID) {
			ArticleID = articleID;
		}
		public String getImage() {
			return Image;
		}
		public void setImage(String image) {
			Image = image;
		}
		public String getContent() {
			return Content;
		}
		public void setContent(String content) {
			Content = content;
		}
		public int getProductVariantID() {
			return ProductVariantID;
		}
		public void setProductVariantID(int productVariantID) {
			ProductVariantID = productVariantID;
		}
		public String getVariantName() {
			return VariantName;
		}
		public void setVariantName(String variantName) {
			VariantName = variantName;
		}
		public String getProductImagePath() {
			return ProductImagePath;
		}
		public void setProductImagePath(String productImagePath) {
			ProductImagePath = productImagePath;
		}
		/**
		 * Prices are Double wrappers that start as null, unlike the int fields that start at 0, so
		 * unboxing them into double without a null check throws.
		 */
		public Double getOldPrice() {
			return OldPrice;
		}
		public void setOldPrice(Double oldPrice) {
			OldPrice = oldPrice;
		}
		public Double getNowPrice() {
			return NowPrice;
		}
		public void setNowPrice(Double nowPrice) {
			NowPrice = nowPrice;
		}
		/**
		 * Returns a nullable Double, so it needs a null check before unboxing or comparison.
		 */
		public Double getIsMemberPrice() {
			return IsMemberPrice;
		}
		public void setIsMemberPrice(Double isMemberPrice) {
			IsMemberPrice = isMemberPrice;
		}
		
	}
}
