/*
 * Holds one row of an order list that mixes group headers with orders. getItemType gives the
 * layout type the BaseRecyclerViewAdapterHelper multi-item adapter uses to pick a view:
 * TYPE_HEADER (1) for a header made with the two-argument constructor, TYPE_DATA (2) for an order
 * row. Every other field is a plain value stored and returned by its getter/setter pair, and
 * nested ImgsBean entries list the products pictured for the order. Many yes/no values are kept as
 * int rather than boolean.
 */
package com.valnorix.shop.user.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单
 */
public class OrderBean implements Serializable, MultiItemEntity {
    /**
     * 订单数据分组头部布局类型
     */
    public static final int TYPE_HEADER = 0x00000001;
    /**
     * 订单数据展示布局类型
     */
    public static final int TYPE_DATA = 0x00000002;
    /**
     * recyclerView中item类型
     */
    private int itemType;
    /**
     * 订单组头
     */
    private String headerName;

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing
     * or retyping any field here changes that value, and OrderBean objects serialized before the
     * change can no longer be read back.
     */
    private String OrderCode;
    /**
     * AmountPaid and PromotionDisCount are double here, but OrderDetailVO.TableBean holds the same
     * names as float. Copying from the detail form widens exactly: 19.99f becomes
     * 19.989999771118164 as a double, not 19.99.
     */
    private double AmountPaid;
    private double PromotionDisCount;
    private String CreatedDate;
    private String OrderDelStatusKey;
    private String Status;
    private String ReceiverCustomerName;
    /**
     * IsOrderCancelled is an int flag here but a boolean in OrderDetailVO.TableBean, so moving the
     * value between the two needs an explicit conversion.
     */
    private int IsOrderCancelled;
    private int IsPreSale;
    private long OrderShippingID;
    private String ChannelCode;
    private String OrderNote;
    private String PlanShippingDate;
    private String PlanShippingTime;
    private String PlanShippingTimeText;
    private int IsPlanShipping;
    private int IsPreDel;
    private int IsDelayOrder;
    private String ActualArrivalTime;
    private int IsShowCountDown;
    /**
     * Version is an int here, while OrderDetailVO.TableBean and OrderCancelParaVO carry Version as
     * a String.
     */
    private int Version;
    private String ChannelName;
    private String PayEndTime;
    private int IsCommented;
    private int ShowCancelBtn;
    private int IsShowPrice;

    private int IsShareIcon;

    private int IsShowDelBtn;
    private int IsShowOneMoreBtn;

    private int InvoiceType;

    private String CustomerInvoiceHeader;
    private String InvoiceQRCode;
    /**
     * Imgs stays null until setImgs runs. getImgs returns the stored list itself, so changes made
     * through the returned list show up in this object.
     */
    private List<ImgsBean> Imgs;

    /**
     * Used for order rows. Only itemType is set; headerName and every order field keep their
     * defaults (null, 0 or 0.0) until their setters run. No check limits itemType to TYPE_HEADER
     * or TYPE_DATA, so any int is stored.
     */
    public OrderBean(int itemType) {
        this.itemType = itemType;
    }
    /**
     * Used for group header rows: sets the layout type and the caption later returned by
     * getHeaderName, leaving all order fields at their defaults.
     */
    public OrderBean(int itemType,String headerName) {
        this.itemType = itemType;
        this.headerName = headerName;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String OrderCode) {
        this.OrderCode = OrderCode;
    }

    public double getAmountPaid() {
        return AmountPaid;
    }

    public void setAmountPaid(double AmountPaid) {
        this.AmountPaid = AmountPaid;
    }

    public double getPromotionDisCount() {
        return PromotionDisCount;
    }

    public void setPromotionDisCount(double PromotionDisCount) {
        this.PromotionDisCount = PromotionDisCount;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getOrderDelStatusKey() {
        return OrderDelStatusKey;
    }

    public void setOrderDelStatusKey(String OrderDelStatusKey) {
        this.OrderDelStatusKey = OrderDelStatusKey;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getReceiverCustomerName() {
        return ReceiverCustomerName;
    }

    public void setReceiverCustomerName(String ReceiverCustomerName) {
        this.ReceiverCustomerName = ReceiverCustomerName;
    }

    public int getIsOrderCancelled() {
        return IsOrderCancelled;
    }

    public void setIsOrderCancelled(int IsOrderCancelled) {
        this.IsOrderCancelled = IsOrderCancelled;
    }

    public int getIsPreSale() {
        return IsPreSale;
    }

    public void setIsPreSale(int IsPreSale) {
        this.IsPreSale = IsPreSale;
    }

    public long getOrderShippingID() {
        return OrderShippingID;
    }

    /**
     * The parameter differs from the field only in case, so the unqualified assignment writes the
     * field OrderShippingID; the same pattern holds for the setters below.
     */
    public void setOrderShippingID(long orderShippingID) {
        OrderShippingID = orderShippingID;
    }

    public String getChannelCode() {
        return ChannelCode;
    }

    public void setChannelCode(String channelCode) {
        ChannelCode = channelCode;
    }

    public String getOrderNote() {
        return OrderNote;
    }

    public void setOrderNote(String orderNote) {
        OrderNote = orderNote;
    }

    public int getIsPlanShipping() {
        return IsPlanShipping;
    }

    public void setIsPlanShipping(int isPlanShipping) {
        IsPlanShipping = isPlanShipping;
    }

    public String getPlanShippingTime() {
        return PlanShippingTime;
    }

    public void setPlanShippingTime(String planShippingTime) {
        PlanShippingTime = planShippingTime;
    }

    public String getPlanShippingDate() {
        return PlanShippingDate;
    }

    public void setPlanShippingDate(String planShippingDate) {
        PlanShippingDate = planShippingDate;
    }

    public String getPlanShippingTimeText() {
        return PlanShippingTimeText;
    }

    public void setPlanShippingTimeText(String planShippingTimeText) {
        PlanShippingTimeText = planShippingTimeText;
    }

    public int getIsPreDel() {
        return IsPreDel;
    }

    public void setIsPreDel(int isPreDel) {
        IsPreDel = isPreDel;
    }

    public int getIsDelayOrder() {
        return IsDelayOrder;
    }

    public void setIsDelayOrder(int isDelayOrder) {
        IsDelayOrder = isDelayOrder;
    }

    public String getActualArrivalTime() {
        return ActualArrivalTime;
    }

    public void setActualArrivalTime(String actualArrivalTime) {
        ActualArrivalTime = actualArrivalTime;
    }

    public List<ImgsBean> getImgs() {
        return Imgs;
    }

    public void setImgs(List<ImgsBean> Imgs) {
        this.Imgs = Imgs;
    }

    public int getIsShowCountDown() {
        return IsShowCountDown;
    }

    public void setIsShowCountDown(int isShowCountDown) {
        IsShowCountDown = isShowCountDown;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getPayEndTime() {
        return PayEndTime;
    }

    public void setPayEndTime(String payEndTime) {
        PayEndTime = payEndTime;
    }

    public int getIsCommented() {
        return IsCommented;
    }

    public void setIsCommented(int isCommented) {
        IsCommented = isCommented;
    }

    public int getShowCancelBtn() {
        return ShowCancelBtn;
    }

    public void setShowCancelBtn(int showCancelBtn) {
        ShowCancelBtn = showCancelBtn;
    }

    public int getIsShowPrice() {
        return IsShowPrice;
    }

    public void setIsShowPrice(int isShowPrice) {
        IsShowPrice = isShowPrice;
    }

    public int getIsShareIcon() {
        return IsShareIcon;
    }

    public void setIsShareIcon(int isShareIcon) {
        IsShareIcon = isShareIcon;
    }

    public int getIsShowDelBtn() {
        return IsShowDelBtn;
    }

    public void setIsShowDelBtn(int isShowDelBtn) {
        IsShowDelBtn = isShowDelBtn;
    }

    public int getIsShowOneMoreBtn() {
        return IsShowOneMoreBtn;
    }

    public void setIsShowOneMoreBtn(int isShowOneMoreBtn) {
        IsShowOneMoreBtn = isShowOneMoreBtn;
    }

    public int getInvoiceType() {
        return InvoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        InvoiceType = invoiceType;
    }

    public String getCustomerInvoiceHeader() {
        return CustomerInvoiceHeader;
    }

    public void setCustomerInvoiceHeader(String customerInvoiceHeader) {
        CustomerInvoiceHeader = customerInvoiceHeader;
    }

    public String getInvoiceQRCode() {
        return InvoiceQRCode;
    }

    public void setInvoiceQRCode(String invoiceQRCode) {
        InvoiceQRCode = invoiceQRCode;
    }

    /**
     * Returns null for rows built with the one-argument constructor unless setHeaderName was
     * called.
     */
    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    /**
     * One product image entry of an order: variant ID, variant name, quantity and image path. It
     * implements Serializable so the entries do not stop the enclosing OrderBean's Imgs list from
     * being serialized.
     */
    public static class ImgsBean implements Serializable {
        private String OrderCode;

        public String getOrderCode() {
            return OrderCode;
        }

        public void setOrderCode(String orderCode) {
            OrderCode = orderCode;
        }

        public int getProductVariantID() {
            return ProductVariantID;
        }

        public void setProductVariantID(int productVariantID) {
            ProductVariantID = productVariantID;
        }

        /**
         * ProductVariantID is declared after its accessors. Java lets members refer to fields
         * declared later in the class body, so this order has no effect.
         */
        private int ProductVariantID;

        private String ItemImagePath;
        private String VariantName;
        /**
         * Qty is stored without a range check; setQty keeps zero or negative values as given.
         */
        private int Qty;

        public String getVariantName() {
            return VariantName;
        }

        public void setVariantName(String VariantName) {
            this.VariantName = VariantName;
        }

        public int getQty() {
            return Qty;
        }

        public void setQty(int Qty) {
            this.Qty = Qty;
        }

        public String getItemImagePath() {
            return ItemImagePath;
        }

        public void setItemImagePath(String itemImagePath) {
            ItemImagePath = itemImagePath;
        }
    }
}
