/*
 * Assembles the product detail from several result tables. The three addProductInfo overloads each
 * copy their own fields onto one shared ProductInfoVO, which is created lazily on the first call,
 * while the lists and club data are set whole through setters. Each overload writes only its own
 * fields, so they can run in any order and keep what earlier calls set. The one exception is
 * ProductVariantID, which both the dt1 and the dt7 overloads write, so the last of them wins. Java
 * serialization of this object requires every non-null value it references to be serializable as
 * well.
 */
package com.valnorix.shop.product.vo;

import com.valnorix.shop.newclub.vo.ProdeDetailsClubDetails;
import com.valnorix.shop.newclub.vo.ProdeDetailsClubWelfare;
import com.valnorix.shop.product.handler.ProductInfoWebHtmlVO;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品详情，由各个数据表拼装而成；整体缓存到本地并通过 Bundle 传给各个页面
 */
@SuppressWarnings("serial")
public class ProductDetailVO implements Serializable {

	private String ServerTime; // 服务器时间
	private ProductInfoVO productInfo; // 商品信息
	private ArrayList<ProductInfoVO.ProductIntros> listProductIntros; // 商品卖点
	private ArrayList<ProductImageVO> listImage; // 商品图片
	private ArrayList<ProductInfoItemVO> listInfoItem; // 规格参数
	private ArrayList<CommentVO> listComment; // 评价汇总
	private ArrayList<ProductInfoWebHtmlVO> productWebHtml; // 图文详情
	private ArrayList<ProductPromotionsVO> listPromotions; // 促销活动
	private ArrayList<ProductGiftItemVO> listGiftItem; // 赠品
	private ProdeDetailsClubDetails clubProdeDetails; // 所属俱乐部
	private ArrayList<ProdeDetailsClubWelfare> listProdeDetailsClubWelfare; // 俱乐部福利
	private ArrayList<ProductCouponVO> listCouponVO; // 赠送优惠券

	/**
	 * 商品信息分几次返回，每次只合并自己带的字段；第一次合并时创建
	 */
	private ProductInfoVO obtainProductInfo() {
		// Because creation is lazy, getProductInfo returns null until an addProductInfo overload
		// or setProductInfo has run.
		if (productInfo == null) {
			productInfo = new ProductInfoVO();
		}
		return productInfo;
	}

	/**
	 * 合并基本信息（dt1）
	 */
	public void addProductInfo(ProductInfoSelectDT1_VO dt1) {
		// Touches only the name, type, category, prompt and favourite-count fields, so the price
		// and customer fields filled by the other overloads stay as they are.
		ProductInfoVO info = obtainProductInfo();
		// The dt7 overload writes this field too, so whichever of the two runs last decides the
		// stored ID.
		info.setProductVariantID(dt1.getProductVariantID());
		info.setVariantName(dt1.getVariantName());
		info.setProductTypeKey(dt1.getProductTypeKey());
		info.setCategoryName(dt1.getCategoryName());
		info.setWarmPrompt(dt1.getWarmPrompt());
		info.setFavoriteQty(dt1.getFavoriteQty());
	}

	/**
	 * 合并价格及促销信息（dt7）
	 */
	public void addProductInfo(ProductInfoSelectDT7_VO dt7) {
		// Copies the price, promotion and pre-delivery fields and leaves the naming fields from
		// dt1 unchanged on the same object.
		ProductInfoVO info = obtainProductInfo();
		info.setProductVariantID(dt7.getProductVariantID());
		info.setPromotionID(dt7.getPromotionID());
		info.setPromotionItemID(dt7.getPromotionItemID());
		info.setPromotionName(dt7.getPromotionName());
		info.setPromotionStatus(dt7.getPromotionStatus());
		info.setNowPrice(dt7.getNowPrice());
		info.setOldPrice(dt7.getOldPrice());
		info.setIsMemberPrice(dt7.getIsMemberPrice());
		info.setRetailUnitPrice(dt7.getRetailUnitPrice());
		info.setRetailMemberPrice(dt7.getRetailMemberPrice());
		info.setUnitPrice(dt7.getUnitPrice());
		info.setTips(dt7.getTips());
		info.setIsShowPop(dt7.getIsShowPop());
		info.setIsPreDel(dt7.getIsPreDel());
	}

	/**
	 * 合并与当前客户相关的信息
	 */
	public void addProductInfo(ProductInfoCustomerID_VO customerInfo) {
		// Carries no ProductVariantID of its own and relies on the shared object the other
		// overloads fill. Called alone, it yields an info object holding only these five customer
		// fields.
		ProductInfoVO info = obtainProductInfo();
		info.setUUStockQty(customerInfo.getUUStockQty());
		info.setQty(customerInfo.getQty());
		info.setItemCount(customerInfo.getItemCount());
		info.setIsFavorite(customerInfo.getIsFavorite());
		info.setDiscountRate(customerInfo.getDiscountRate());
	}

	public String getServerTime() {
		return ServerTime;
	}

	public void setServerTime(String serverTime) {
		ServerTime = serverTime;
	}

	public ProductInfoVO getProductInfo() {
		return productInfo;
	}

	/**
	 * Replaces the shared object outright, so fields merged earlier are lost unless the new object
	 * already holds them. Later addProductInfo calls merge into the replacement.
	 */
	public void setProductInfo(ProductInfoVO productInfo) {
		this.productInfo = productInfo;
	}

	public ArrayList<ProductInfoVO.ProductIntros> getListProductIntros() {
		return listProductIntros;
	}

	public void setListProductIntros(ArrayList<ProductInfoVO.ProductIntros> listProductIntros) {
		this.listProductIntros = listProductIntros;
	}

	public ArrayList<ProductImageVO> getListImage() {
		return listImage;
	}

	public void setListImage(ArrayList<ProductImageVO> listImage) {
		this.listImage = listImage;
	}

	public ArrayList<ProductInfoItemVO> getListInfoItem() {
		return listInfoItem;
	}

	public void setListInfoItem(ArrayList<ProductInfoItemVO> listInfoItem) {
		this.listInfoItem = listInfoItem;
	}

	public ArrayList<CommentVO> getListCommentItem() {
		return listComment;
	}

	public void setListComment(ArrayList<CommentVO> listComment) {
		this.listComment = listComment;
	}

	public ArrayList<ProductInfoWebHtmlVO> getProductWebHtml() {
		return productWebHtml;
	}

	public void setProductWebHtml(ArrayList<ProductInfoWebHtmlVO> productWebHtml) {
		this.productWebHtml = productWebHtml;
	}

	public ArrayList<ProductPromotionsVO> getListPromotions() {
		return listPromotions;
	}

	public void setListPromotions(ArrayList<ProductPromotionsVO> listPromotions) {
		this.listPromotions = listPromotions;
	}

	public ArrayList<ProductGiftItemVO> getListGiftItem() {
		return listGiftItem;
	}

	public void setListGiftItem(ArrayList<ProductGiftItemVO> listGiftItem) {
		this.listGiftItem = listGiftItem;
	}

	public ProdeDetailsClubDetails getClubProdeDetails() {
		return clubProdeDetails;
	}

	public void setClubProdeDetails(ProdeDetailsClubDetails clubProdeDetails) {
		this.clubProdeDetails = clubProdeDetails;
	}

	public ArrayList<ProdeDetailsClubWelfare> getListProdeDetailsClubWelfare() {
		return listProdeDetailsClubWelfare;
	}

	public void setListProdeDetailsClubWelfare(ArrayList<ProdeDetailsClubWelfare> listProdeDetailsClubWelfare) {
		this.listProdeDetailsClubWelfare = listProdeDetailsClubWelfare;
	}

	public ArrayList<ProductCouponVO> getListCouponVO() {
		return listCouponVO;
	}

	public void setListCouponVO(ArrayList<ProductCouponVO> listCouponVO) {
		this.listCouponVO = listCouponVO;
	}
}
