/*
 * Describes one favorited product for display: favorite identifier, sale status, promotion flag,
 * club product id, label settings, tip text, several prices, stock and image path. It extends
 * BaseJumpProductVO and implements BaseProductVO; the accessors marked @Override for isPreDel,
 * ProductTypeKey and VariantName fulfil members declared by those types, and the rest are its own
 * plain getters and setters.
 */
package com.valnorix.shop.user.vo;

import com.valnorix.shop.product.vo.BaseJumpProductVO;
import com.valnorix.shop.product.vo.BaseProductVO;

/**
 * 我的收藏VO
 */
public class MyFavoriteVO extends BaseJumpProductVO implements BaseProductVO{


	/**
	 * A long identifier that reads 0 until setFavoriteID is called.
	 */
	private long FavoriteID;//收藏ID
	private String ProductSaleStatusKey;//商品状态  -是否预售
	private boolean HasPromotion;//是否有促销
	private int BrandClubProductID;//联名专区商品ID
	private int IsShowPop;//是否显示临时规格(底部标签)
	private int IsMemberPrice;//是否显示查看用户等级提示(底部标签)
	private String Tips;//底部提示
	/**
	 * Both prices are doubles returned as set; nothing here compares NowPrice with OldPrice or
	 * with the retail prices.
	 */
	private double OldPrice;//打折价
	private double NowPrice;//现价 - 优惠价格
	/**
	 * These three are protected rather than private, so subclasses can read and write them without
	 * going through the accessors.
	 */
	protected int isPreDel;//是否预删除
	protected String ProductTypeKey;//商品状态  -预售
	protected String VariantName;//商品名称
	private double RetailUnitPrice;//商城售价
	private double RetailMemberPrice;//会员售价
	/**
	 * Stock is an int and reads 0 when unset, so an unset count can't be told apart from an empty
	 * stock.
	 */
	private int UUStockQty;//库存数量
	private String ItemImagePath;//商品图片链接


	public int getBrandClubProductID() {
		return BrandClubProductID;
	}

	public void setBrandClubProductID(int BrandClubProductID) {
		this.BrandClubProductID = BrandClubProductID;
	}

	public double getNowPrice() {
		return NowPrice;
	}

	public void setNowPrice(double NowPrice) {
		this.NowPrice = NowPrice;
	}

	public double getOldPrice() {
		return OldPrice;
	}

	public void setOldPrice(double OldPrice) {
		this.OldPrice = OldPrice;
	}

	/**
	 * An int here, whereas GuessProductList.TableBean declares IsMemberPrice as a double, so
	 * copying between them needs a cast.
	 */
	public int getIsMemberPrice() {
		return IsMemberPrice;
	}

	public void setIsMemberPrice(int IsMemberPrice) {
		this.IsMemberPrice = IsMemberPrice;
	}

	@Override
	public int getIsPreDel() {
		return isPreDel;
	}

	@Override
	public void setIsPreDel(int isPreDel) {
		this.isPreDel = isPreDel;
	}

	@Override
	public String getProductTypeKey() {
		return ProductTypeKey;
	}

	@Override
	public void setProductTypeKey(String ProductTypeKey) {
		this.ProductTypeKey = ProductTypeKey;
	}

	@Override
	public String getVariantName() {
		return VariantName;
	}

	@Override
	public void setVariantName(String VariantName) {
		this.VariantName = VariantName;
	}

	public int getIsShowPop() {
		return IsShowPop;
	}

	public void setIsShowPop(int isShowPop) {
		IsShowPop = isShowPop;
	}

	public String getTips() {
		return Tips;
	}

	public void setTips(String tips) {
		Tips = tips;
	}

	public long getFavoriteID() {
		return FavoriteID;
	}

	public void setFavoriteID(long favoriteID) {
		this.FavoriteID = favoriteID;
	}

	public double getRetailUnitPrice() {
		return RetailUnitPrice;
	}

	public void setRetailUnitPrice(double RetailUnitPrice) {
		this.RetailUnitPrice = RetailUnitPrice;
	}

	public double getRetailMemberPrice() {
		return RetailMemberPrice;
	}

	public void setRetailMemberPrice(double RetailMemberPrice) {
		this.RetailMemberPrice = RetailMemberPrice;
	}

	public String getProductSaleStatusKey() {
		return ProductSaleStatusKey;
	}

	public void setProductSaleStatusKey(String ProductSaleStatusKey) {
		this.ProductSaleStatusKey = ProductSaleStatusKey;
	}

	public boolean isHasPromotion() {
		return HasPromotion;
	}

	public void setHasPromotion(boolean HasPromotion) {
		this.HasPromotion = HasPromotion;
	}

	public String getItemImagePath() {
		return ItemImagePath;
	}

	public void setItemImagePath(String ItemImagePath) {
		this.ItemImagePath = ItemImagePath;
	}

	public int getUUStockQty() {
		return UUStockQty;
	}

	public void setUUStockQty(int uuStockQty) {
		UUStockQty = uuStockQty;
	}
}
