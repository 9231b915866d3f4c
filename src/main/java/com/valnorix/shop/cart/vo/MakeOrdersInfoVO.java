/*
 * Serializable carrier for the data an order submission needs: delivery address, road,
 * intersection and coordinates, the assigned department, the product and distribution lists, a
 * price breakdown, payment and coupon fields, and invoice details. Most members are plain getter
 * and setter pairs with no cross-checks, so related fields never update each other. The only logic
 * is in the welfare helpers and getPriceTotalPay. The helpers walk cartWelFareVOList and fold only
 * the entries whose isSelected() is true into a comma-joined ID string, a quantity total, an
 * amount total and a delivery flag. Each helper returns an empty or zero result when the list is
 * null, so callers need not call hasWelFareList first.
 */
package com.valnorix.shop.cart.vo;

import com.valnorix.shop.bespeak.vo.DepartmentDistanceVO;

import java.io.Serializable;
import java.util.List;

public class MakeOrdersInfoVO implements Serializable {

	/**
	 * Stored apart from AssignDepartment, and neither setter touches the other, so callers that
	 * change the department must keep the ID and the object in step themselves.
	 */
	private long AssignDepartmentID;
	private long MallID;
	private long CustomerID;
	private long RoadID1;
	private long RoadID2;
	private String RoadName1;
	private String RoadName2;
	private String CityName;
	private long BusinessID;
	private DepartmentDistanceVO AssignDepartment;
	/**
	 * Coordinates are held as Strings exactly as set; nothing in this class parses or range-checks
	 * them.
	 */
	private String Longitude;
	private String Latitude;
	private String AddressHeader;
	private String Address;
	/**
	 * Starts as an empty string rather than null, unlike the other address fields, so
	 * getAddressAdditionalInfo returns "" until a setter stores something else.
	 */
	private String AddressAdditionalInfo = "";
	private String Description;
	private String RedPacketCouponCodes;
	private List<CartWelFareVO> cartWelFareVOList; // 后台福利

	/**
	 * 福利相关
	 */
	public String getRedPacketCouponCodes() {
		return RedPacketCouponCodes;
	}
	public void setRedPacketCouponCodes(String redPacketCouponCodes) {
		RedPacketCouponCodes = redPacketCouponCodes;
	}

	public List<CartWelFareVO> getCartWelFareVOList() {
		return cartWelFareVOList;
	}
	public void setCartWelFareVOList(List<CartWelFareVO> cartWelFareVOList) {
		this.cartWelFareVOList = cartWelFareVOList;
	}
	/**
	 * True only for a non-null, non-empty list; selection is not checked, so a list with no
	 * selected entries still returns true while every getSelectWelFare helper would then yield ""
	 * or 0.
	 */
	public boolean hasWelFareList(){
		if(cartWelFareVOList!=null&&cartWelFareVOList.size()>0){
			return true;
		}else {
			return false;
		}
	}
	/**
	 * Builds the ID string from selected entries only, appending a comma after each; for example,
	 * selected receive IDs 12 and 30 give "12,30," in the loop and "12,30" once trimmed. With a
	 * null list or no selected entry the builder stays empty and "" is returned. Every entry is
	 * dereferenced, so the list must not hold null elements.
	 */
	public String getSelectWelFareReceiveIds() {
		if(cartWelFareVOList!=null){
			StringBuilder builder = new StringBuilder();
			for (CartWelFareVO cartWelFareVO : cartWelFareVOList) {
				if(cartWelFareVO.isSelected()){
					builder.append(cartWelFareVO.getWelFareReceiveID()).append(',');
				}
			}
			if(builder.length()>0){
				// Removes the trailing comma left by the last append; it runs only when at least
				// one ID was written, so an empty builder is never trimmed.
				builder.delete(builder.length()-1,builder.length());
				return builder.toString();
			}
		}
		return "";
	}
	/**
	 * Adds getQty() over selected entries only; for example, selected quantities 2 and 3 plus an
	 * unselected 4 give 5, and a null list gives 0.
	 */
	public int getSelectWelFareQty() {
		if(cartWelFareVOList!=null){
			int result=0;
			for (CartWelFareVO cartWelFareVO : cartWelFareVOList) {
				if(cartWelFareVO.isSelected()){
					result += cartWelFareVO.getQty();
				}
			}
			return result;
		}
		return 0;
	}
	/**
	 * Sums getAmount() as a double over selected entries, skipping unselected ones; a null list or
	 * no selection returns 0.
	 */
	public double getSelectWelFareAmount() {
		if(cartWelFareVOList!=null){
			double result=0;
			for (CartWelFareVO cartWelFareVO : cartWelFareVOList) {
				if(cartWelFareVO.isSelected()){
					result += cartWelFareVO.getAmount();
				}
			}
			return result;
		} 
		return 0;
	}
	/**
	 * Returns 1 on the first selected entry whose getIsDelivery() is exactly 1 and stops there;
	 * unselected delivery entries and any other flag value leave the result at 0.
	 */
	public int getSelectWelFareIsDelivery() {
		if(cartWelFareVOList!=null){
			for (CartWelFareVO cartWelFareVO : cartWelFareVOList) {
				if(cartWelFareVO.isSelected()&&cartWelFareVO.getIsDelivery()==1){
					return 1;
				}
			}
		}
		return 0;
	}

	public long getMallID() {
		return MallID;
	}
	public void setMallID(long mallID) {
		MallID = mallID;
	}
	public long getCustomerID() {
		return CustomerID;
	}
	public void setCustomerID(long customerID) {
		CustomerID = customerID;
	}
	public long getRoadID1() {
		return RoadID1;
	}
	public void setRoadID1(long roadID1) {
		RoadID1 = roadID1;
	}
	public long getRoadID2() {
		return RoadID2;
	}
	public void setRoadID2(long roadID2) {
		RoadID2 = roadID2;
	}
	public String getRoadName1() {
		return RoadName1;
	}
	public void setRoadName1(String roadName1) {
		RoadName1 = roadName1;
	}
	public String getRoadName2() {
		return RoadName2;
	}
	public void setRoadName2(String roadName2) {
		RoadName2 = roadName2;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public long getBusinessID() {
		return BusinessID;
	}
	public void setBusinessID(long businessID) {
		BusinessID = businessID;
	}
	/**
	 * 发票抬头
	 */
	private String InvoiceHeader = "";
	/**
	 * 销售渠道
	 */
	private String SaleChannel = "Android";
	/**
	 * 购买的产品
	 */
	private List<CartItemSyncVO> ListProduct;
	/**
	 * 支持的配送方式
	 */
	private List<DistributionVO> ListDistribution;
	/**
	 * 商品金额
	 */
	private double priceProduct;
	/**
	 * 促销金额
	 */
	private double priceDiscount;
	/**
	 * 赠品金额
	 */
	private double priceGift;
	
	
	private String ProductTypeKey;
	
	public String getProductTypeKey() {
		return ProductTypeKey;
	}
	public void setProductTypeKey(String productTypeKey) {
		ProductTypeKey = productTypeKey;
	}
	public DepartmentDistanceVO getAssignDepartment() {
		return AssignDepartment;
	}
	public void setAssignDepartment(DepartmentDistanceVO assignDepartment) {
		this.AssignDepartment = assignDepartment;
	}
	public long getAssignDepartmentID() {
		return AssignDepartmentID;
	}
	public void setAssignDepartmentID(long assignDepartmentID) {
		AssignDepartmentID = assignDepartmentID;
	}
	public String getLongitude() {
		return Longitude;
	}
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}
	public String getLatitude() {
		return Latitude;
	}
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public String getAddressHeader() {
		return AddressHeader;
	}
	public void setAddressHeader(String addressHeader) {
		AddressHeader = addressHeader;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getAddressAdditionalInfo() {
		return AddressAdditionalInfo;
	}
	public void setAddressAdditionalInfo(String addressAdditionalInfo) {
		AddressAdditionalInfo = addressAdditionalInfo;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	/**
	 * InvoiceHeader, like the other invoice fields further down, starts as "" rather than null.
	 */
	public String getInvoiceHeader() {
		return InvoiceHeader;
	}
	public void setInvoiceHeader(String invoiceHeader) {
		InvoiceHeader = invoiceHeader;
	}
	/**
	 * Defaults to "Android" until a caller sets another channel.
	 */
	public String getSaleChannel() {
		return SaleChannel;
	}
	public void setSaleChannel(String saleChannel) {
		SaleChannel = saleChannel;
	}
	public List<CartItemSyncVO> getListProduct() {
		return ListProduct;
	}
	public void setListProduct(List<CartItemSyncVO> listProduct) {
		ListProduct = listProduct;
	}
	public List<DistributionVO> getListDistribution() {
		return ListDistribution;
	}
	public void setListDistribution(List<DistributionVO> listDistribution) {
		ListDistribution = listDistribution;
	}
	public double getPriceProduct() {
		return priceProduct;
	}
	public void setPriceProduct(double priceProduct) {
		this.priceProduct = priceProduct;
	}
	public double getPriceDiscount() {
		return priceDiscount;
	}
	public void setPriceDiscount(double priceDiscount) {
		this.priceDiscount = priceDiscount;
	}
	public double getPriceGift() {
		return priceGift;
	}
	public void setPriceGift(double priceGift) {
		this.priceGift = priceGift;
	}
	/**
	 * 应付款
	 */
	public double getPriceTotalPay() {
		// Computed on every call from the two stored fields, never cached: priceProduct 100 and
		// priceDiscount 15 give 85. priceGift, DiscountAmount, CouponRealUseAmount and AmountDue
		// play no part, so all of them must be handled separately.
		return this.priceProduct - this.priceDiscount;
	}
	
	
	/**
	 * 应付金额
	 */
	private double AmountDue;
	/**
	 * 实付金额
	 */
	private double AmountPaid;
	/**
	 * 支付方式
	 */
	private int PaymentMethodID;
	/**
	 * 意向单时用
	 */
	private String BusinessName;
	/**
	 * 意向单时用
	 */
	private String TelephonyNumber;
	
	/**
	 * AmountDue and AmountPaid are plain stored values; neither is derived from getPriceTotalPay
	 * or checked against it.
	 */
	public double getAmountDue() {
		return AmountDue;
	}
	public void setAmountDue(double amountDue) {
		this.AmountDue = amountDue;
	}
	public double getAmountPaid() {
		return AmountPaid;
	}
	public void setAmountPaid(double amountPaid) {
		this.AmountPaid = amountPaid;
	}
	public int getPaymentMethodID() {
		return PaymentMethodID;
	}
	public void setPaymentMethodID(int paymentMethodID) {
		PaymentMethodID = paymentMethodID;
	}
	public String getBusinessName() {
		return BusinessName;
	}
	public void setBusinessName(String businessName) {
		BusinessName = businessName;
	}
	public String getTelephonyNumber() {
		return TelephonyNumber;
	}
	public void setTelephonyNumber(String telephonyNumber) {
		TelephonyNumber = telephonyNumber;
	}
	/**
	 * 路口ID
	 */
	private long IntersectionID;
	/**
	 * 城市编码
	 */
	private String CityCode;
	/**
	 * 优惠券实际使用金额
	 */
	private double CouponRealUseAmount;
	public long getIntersectionID() {
		return IntersectionID;
	}
	public void setIntersectionID(long intersectionID) {
		IntersectionID = intersectionID;
	}
	public String getCityCode() {
		return CityCode;
	}
	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}
	public double getCouponRealUseAmount() {
		return CouponRealUseAmount;
	}
	public void setCouponRealUseAmount(double couponRealUseAmount) {
		CouponRealUseAmount = couponRealUseAmount;
	}
	/**
	 * 支付券码
	 */
	private String PromotionCouponCode;
	private long PromotionID;
	public String getPromotionCouponCode() {
		return PromotionCouponCode;
	}
	public void setPromotionCouponCode(String promotionCouponCode) {
		this.PromotionCouponCode = promotionCouponCode;
	}
	public long getPromotionID() {
		return PromotionID;
	}
	public void setPromotionID(long promotionID) {
		PromotionID = promotionID;
	}
	/**
	 * A separate field from priceDiscount; setting one leaves the other unchanged.
	 */
	private double DiscountAmount;
	public double getDiscountAmount() {
		return DiscountAmount;
	}
	public void setDiscountAmount(double discountAmount) {
		DiscountAmount = discountAmount;
	}

	/**
	 * 纳税人识别号
	 */
	private String InvoiceTaxNo = "";
	/**
	 * 邮箱
	 */
	private String InvoiceEmail = "";
	/**
	 * 受票方地址
	 */
	private String InvoiceBuyerAddress = "";
	/**
	 * 受票方电话
	 */
	private String InvoiceBuyerPhone = "";
	/**
	 * 开户行名称
	 */
	private String InvoiceBuyerBank = "";
	/**
	 * 银行账户
	 */
	private String InvoiceBuyerAccount = "";
	
	/**
	 * Every invoice field starts as "" instead of null, so these getters return "" until a setter
	 * is passed something else, including null.
	 */
	public String getInvoiceEmail() {
		return InvoiceEmail;
	}
	public void setInvoiceEmail(String invoiceEmail) {
		InvoiceEmail = invoiceEmail;
	}
	public String getInvoiceTaxNo() {
		return InvoiceTaxNo;
	}
	public void setInvoiceTaxNo(String invoiceTaxNo) {
		InvoiceTaxNo = invoiceTaxNo;
	}
	public String getInvoiceBuyerAddress() {
		return InvoiceBuyerAddress;
	}
	public void setInvoiceBuyerAddress(String invoiceBuyerAddress) {
		InvoiceBuyerAddress = invoiceBuyerAddress;
	}
	public String getInvoiceBuyerPhone() {
		return InvoiceBuyerPhone;
	}
	public void setInvoiceBuyerPhone(String invoiceBuyerPhone) {
		InvoiceBuyerPhone = invoiceBuyerPhone;
	}
	public String getInvoiceBuyerBank() {
		return InvoiceBuyerBank;
	}
	public void setInvoiceBuyerBank(String invoiceBuyerBank) {
		InvoiceBuyerBank = invoiceBuyerBank;
	}
	public String getInvoiceBuyerAccount() {
		return InvoiceBuyerAccount;
	}
	public void setInvoiceBuyerAccount(String invoiceBuyerAccount) {
		InvoiceBuyerAccount = invoiceBuyerAccount;
	}
}
