/*
 * Groups the order-detail reply into seven lists, Table through Table6, each with its own row
 * type. TableBean holds the order header: codes, status, float amounts, receiver, address, invoice
 * data and int display flags. Table1Bean holds per-item rows with variant, quantity and price.
 * Table2Bean holds five String switches named after payment methods. Table3 and Table4 hold
 * ClubProd and ClubProdeDetails rows, Table5Bean holds status records and Table6Bean holds
 * employee, department and coordinate data. Every list is null until its setter runs, and nothing
 * here links rows across lists; callers match them themselves.
 */
package com.valnorix.shop.user.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情的接口返回数据
 */
public class OrderDetailVO implements Serializable {
    /**
     * Table is a list of TableBean, and nothing here limits it to one entry. A caller reading the
     * header with get(0) must first handle a null or empty list.
     */
    private List<TableBean> Table;
    private List<Table1Bean> Table1;
    private List<Table2Bean> Table2;
    /**
     * Table3 and Table4 use ClubProd and ClubProdeDetails rather than a TableNBean type, but their
     * accessors follow the same store-and-return pattern as the other lists.
     */
    private List<ClubProd> Table3;
    private List<ClubProdeDetails> Table4;
    private List<Table5Bean> Table5;
    private List<Table6Bean> Table6;

    /**
     * Each getter returns the stored list reference, not a copy, so adding or removing rows
     * through it changes this object.
     */
    public List<TableBean> getTable() {
        return Table;
    }

    public void setTable(List<TableBean> Table) {
        this.Table = Table;
    }

    public List<Table1Bean> getTable1() {
        return Table1;
    }

    public void setTable1(List<Table1Bean> Table1) {
        this.Table1 = Table1;
    }

    public List<Table2Bean> getTable2() {
        return Table2;
    }

    public void setTable2(List<Table2Bean> table2) {
        Table2 = table2;
    }

    public List<ClubProd> getTable3() {
        return Table3;
    }

    public void setTable3(List<ClubProd> table3) {
        Table3 = table3;
    }

    public List<ClubProdeDetails> getTable4() {
        return Table4;
    }

    public void setTable4(List<ClubProdeDetails> table4) {
        Table4 = table4;
    }

    public List<Table6Bean> getTable6() {
        return Table6;
    }

    public void setTable6(List<Table6Bean> table6) {
        Table6 = table6;
    }

    public List<Table5Bean> getTable5() {
        return Table5;
    }

    public void setTable5(List<Table5Bean> table5) {
        Table5 = table5;
    }

    /**
     * One status record. Every value except ID is a String, including StatusTime, so sorting or
     * comparing by time means parsing that text first.
     */
    public static class Table5Bean {
        private int ID;
        private String StatusType;
        private String StatusName;
        private String StatusText;
        private String StatusTextType;
        private String StatusTime;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getStatusType() {
            return StatusType;
        }

        public void setStatusType(String StatusType) {
            this.StatusType = StatusType;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String StatusName) {
            this.StatusName = StatusName;
        }

        public String getStatusText() {
            return StatusText;
        }

        public void setStatusText(String StatusText) {
            this.StatusText = StatusText;
        }

        public String getStatusTextType() {
            return StatusTextType;
        }

        public void setStatusTextType(String StatusTextType) {
            this.StatusTextType = StatusTextType;
        }

        public String getStatusTime() {
            return StatusTime;
        }

        public void setStatusTime(String StatusTime) {
            this.StatusTime = StatusTime;
        }
    }

    /**
     * Employee name and phone, department name, three coordinates and a distance. Each coordinate
     * is a single String whose format is not checked here, so any split into numeric parts happens
     * in callers.
     */
    public static class Table6Bean {
        private String EmployeeName;
        private String EmployeePhone;
        private String DepartmentName;
        private String DepartmentCoordinate;
        private String EmployeeCoordinate;
        private String CustomerCoordinate;
        /**
         * DeliveryManDistance defaults to 0.0 when never set, which cannot be told apart from a
         * real zero distance.
         */
        private float DeliveryManDistance;

        public String getEmployeeName() {
            return EmployeeName;
        }

        public void setEmployeeName(String EmployeeName) {
            this.EmployeeName = EmployeeName;
        }

        public String getEmployeePhone() {
            return EmployeePhone;
        }

        public void setEmployeePhone(String EmployeePhone) {
            this.EmployeePhone = EmployeePhone;
        }

        public String getDepartmentName() {
            return DepartmentName;
        }

        public void setDepartmentName(String DepartmentName) {
            this.DepartmentName = DepartmentName;
        }

        public String getDepartmentCoordinate() {
            return DepartmentCoordinate;
        }

        public void setDepartmentCoordinate(String DepartmentCoordinate) {
            this.DepartmentCoordinate = DepartmentCoordinate;
        }

        public String getEmployeeCoordinate() {
            return EmployeeCoordinate;
        }

        public void setEmployeeCoordinate(String EmployeeCoordinate) {
            this.EmployeeCoordinate = EmployeeCoordinate;
        }

        public String getCustomerCoordinate() {
            return CustomerCoordinate;
        }

        public void setCustomerCoordinate(String CustomerCoordinate) {
            this.CustomerCoordinate = CustomerCoordinate;
        }

        public float getDeliveryManDistance() {
            return DeliveryManDistance;
        }

        public void setDeliveryManDistance(float DeliveryManDistance) {
            this.DeliveryManDistance = DeliveryManDistance;
        }
    }

    /**
     * The five switches are Strings, not booleans, so callers compare text. A switch the data
     * never set stays null, and calling equals on that null field throws NullPointerException.
     */
    public static class Table2Bean {
        private String EnableYwtPay;
        private String EnableCashOnDelivery;
        private String EnableUnionPay;
        private String EnableYPay;
        private String EnablePrepayCard;

        public String getEnableYwtPay() {
            return EnableYwtPay;
        }

        public void setEnableYwtPay(String EnableYwtPay) {
            this.EnableYwtPay = EnableYwtPay;
        }

        public String getEnableCashOnDelivery() {
            return EnableCashOnDelivery;
        }

        public void setEnableCashOnDelivery(String EnableCashOnDelivery) {
            this.EnableCashOnDelivery = EnableCashOnDelivery;
        }

        public String getEnableUnionPay() {
            return EnableUnionPay;
        }

        public void setEnableUnionPay(String EnableUnionPay) {
            this.EnableUnionPay = EnableUnionPay;
        }

        public String getEnableYPay() {
            return EnableYPay;
        }

        public void setEnableYPay(String EnableYPay) {
            this.EnableYPay = EnableYPay;
        }

        public String getEnablePrepayCard() {
            return EnablePrepayCard;
        }

        public void setEnablePrepayCard(String EnablePrepayCard) {
            this.EnablePrepayCard = EnablePrepayCard;
        }
    }

    /**
     * Per-item row: product variant, name, quantity, unit price, image path, comment flag and
     * shipping fee. It also carries promotion, promotion-item and gift-item ids, all ints that
     * default to 0 when absent.
     */
    public static class Table1Bean {
        private int PromotionID;
        private String PromotionName;
        private int PromotionItemID;
        private int PromotionGiftItemID;
        private int OrderItemID;
        private int ProductVariantID;
        private String VariantName;
        private int Qty;
        /**
         * UnitPrice is float while ShippingFee is double. A line total such as Qty 3 × UnitPrice
         * 12.5f = 37.5 is exact, but a price like 0.1f is not exactly representable in binary
         * float, so sums of such prices drift slightly.
         */
        private float UnitPrice;
        private String ItemImagePath;
        /**
         * IsCommented is a boolean here, read through isIsCommented, whereas TableBean and
         * OrderBean keep IsCommented as an int.
         */
        private boolean IsCommented;
        private double ShippingFee;

        public int getPromotionID() {
            return PromotionID;
        }

        public void setPromotionID(int PromotionID) {
            this.PromotionID = PromotionID;
        }

        public String getPromotionName() {
            return PromotionName;
        }

        public void setPromotionName(String PromotionName) {
            this.PromotionName = PromotionName;
        }

        public int getPromotionItemID() {
            return PromotionItemID;
        }

        public void setPromotionItemID(int PromotionItemID) {
            this.PromotionItemID = PromotionItemID;
        }

        public int getPromotionGiftItemID() {
            return PromotionGiftItemID;
        }

        public void setPromotionGiftItemID(int PromotionGiftItemID) {
            this.PromotionGiftItemID = PromotionGiftItemID;
        }

        public int getOrderItemID() {
            return OrderItemID;
        }

        public void setOrderItemID(int OrderItemID) {
            this.OrderItemID = OrderItemID;
        }

        public int getProductVariantID() {
            return ProductVariantID;
        }

        public void setProductVariantID(int ProductVariantID) {
            this.ProductVariantID = ProductVariantID;
        }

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

        public float getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(float UnitPrice) {
            this.UnitPrice = UnitPrice;
        }

        public String getItemImagePath() {
            return ItemImagePath;
        }

        public void setItemImagePath(String ItemImagePath) {
            this.ItemImagePath = ItemImagePath;
        }

        public boolean isIsCommented() {
            return IsCommented;
        }

        public void setIsCommented(boolean IsCommented) {
            this.IsCommented = IsCommented;
        }

        public double getShippingFee() {
            return ShippingFee;
        }

        public void setShippingFee(double ShippingFee) {
            this.ShippingFee = ShippingFee;
        }
    }

    /**
     * Header row of the detail. Most yes/no values are int, but IsPlanShipping and
     * IsOrderCancelled are boolean, and amounts are float except ShippingFee, which is double.
     */
    public static class TableBean implements Serializable {
        private String OrderCode;
        private int InvoiceType;
        private String InvoiceQRCode;
        private String OrderDelStatusKey;
        private String Status;
        /**
         * AmountDue, AmountPaid, CouponUsedValue, CashCouponUsedValue and PromotionDisCount are
         * stored independently. Setting a coupon value does not recompute AmountDue or any other
         * amount.
         */
        private float AmountDue;
        private float AmountPaid;
        private float CouponUsedValue;
        private float CashCouponUsedValue;
        private String CreatedDate;
        private String ReceiverCustomerName;
        private String ReceiverCustomerPhone;
        private String DelAddress;
        private String PaymentMethod;
        private String CustomerInvoiceHeader;
        /**
         * TimeoutMinutes is 0 when never set, the same value an order with no timeout would carry.
         */
        private int TimeoutMinutes;
        private String Version;
        private String OrderNote;
        private int IsCommented;
        /**
         * PromotionID is a String here but an int in Table1Bean, so matching a header to its
         * promotion lines needs a conversion.
         */
        private String PromotionID;
        private float PromotionDisCount;
        /**
         * IsPlanShipping has two accessor pairs, isPlanShipping/setPlanShipping and
         * isIsPlanShipping/setIsPlanShipping. Both read and write this one field, so a value set
         * through either is seen by both getters.
         */
        private boolean IsPlanShipping;
        private String PlanShippingTime;
        private String PlanShippingTimeText;
        private String ActualArrivalTime;
        private int IsPreSale;
        private int IsShowCountDown;
        /**
         * The field isPreDel starts lower-case, unlike its neighbours. Its accessors are still
         * named getIsPreDel and setIsPreDel.
         */
        private int isPreDel;
        private int IsDelayOrder;
        private String PayEndTime;
        private double ShippingFee;
        /**
         * IsOrderCancelled is a boolean here, reached through isOrderCancelled and
         * setOrderCancelled, and reads false until set.
         */
        private boolean IsOrderCancelled;
        private int ShowCancelBtn;
        private int IsShowPrice;
        private int IsShareIcon;
        private int IsShowDelBtn;
        private String OrderCancelReason;
        private String OrderCancelReasonDes;
        /**
         * OrderCancelReason and OrderCancelReasonDes stay null for any order whose data never set
         * them, so callers displaying them must handle null.
         */
        public String getOrderCancelReason() {
            return OrderCancelReason;
        }

        public void setOrderCancelReason(String orderCancelReason) {
            OrderCancelReason = orderCancelReason;
        }

        public String getOrderCancelReasonDes() {
            return OrderCancelReasonDes;
        }

        public void setOrderCancelReasonDes(String orderCancelReasonDes) {
            OrderCancelReasonDes = orderCancelReasonDes;
        }



        public String getPlanShippingTimeText() {
            return PlanShippingTimeText;
        }

        public void setPlanShippingTimeText(String planShippingTimeText) {
            PlanShippingTimeText = planShippingTimeText;
        }

        public boolean isPlanShipping() {
            return IsPlanShipping;
        }

        public void setPlanShipping(boolean planShipping) {
            IsPlanShipping = planShipping;
        }

        public int getShowCancelBtn() {
            return ShowCancelBtn;
        }

        public void setShowCancelBtn(int showCancelBtn) {
            ShowCancelBtn = showCancelBtn;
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

        public int getTimeoutMinutes() {
            return TimeoutMinutes;
        }

        public void setTimeoutMinutes(int timeoutMinutes) {
            TimeoutMinutes = timeoutMinutes;
        }

        public boolean isOrderCancelled() {
            return IsOrderCancelled;
        }

        public void setOrderCancelled(boolean orderCancelled) {
            IsOrderCancelled = orderCancelled;
        }


        public String getOrderCode() {
            return OrderCode;
        }

        public void setOrderCode(String OrderCode) {
            this.OrderCode = OrderCode;
        }

        public int getInvoiceType() {
            return InvoiceType;
        }

        public void setInvoiceType(int InvoiceType) {
            this.InvoiceType = InvoiceType;
        }

        public String getInvoiceQRCode() {
            return InvoiceQRCode;
        }

        public void setInvoiceQRCode(String InvoiceQRCode) {
            this.InvoiceQRCode = InvoiceQRCode;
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

        public float getAmountDue() {
            return AmountDue;
        }

        public void setAmountDue(float AmountDue) {
            this.AmountDue = AmountDue;
        }

        public float getAmountPaid() {
            return AmountPaid;
        }

        public void setAmountPaid(float AmountPaid) {
            this.AmountPaid = AmountPaid;
        }

        public float getCouponUsedValue() {
            return CouponUsedValue;
        }

        public void setCouponUsedValue(float CouponUsedValue) {
            this.CouponUsedValue = CouponUsedValue;
        }

        public float getCashCouponUsedValue() {
            return CashCouponUsedValue;
        }

        public void setCashCouponUsedValue(float CashCouponUsedValue) {
            this.CashCouponUsedValue = CashCouponUsedValue;
        }

        public String getCreatedDate() {
            return CreatedDate;
        }

        public void setCreatedDate(String CreatedDate) {
            this.CreatedDate = CreatedDate;
        }

        public String getReceiverCustomerName() {
            return ReceiverCustomerName;
        }

        public void setReceiverCustomerName(String ReceiverCustomerName) {
            this.ReceiverCustomerName = ReceiverCustomerName;
        }

        public String getReceiverCustomerPhone() {
            return ReceiverCustomerPhone;
        }

        public void setReceiverCustomerPhone(String ReceiverCustomerPhone) {
            this.ReceiverCustomerPhone = ReceiverCustomerPhone;
        }

        public String getDelAddress() {
            return DelAddress;
        }

        public void setDelAddress(String DelAddress) {
            this.DelAddress = DelAddress;
        }

        public String getPaymentMethod() {
            return PaymentMethod;
        }

        public void setPaymentMethod(String PaymentMethod) {
            this.PaymentMethod = PaymentMethod;
        }

        public String getCustomerInvoiceHeader() {
            return CustomerInvoiceHeader;
        }

        public void setCustomerInvoiceHeader(String CustomerInvoiceHeader) {
            this.CustomerInvoiceHeader = CustomerInvoiceHeader;
        }

        /**
         * Version is a String here, while OrderBean keeps Version as an int.
         */
        public String getVersion() {
            return Version;
        }

        public void setVersion(String Version) {
            this.Version = Version;
        }

        public String getOrderNote() {
            return OrderNote;
        }

        public void setOrderNote(String OrderNote) {
            this.OrderNote = OrderNote;
        }

        public int getIsCommented() {
            return IsCommented;
        }

        public void setIsCommented(int IsCommented) {
            this.IsCommented = IsCommented;
        }

        public String getPromotionID() {
            return PromotionID;
        }

        public void setPromotionID(String PromotionID) {
            this.PromotionID = PromotionID;
        }

        public float getPromotionDisCount() {
            return PromotionDisCount;
        }

        public void setPromotionDisCount(float PromotionDisCount) {
            this.PromotionDisCount = PromotionDisCount;
        }

        /**
         * Returns the same field as isPlanShipping().
         */
        public boolean isIsPlanShipping() {
            return IsPlanShipping;
        }

        public void setIsPlanShipping(boolean IsPlanShipping) {
            this.IsPlanShipping = IsPlanShipping;
        }

        public String getPlanShippingTime() {
            return PlanShippingTime;
        }

        public void setPlanShippingTime(String PlanShippingTime) {
            this.PlanShippingTime = PlanShippingTime;
        }

        public String getActualArrivalTime() {
            return ActualArrivalTime;
        }

        public void setActualArrivalTime(String actualArrivalTime) {
            ActualArrivalTime = actualArrivalTime;
        }

        public int getIsPreSale() {
            return IsPreSale;
        }

        public void setIsPreSale(int isPreSale) {
            IsPreSale = isPreSale;
        }

        public int getIsShowCountDown() {
            return IsShowCountDown;
        }

        public void setIsShowCountDown(int isShowCountDown) {
            IsShowCountDown = isShowCountDown;
        }

        public int getIsPreDel() {
            return isPreDel;
        }

        /**
         * The parameter has exactly the field's name, so this. is required. Without it the
         * assignment would only overwrite the parameter and leave the field unchanged.
         */
        public void setIsPreDel(int isPreDel) {
            this.isPreDel = isPreDel;
        }

        public int getIsShowPrice() {
            return IsShowPrice;
        }

        public void setIsShowPrice(int isShowPrice) {
            IsShowPrice = isShowPrice;
        }

        public int getIsDelayOrder() {
            return IsDelayOrder;
        }

        public void setIsDelayOrder(int isDelayOrder) {
            IsDelayOrder = isDelayOrder;
        }

        public String getPayEndTime() {
            return PayEndTime;
        }

        public void setPayEndTime(String payEndTime) {
            PayEndTime = payEndTime;
        }

        /**
         * ShippingFee is double while the other amounts in this class are float, so arithmetic
         * mixing them is done in double.
         */
        public double getShippingFee() {
            return ShippingFee;
        }

        public void setShippingFee(double shippingFee) {
            ShippingFee = shippingFee;
        }
    }

}
