/*
 * Describes one product together with its current, previous, retail, member and cost prices, its
 * coupon discount rate, its stock and purchase quantities, its rating and comment totals, its
 * favourite state and its promotion status. It extends BaseJumpProductVO and implements
 * BaseProductVO. The members marked @Override (pre-delete flag, product type key and variant name)
 * satisfy those supertypes, while the rest are local bean properties. The only derived value is
 * the average comment level, which is recomputed from the two comment totals on each call. Several
 * fields start at non-zero defaults, so a fresh object is already checked, with a quantity of one
 * and a step of one.
 */
package com.valnorix.shop.product.vo;

import java.io.Serializable;

public class ProductInfoVO extends BaseJumpProductVO implements Serializable, BaseProductVO {

    /**
     * The time is held as a String and is never parsed or checked here.
     */
    private String CurrentTime;
    private long CustomerID;
    private double NowPrice;
    private double OldPrice;
    private int IsMemberPrice; // 是否有会员价，如果没有，不显示会员价格
    private String PromotionName;
    protected String ProductTypeKey;
    protected String VariantName; // 属性名称
    private String Tips;
    private String CategoryName; // 品类
    private double RetailUnitPrice; // 零售价
    private double RetailMemberPrice; // 会员价
    private int Rating; // 星级
    private int UUStockQty = 0; // 可用库存，默认为0
    private int Qty = 1; /* 可购买数量，默认为1 */
    private int StepQty = 1; /* 倍增量 */
    private double UnitPrice; // 成本价
    private int ItemCount;
    private int IsShowPop;
    private String ItemImagePath; // 默认图片
    private boolean IsFavorite; // 收藏
    /**
     * Defaults to true, so an item counts as checked until setChecked(false) is called. Its
     * accessors are isChecked()/setChecked, which gives the bean property the name "checked".
     */
    private boolean isChecked = true;
    private int PromotionStatus = 0; // 0正常，1预计上架，2过期下架
    /**
     * Starts at 1 like Qty and StepQty, and no method here reads it beyond the getter.
     */
    private int plus = 1;
    private String WarmPrompt; // 温馨提示
    /**
     * Declared protected, like ProductTypeKey and VariantName, so subclasses can reach it without
     * going through the overridden accessors.
     */
    protected int isPreDel;
    private int FavoriteQty; // 喜欢人数
    /**
     * Both comment totals start at 0 and are the only inputs to getAverageCommentLevel.
     */
    private int TotalCommentCount = 0;
    private int TotalCommentLevel = 0;

    /**
     * Stored as given, and no range such as 0 to 1 is enforced.
     */
    private double DiscountRate; // 优惠券折扣

    public double getNowPrice() {
        return NowPrice;
    }

    public void setNowPrice(double nowPrice) {
        NowPrice = nowPrice;
    }

    public double getOldPrice() {
        return OldPrice;
    }

    public void setOldPrice(double oldPrice) {
        OldPrice = oldPrice;
    }

    public int getIsMemberPrice() {
        return IsMemberPrice;
    }

    public void setIsMemberPrice(int isMemberPrice) {
        IsMemberPrice = isMemberPrice;
    }

    public long getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(long customerID) {
        CustomerID = customerID;
    }

    public double getDiscountRate() {
        return DiscountRate;
    }

    public void setDiscountRate(double discountRate) {
        DiscountRate = discountRate;
    }

    /**
     * @return the currentTime
     */
    public String getCurrentTime() {
        return CurrentTime;
    }

    /**
     * @param currentTime
     *            要设置的 currentTime
     */
    public void setCurrentTime(String currentTime) {
        CurrentTime = currentTime;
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
    public void setProductTypeKey(String productTypeKey) {
        ProductTypeKey = productTypeKey;
    }

    @Override
    public String getVariantName() {
        return VariantName;
    }

    @Override
    public void setVariantName(String variantName) {
        VariantName = variantName;
    }

    public int getPlus() {
        return plus;
    }

    public void setPlus(int plus) {
        this.plus = plus;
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

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public double getRetailUnitPrice() {
        return RetailUnitPrice;
    }

    public void setRetailUnitPrice(double retailUnitPrice) {
        RetailUnitPrice = retailUnitPrice;
    }

    public double getRetailMemberPrice() {
        return RetailMemberPrice;
    }

    public void setRetailMemberPrice(double retailMemberPrice) {
        RetailMemberPrice = retailMemberPrice;
    }

    public int getRating() {
        return Rating;
    }

    public void setRating(int rating) {
        Rating = rating;
    }

    public int getUUStockQty() {
        return UUStockQty;
    }

    public void setUUStockQty(int uuStockQty) {
        UUStockQty = uuStockQty;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public String getPromotionName() {
        return PromotionName;
    }

    public void setPromotionName(String promotionName) {
        PromotionName = promotionName;
    }

    public double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        UnitPrice = unitPrice;
    }

    /**
     * @return the itemCount
     */
    public int getItemCount() {
        return ItemCount;
    }

    /**
     * @param itemCount
     *            要设置的 itemCount
     */
    public void setItemCount(int itemCount) {
        ItemCount = itemCount;
    }

    public boolean getIsFavorite() {
        return IsFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        IsFavorite = isFavorite;
    }

    public int getTotalCommentCount() {
        return TotalCommentCount;
    }

    public void setTotalCommentCount(int totalCommentCount) {
        TotalCommentCount = totalCommentCount;
    }

    public int getTotalCommentLevel() {
        return TotalCommentLevel;
    }

    public void setTotalCommentLevel(int totalCommentLevel) {
        TotalCommentLevel = totalCommentLevel;
    }

    /**
     * The cast makes the division floating-point. For example, a level total of 45 over 10
     * comments gives 4.5 rather than 4. With a count of 0 no exception is thrown: the result is
     * NaN when the level is also 0, and Infinity otherwise.
     */
    public double getAverageCommentLevel() {
        return (double) TotalCommentLevel / TotalCommentCount;
    }

    /**
     * @return the itemImagePath
     */
    public String getItemImagePath() {
        return ItemImagePath;
    }

    /**
     * @param itemImagePath
     *            要设置的 itemImagePath
     */
    public void setItemImagePath(String itemImagePath) {
        ItemImagePath = itemImagePath;
    }

    /**
     * @return the isChecked
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * @param isChecked
     *            要设置的 isChecked
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getStepQty() {
        return StepQty;
    }

    public void setStepQty(int stepQty) {
        StepQty = stepQty;
    }

    public int getPromotionStatus() {
        return PromotionStatus;
    }

    public void setPromotionStatus(int promotionStatus) {
        PromotionStatus = promotionStatus;
    }

    public String getWarmPrompt() {
        return WarmPrompt;
    }

    public void setWarmPrompt(String warmPrompt) {
        WarmPrompt = warmPrompt;
    }

    public int getFavoriteQty() {
        return FavoriteQty;
    }

    public void setFavoriteQty(int favoriteQty) {
        FavoriteQty = favoriteQty;
    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing ProductInfoVO to be
     * created. Serializing an instance also pulls in that enclosing object.
     */
    public class ProductIntros implements Serializable {
        private int ID;
        private String ProductIntro;

        public int getID() {
            return ID;
        }

        public void setID(int id) {
            ID = id;
        }

        public String getProductIntro() {
            return ProductIntro;
        }

        public void setProductIntro(String productIntro) {
            ProductIntro = productIntro;
        }
    }
}
