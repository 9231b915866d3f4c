package com.valnorix.shop.user.vo;

import java.io.Serializable;

/**
 * Gift value object. The support flags are booleans, while IsExchanged and IsAssignStore are int
 * flags.
 */
public class CustomerPointGiftVO implements Serializable{
/**
 * GiftID is an int here but a long in the exchange record, so copying it there widens, and copying
 * back needs a cast.
 */
private int GiftID;
private int GiftType;
private int FaceValue;
private int IsExchanged;
private String GiftName;
private String GiftImage;
	//备注
	private String Remark;
	//积分兑换
	private int ExchangePoint;
	private boolean IsSupportToStore;
	private boolean IsSupportDelivery;
	private int IsAssignStore;
	private int RecommendCode;
	/**
	 * Limit and quantity are plain ints with no check here, so a negative or zero value passes
	 * through unchanged.
	 */
	private int ExchangeNumberLimited;
	private int ExchangeGiftQty;
	public int getExchangeGiftQty() {
		return ExchangeGiftQty;
	}

	public void setExchangeGiftQty(int exchangeGiftQty) {
		ExchangeGiftQty = exchangeGiftQty;
	}
	public int getExchangeNumberLimited() {
		return ExchangeNumberLimited;
	}

	public void setExchangeNumberLimited(int exchangeNumberLimited) {
		ExchangeNumberLimited = exchangeNumberLimited;
	}
	public int getRecommendCode() {
		return RecommendCode;
	}

	public void setRecommendCode(int recommendCode) {
		RecommendCode = recommendCode;
	}
	public int getIsAssignStore() {
		return IsAssignStore;
	}

	public void setIsAssignStore(int isAssignStore) {
		IsAssignStore = isAssignStore;
	}
	
								public int getExchangePoint() {
									return ExchangePoint;
								}
							
								/**
								 * The boolean getter uses a "get" prefix rather than "is", so bean
								 * tooling sees the property as isSupportToStore.
								 */
								public boolean getIsSupportToStore() {
									return IsSupportToStore;
								}
							
								public void setIsSupportToStore(boolean isSupportToStore) {
									IsSupportToStore = isSupportToStore;
								}
							
								public boolean getIsSupportDelivery() {
									return IsSupportDelivery;
								}
							
								public void setIsSupportDelivery(boolean isSupportDelivery) {
									IsSupportDelivery = isSupportDelivery;
								}
							
													public void setExchangePoint(int exchangePoint) {
														ExchangePoint = exchangePoint;
													}

													/**
													 * @return the remark
													 */
													public String getRemark() {
														return Remark;
													}

													/**
													 * @param remark the remark to set
													 */
													public void setRemark(String remark) {
														Remark = remark;
													}

	/**
	 * @return the giftID
	 */
	public int getGiftID() {
		return GiftID;
	}




	/**
	 * @param giftID the giftID to set
	 */
	public void setGiftID(int giftID) {
		GiftID = giftID;
	}




	/**
	 * @return the giftType
	 */
	public int getGiftType() {
		return GiftType;
	}






	/**
	 * @param giftType the giftType to set
	 */
	public void setGiftType(int giftType) {
		GiftType = giftType;
	}






	/**
	 * @return the faceValue
	 */
	public int getFaceValue() {
		return FaceValue;
	}






	/**
	 * @param faceValue the faceValue to set
	 */
	public void setFaceValue(int faceValue) {
		FaceValue = faceValue;
	}






	/**
	 * @return the isExchanged
	 */
	public int getIsExchanged() {
		return IsExchanged;
	}






	/**
	 * @param isExchanged the isExchanged to set
	 */
	public void setIsExchanged(int isExchanged) {
		IsExchanged = isExchanged;
	}






	/**
	 * @return the giftName
	 */
	public String getGiftName() {
		return GiftName;
	}






	/**
	 * @param giftName the giftName to set
	 */
	public void setGiftName(String giftName) {
		GiftName = giftName;
	}






	/**
	 * @return the giftImage
	 */
	public String getGiftImage() {
		return GiftImage;
	}






	/**
	 * @param giftImage the giftImage to set
	 */
	public void setGiftImage(String giftImage) {
		GiftImage = giftImage;
	}

}
