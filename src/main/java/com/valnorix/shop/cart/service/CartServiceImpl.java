/*
 * Sends cart, promotion and order requests to the shop server with AjaxUtil posts, and turns the
 * JSON replies into view objects for listeners that the caller sets first. Each request creates a
 * new AjaxUtilImpl, attaches either an anonymous callback or a MySycnCallBackListener, fills a
 * list of name-value pairs, and posts it to a fixed endpoint built from AppConstant.SERVIC_URL.
 * Cart sync replies arrive as several tables. These are joined into product rows with nested
 * promotion members, gifts and welfare entries. Unless the request code is -9527, the total unit
 * count is then written to shared static counters. A static isSyncing flag drops a sync() call
 * while an earlier one is still waiting for its reply.
 */
package com.valnorix.shop.cart.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.cart.handler.OperatePromoData;
import com.valnorix.shop.cart.vo.CartItemSyncVO;
import com.valnorix.shop.cart.vo.CartSyncBackVO;
import com.valnorix.shop.cart.vo.CartWelFareItemProductVO;
import com.valnorix.shop.cart.vo.CartWelFareVO;
import com.valnorix.shop.cart.vo.DistributionVO;
import com.valnorix.shop.cart.vo.LargeSpendingItemVO;
import com.valnorix.shop.cart.vo.MakeOrdersInfoVO;
import com.valnorix.shop.cart.vo.OrderProductsVo;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.Arith;
import com.valnorix.shop.common.GetCartNum;
import com.valnorix.shop.common.service.AjaxUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.AjaxUtilImpl;
import com.valnorix.shop.common.service.AjaxUtilStringCallBackListener;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.CommentCallBackListener;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.service.vo.ErrorVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.greendao.LocalCartItemGift;
import com.valnorix.shop.greendao.LocalCartItemProduct;
import com.valnorix.shop.product.service.ProductServiceImpl;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Most callbacks read their listener field only when the reply is handled, not when the request is
 * sent. Replacing a listener in between therefore sends that reply to the new listener. sync() is
 * the exception, because it captures syncCallBackListener when it is called.
 */
public class CartServiceImpl implements CartService {
    
    /**
     * 根据同步结果更新购物车的商品数量
     *
     * @param syncBackVO 同步返回的数据
     */
    public static void setCartNum(CartSyncBackVO syncBackVO) {
        // The server list is stored as the shared cart list before counting. A promotion row that
        // has member products adds its members' quantities instead of its own qty, and a row with
        // no members adds its own qty. Gift quantities are always added. Example: a row with
        // members of qty 2 and 3 and one gift of qty 1 adds 6, and a plain row of qty 4 adds 4,
        // for a total of 10.
        AppStatic.ListServerCartItemProduct = syncBackVO.getListProduct();
        int all = 0;
        for (LocalCartItemProduct localCartItemProduct : syncBackVO.getListProduct()) {
            if (localCartItemProduct.getLocalCartItemProduct() != null && localCartItemProduct.getLocalCartItemProduct().size() > 0) {
                for (LocalCartItemProduct product : localCartItemProduct.getLocalCartItemProduct()) {
                    all += product.getQty();
                }
            } else {
                all += localCartItemProduct.getQty();
            }
            // Rows parsed by MySycnCallBackListener get an empty gift list before any gift is
            // attached, so this loop has a list to walk for every row from the Table branch.
            for (LocalCartItemGift localCartItemGift : localCartItemProduct.getListGift()) {
                all += localCartItemGift.getQty();
            }
        }
        Log.d("获取到的购物车的数量1：", "数量：" + all);
        // Both counters get the same total, so code that reads either one sees the new count.
        GetCartNum.returnCartNum = all;
        AppStatic.Cart_Num = all;
    }
    
    /**
     * Each listener stays null until its setter is called. Every callback checks for null and then
     * drops the reply without notice, so a listener must be set before the request whose result it
     * should get.
     */
    CartServiceSubmitCallBackListener submitCallBackListener;
    CommentCallBackListener commentCallBackListener;
    CartServiceGetLargeSpendingCallBackListener getLargeSpendingCallBackListener;
    CartServiceSyncCallBackListener syncCallBackListener;
    CartServiceGetReductionCallBackListener reductionCallBackListener;
    CartServiceGetInvaidPromotionCallBackListener InvaidPromotionCallBackListener;
    CartServicePayedLockCallBackListener payedLockListener;
    /**
     * Sent as the PlatForm parameter by getReduction and getOrdersProduct.
     */
    private static final String saleChannel = "Android";
    /**
     * Fixed two-decimal format used by makeNvps for money fields: 12.5 becomes "12.50" and 3
     * becomes "3.00". DecimalFormat rounds half-even by default, so 0.125 becomes "0.12".
     * getLargeSpending and getReduction shadow this field with a local "#.##" format instead.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * sync() posts here when it has items to upload. With an empty list it posts to urlSyncSelect
     * with no parameters at all.
     */
    private final static String urlSync = AppConstant.SERVIC_URL + "shoppingcart/ShoppingCart_Sync_V1.ashx";
    private final static String urlSyncSelect = AppConstant.SERVIC_URL + "shoppingcart/ShoppingCart_Select_V1.ashx";
    private final static String urlGetLargeSpending = AppConstant.SERVIC_URL + "promotion/promotionforlargespending.ashx";
    private final static String urlGetReduction = AppConstant.SERVIC_URL + "Promotion/PromotionForReduction.ashx";
    private final static String urlCheckPromotion = AppConstant.SERVIC_URL + "Promotion/PromotionCheck.ashx";
    private final static String urlBespeakSubmit = AppConstant.SERVIC_URL + "OrderCenter/MallOrdersInsert_DeptUUStock_V1.ashx";
    private final static String urlSubmit = AppConstant.SERVIC_URL + "OrderCenter/MallOrdersInsert_V1.ashx";
    private final static String urlsubmitMoneyPay = AppConstant.SERVIC_URL + "OrderCenter/TempOrderConvert.ashx";
    private final static String urlgetOrderProducts = AppConstant.SERVIC_URL + "OrderCenter/GetSelectedCartItems.ashx";
    private final static String urlgetPayedLockCode = AppConstant.SERVIC_URL + "OrderCenter/OrderPayToComplete.ashx";
    
    
    public void setPayedLockListener(CartServicePayedLockCallBackListener l) {
        this.payedLockListener = l;
    }
    
    @Override
    public void setSyncCallBackListener(CartServiceSyncCallBackListener l) {
        this.syncCallBackListener = l;
    }
    
    @Override
    public void setGetLargeSpendingCallBackListener(CartServiceGetLargeSpendingCallBackListener l) {
        this.getLargeSpendingCallBackListener = l;
    }
    
    @Override
    public void setCommentCallBackListener(CommentCallBackListener l) {
        this.commentCallBackListener = l;
    }
    @Override
    public void setCartServiceSubmitCallBackListener(CartServiceSubmitCallBackListener l) {
        this.submitCallBackListener = l;
    }
    
    
    /**
     * Posts the pay type, order code and info text, and passes the reply string straight to
     * payedLockListener. This uses the string callback, so the reply is not parsed into a ResultVO
     * and no code or data check happens here.
     */
    public void getPayedLockCode(String PayType, String orderCode, String info) {
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilStringCallBackListener(new AjaxUtilStringCallBackListener() {
            @Override
            public void onSuccess(String msg) {
                if (payedLockListener != null) {
                    payedLockListener.onSuccess(msg);
                }
            }
            
            @Override
            public void onFailure(ServiceException exception) {
                if (payedLockListener != null) {
                    payedLockListener.onFailure(exception);
                }
            }
        });
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("EPayType", PayType));
        nvps.add(new BasicNameValuePair("OrderCode", orderCode));
        nvps.add(new BasicNameValuePair("Info", info));
        ajaxUtil.post(urlgetPayedLockCode, nvps);
    }
    
    @Override
    public void sync(final int isSelect, List<CartItemSyncVO> shoppingCartProductList, final int clientRequestCode) {
        // A call made while another sync is in flight returns at once, and no listener is called
        // for it, so the caller gets no reply. The flag is static and therefore shared by every
        // instance. Only MySycnCallBackListener's onSuccess or onFailure clears it.
        if (isSyncing) {
            return;
        }
        // Set before posting, so any sync() made while this request waits is ignored.
        isSyncing = true;
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        // This reply goes to the listener held in the field at this moment, together with
        // clientRequestCode. A later setSyncCallBackListener call does not redirect it.
        ajaxUtil.setAjaxUtilCallBackListener(new MySycnCallBackListener(syncCallBackListener, clientRequestCode));
        List<NameValuePair> nvps = new ArrayList<>();
        // With items, they are wrapped as {"ShoppingCartProduct":[...]} and sent to urlSync
        // together with isSelect. With an empty list, nothing is sent to urlSyncSelect, not even
        // isSelect, and syncCount is not raised.
        if (shoppingCartProductList.size() > 0) {
            StringBuilder data = new StringBuilder();
            data.append("{\"ShoppingCartProduct\":");
            data.append(AppConstant.GSON.toJson(shoppingCartProductList));
            data.append("}");
            nvps.add(new BasicNameValuePair("isSelect", String.valueOf(isSelect)));
            nvps.add(new BasicNameValuePair("shoppingcartproduct", data.toString()));
            Log.i("shoppingcartproduct\t", data.toString());
            // Counts only non-empty syncs on this instance and is used only in the log line.
            syncCount++;
            Log.d("syncsync", syncCount + "次调用");
            ajaxUtil.post(urlSync, nvps);
        } else {
            ajaxUtil.post(urlSyncSelect, nvps);
        }
    }
    
    /**
     * Public and static, so it is shared by all instances and by any code outside this class.
     * syncStatic and goShoppingCart_CheckStock also reply through MySycnCallBackListener. Their
     * replies therefore clear the flag too, even though those methods never set it.
     */
    public static boolean isSyncing = false;
    
    int syncCount = 0;
    
    /**
     * Adapts a raw ResultVO into a ResultBusinessVO<CartSyncBackVO> by parsing and joining the
     * reply's tables. It then passes the result and the caller's request code to a
     * CartServiceSyncCallBackListener. Being static, it has no link to the instance that sent the
     * request.
     */
    public static class MySycnCallBackListener implements AjaxUtilCallBackListener {
        CartServiceSyncCallBackListener mycallBackListener;
        /**
         * Passed back unchanged to the listener. The value -9527 keeps setCartNum from running.
         */
        int clientRequestCode = 0;
        
        public MySycnCallBackListener(CartServiceSyncCallBackListener l, int clientRequestCode) {
            this.mycallBackListener = l;
            this.clientRequestCode = clientRequestCode;
        }
        
        @Override
        public void onSuccess(ResultVO msg) {
            // With a null listener, nothing is parsed and only isSyncing is cleared, so the shared
            // cart count is not updated either.
            if (mycallBackListener != null) {
                try {
                    ResultBusinessVO<CartSyncBackVO> result = new ResultBusinessVO<>();
                    result.setCode(msg.getCode());
                    result.setMsg(msg.getMessage());
                    CartSyncBackVO syncBackVO = new CartSyncBackVO();
                    // A reply with no data object is reported as a CommonException failure instead
                    // of an empty cart.
                    if (msg.getData() != null) {
                        JsonObject data = msg.getData();
                        // A reply carrying Count gives only the count. All tables are then
                        // skipped, so no product list is built from this reply.
                        if (data.has("Count")) {
                            syncBackVO.setCount(data.get("Count").getAsInt());
                        } else {
                            // Table holds the top-level cart rows. Every later table is matched
                            // against these rows, so without Table the later tables are ignored.
                            if (data.has("Table")) {
                                List<LocalCartItemProduct> list1 =
                                        AppConstant.GSON.fromJson(data.get("Table"), new TypeToken<List<LocalCartItemProduct>>() {
                                        }.getType());
                                for (LocalCartItemProduct localCartItemProduct : list1) {
                                    // Each row gets a new gift list, so Table2 gifts can be
                                    // appended to it below.
                                    localCartItemProduct.setListGift(new ArrayList<LocalCartItemGift>());
                                    // Prices are rounded to two decimals through Arith.round
                                    // before anything is shown or summed.
                                    localCartItemProduct.setRetailMemberPrice(Arith.round(localCartItemProduct.getRetailMemberPrice(),
                                            2));
                                    localCartItemProduct.setRetailUnitPrice(Arith.round(localCartItemProduct.getRetailUnitPrice(), 2));
                                    localCartItemProduct.setUnitPrice(Arith.round(localCartItemProduct.getUnitPrice(), 2));
                                }
                                // Table1 member products are grouped under each Table row that has
                                // the same PromotionID. A member that matches several rows is
                                // added to each of them. A row whose PromotionID is null throws
                                // here, and the catch below turns that into onFailure.
                                if (data.has("Table1")) {
                                    List<LocalCartItemProduct> list2 =
                                            AppConstant.GSON.fromJson(data.get("Table1"), new TypeToken<List<LocalCartItemProduct>>
                                                    () {
                                            }.getType());
                                    for (LocalCartItemProduct localCartItemProduct2 : list1) {
                                        List<LocalCartItemProduct> listProductByPromoId = new ArrayList<>();
                                        for (LocalCartItemProduct itemProduct : list2) {
                                            // A member starts checked only when its UUStock
                                            // quantity is above zero. This runs once for every
                                            // Table row, but it gives the same value each time.
                                            itemProduct.setCheck(itemProduct.getUUStockQty() > 0);
                                            if (localCartItemProduct2.getPromotionID().equals(itemProduct.getPromotionID())) {
                                                listProductByPromoId.add(itemProduct);
                                            }
                                        }
                                        localCartItemProduct2.setLocalCartItemProduct(listProductByPromoId);
                                    }
                                }
                                // Each Table2 gift is attached to the first row that matches both
                                // PromotionID and PromotionItemID. The break stops the search
                                // there. A gift with no matching row is parsed and then dropped.
                                if (data.has("Table2")) {
                                    List<LocalCartItemGift> list4 =
                                            AppConstant.GSON.fromJson(data.get("Table2"), new TypeToken<List<LocalCartItemGift>>() {
                                            }.getType());
                                    for (LocalCartItemGift gift : list4) {
                                        // A gift starts checked when its qty is above zero. A gift
                                        // that is attached then takes the row's check value if it
                                        // was checked. Example: qty 2 under an unchecked row ends
                                        // unchecked, and qty 0 stays unchecked whatever the row
                                        // is.
                                        gift.setCheck(gift.getQty() > 0);
                                        gift.setPrice(Arith.round(gift.getPrice(), 2));
                                        for (LocalCartItemProduct localCartItemProduct2 : list1) {
                                            if (localCartItemProduct2.getPromotionID().equals(gift.getPromotionID()) && localCartItemProduct2.getPromotionItemID().equals(gift.getPromotionItemID
                                                    ())) {
                                                localCartItemProduct2.getListGift().add(gift);
                                                if (gift.getCheck())
                                                    gift.setCheck(localCartItemProduct2.getCheck());
                                                break;
                                            }
                                        }
                                    }
                                }
                                List<CartWelFareVO> cartWelFareVOList = null;
                                // Welfare data is read only when both Table4 and Table5 are
                                // present. Otherwise the notice-bar flag is cleared and the result
                                // has no welfare list.
                                if (data.has("Table4") && data.has("Table5")) {
                                    cartWelFareVOList = AppConstant.GSON.fromJson(data.get("Table4"), new TypeToken<List<CartWelFareVO>
                                            >() {
                                    }.getType());
                                    List<CartWelFareItemProductVO> cartWelFareItemProductVOList =
                                            AppConstant.GSON.fromJson(data.get("Table5"), new TypeToken<List<CartWelFareItemProductVO>
                                                    >() {
                                            }.getType());
                                    if (cartWelFareVOList != null && cartWelFareItemProductVOList != null) {
                                        // Each welfare entry collects every Table5 item whose
                                        // WelFareReceiveID compares equal to its own with ==, so
                                        // one item can join several entries.
                                        for (CartWelFareVO cartWelFareVO : cartWelFareVOList) {
                                            for (CartWelFareItemProductVO itemProductVO : cartWelFareItemProductVOList) {
                                                
                                                if (cartWelFareVO.getWelFareReceiveID() == itemProductVO.getWelFareReceiveID()) {
                                                    cartWelFareVO.addCartWelFareItemProductVO(itemProductVO);
                                                }
                                            }
                                        }
                                        syncBackVO.setCartWelFareVOList(cartWelFareVOList);
                                    }
                                    // The flag becomes true only when at least one welfare entry
                                    // was parsed. If Gson returned null for Table4, the flag is
                                    // false and no list is set.
                                    AppStatic.welFareNoticeBarCanShow = cartWelFareVOList != null && cartWelFareVOList.size() > 0;
                                } else {
                                    AppStatic.welFareNoticeBarCanShow = false;
                                }
                                // The parsed and joined rows are handed to the list overload of
                                // setCount.
                                syncBackVO.setCount(list1);
                            }
                        }
                        result.setData(syncBackVO);
                        // The shared cart count changes only for a successful reply whose request
                        // code is not -9527. goShoppingCart_CheckStock and syncStatic always pass
                        // -9527, so their replies leave AppStatic.Cart_Num and
                        // GetCartNum.returnCartNum as they were.
                        if (result.isSuccess() && clientRequestCode != -9527) {
                            //修改购物车的数量
                            setCartNum(result.getData());
                        }
                        // The listener is called even when result.isSuccess() is false, so it must
                        // check the code itself.
                        mycallBackListener.onSuccess(result, clientRequestCode);
                    } else {
                        ErrorVO errorVO = new ErrorVO();
                        errorVO.setErrormessage("服务端停止服务");
                        errorVO.setExceptiontype("CommonException");
                        mycallBackListener.onFailure(new ServiceException(errorVO), clientRequestCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorVO errorVO = new ErrorVO();
                    errorVO.setErrormessage(e.getMessage());
                    errorVO.setExceptiontype("CommonException");
                    mycallBackListener.onFailure(new ServiceException(errorVO), clientRequestCode);
                }
            }
            // Cleared only after the listener has run. A sync() started from inside the listener's
            // callback still sees the flag set and is ignored.
            isSyncing = false;
        }
        
        @Override
        public void onFailure(ServiceException exception) {
            if (mycallBackListener != null) {
                mycallBackListener.onFailure(exception, clientRequestCode);
            }
            // Failure also clears the flag, so a failed sync does not block the next one.
            isSyncing = false;
        }
    }
    
    @Override
    public void getLargeSpending(final double amountPaid, double promotionPaid) {
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        // Reports to getLargeSpendingCallBackListener, with the same null-data and exception
        // handling as the other parsing callbacks.
        ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO msg) {
                if (getLargeSpendingCallBackListener != null) {
                    try {
                        ResultBusinessVO<List<LargeSpendingItemVO>> result = new ResultBusinessVO<>();
                        result.setCode(msg.getCode());
                        result.setMsg(msg.getMessage());
                        if (msg.getData() != null) {
                            JsonObject data = msg.getData();
                            // If Table is missing, data.get returns null and Gson gives back a
                            // null list. The loop below then throws, and the catch reports that as
                            // onFailure.
                            List<LargeSpendingItemVO> list =
                                    AppConstant.GSON.fromJson(data.get("Table"),
                                            new TypeToken<List<LargeSpendingItemVO>>() {
                                            }.getType());
                            // Prices are rounded to two decimals. An item starts checked only when
                            // it is free and in stock: price 0.00 with stock 3 is checked, while
                            // price 9.90, or price 0 with stock 0, is not.
                            for (LargeSpendingItemVO localCartItemProduct : list) {
                                localCartItemProduct.setPrice(Arith.round(localCartItemProduct.getPrice(), 2));
                                localCartItemProduct.setCheck(localCartItemProduct.getPrice() <= 0 && localCartItemProduct
                                        .getUUStockQty() > 0);
                            }
                            result.setData(list);
                            getLargeSpendingCallBackListener.onSuccess(result);
                        } else {
                            ErrorVO errorVO = new ErrorVO();
                            errorVO.setErrormessage("服务端停止服务");
                            errorVO.setExceptiontype("CommonException");
                            getLargeSpendingCallBackListener.onFailure(new ServiceException(errorVO));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorVO errorVO = new ErrorVO();
                        errorVO.setErrormessage(e.getMessage());
                        errorVO.setExceptiontype("CommonException");
                        getLargeSpendingCallBackListener.onFailure(new ServiceException(errorVO));
                    }
                }
            }
            
            @Override
            public void onFailure(ServiceException exception) {
                if (getLargeSpendingCallBackListener != null) {
                    getLargeSpendingCallBackListener.onFailure(exception);
                }
            }
        });
        List<NameValuePair> nvps = new ArrayList<>();
        // This local "#.##" format shadows the field df. It drops trailing zeros, so 12.50 is sent
        // as "12.5" and 3.0 as "3".
        DecimalFormat df = new DecimalFormat("#.##");
        nvps.add(new BasicNameValuePair("amountPaid", df.format(amountPaid)));
        nvps.add(new BasicNameValuePair("PromotionPaid", df.format(promotionPaid)));
        ajaxUtil.post(urlGetLargeSpending, nvps);
    }
    
    /**
     * 预约单
     * @param makeOrdersInfoVO 提交的参数
     * @param shippingFee 运费
     */
    public void bespeakSubmit(MakeOrdersInfoVO makeOrdersInfoVO, double shippingFee) {
        // Posts to the reservation endpoint with the same parameters as submit plus
        // AssignDepartmentID. It reports to the same submitCallBackListener as submit. Only the
        // reply's code and message are passed on, and its data is never read.
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO msg) {
                if (submitCallBackListener != null) {
                    try {
                        ResultBusinessVO<String> result = new ResultBusinessVO<>();
                        result.setCode(msg.getCode());
                        result.setMsg(msg.getMessage());
                        submitCallBackListener.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorVO errorVO = new ErrorVO();
                        errorVO.setErrormessage(e.getMessage());
                        errorVO.setExceptiontype("CommonException");
                        submitCallBackListener.onFailure(new ServiceException(errorVO));
                    }
                }
            }
            
            @Override
            public void onFailure(ServiceException exception) {
                if (submitCallBackListener != null) {
                    submitCallBackListener.onFailure(exception);
                }
            }
        });
        // The department ID is appended after the shared parameters. String.valueOf turns a null
        // object into the text "null".
        List<NameValuePair> nvps = makeNvps(makeOrdersInfoVO, shippingFee);
        nvps.add(new BasicNameValuePair("AssignDepartmentID", String.valueOf(makeOrdersInfoVO.getAssignDepartmentID())));
        ajaxUtil.post(urlBespeakSubmit, nvps);
    }
    
    /**
     * 普通提交
     * @param makeOrdersInfoVO 提交的参数
     * @param shippingFee 运费
     */
    @Override
    public void submit(MakeOrdersInfoVO makeOrdersInfoVO, double shippingFee) {
        // Posts the shared order parameters to the normal order endpoint. The listener gets only
        // the code and message.
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO msg) {
                if (submitCallBackListener != null) {
                    try {
                        ResultBusinessVO<String> result = new ResultBusinessVO<>();
                        result.setCode(msg.getCode());
                        result.setMsg(msg.getMessage());
                        submitCallBackListener.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorVO errorVO = new ErrorVO();
                        errorVO.setErrormessage(e.getMessage());
                        errorVO.setExceptiontype("CommonException");
                        submitCallBackListener.onFailure(new ServiceException(errorVO));
                    }
                    
                }
            }
            
            @Override
            public void onFailure(ServiceException exception) {
                if (submitCallBackListener != null) {
                    submitCallBackListener.onFailure(exception);
                }
            }
        });
        List<NameValuePair> nvps = makeNvps(makeOrdersInfoVO, shippingFee);
        ajaxUtil.post(urlSubmit, nvps);
    }
    
    /**
     * Builds the parameter list shared by submit and bespeakSubmit: invoice fields, amounts, the
     * address, the first delivery entry, the cart products wrapped as
     * {"ShoppingCartProduct":[...]}, and the shipping fee.
     */
    private List<NameValuePair> makeNvps(MakeOrdersInfoVO makeOrdersInfoVO, double shippingFee) {
        List<NameValuePair> nvps = new ArrayList<>();
        // Getter values that are not wrapped are passed as they are. The fields wrapped in
        // String.valueOf send the text "null" when their getter returns a null object.
        nvps.add(new BasicNameValuePair("WelFareReceiveIDList", makeOrdersInfoVO.getSelectWelFareReceiveIds()));//福利单
        nvps.add(new BasicNameValuePair("CashCouponCodeList", makeOrdersInfoVO.getRedPacketCouponCodes()));
        nvps.add(new BasicNameValuePair("InvoiceHeader", makeOrdersInfoVO.getInvoiceHeader()));
        nvps.add(new BasicNameValuePair("invoicetaxno", makeOrdersInfoVO.getInvoiceTaxNo()));
        nvps.add(new BasicNameValuePair("invoiceemail", makeOrdersInfoVO.getInvoiceEmail()));
        nvps.add(new BasicNameValuePair("InvoiceBuyerAddress", makeOrdersInfoVO.getInvoiceBuyerAddress()));
        nvps.add(new BasicNameValuePair("InvoiceBuyerPhone", makeOrdersInfoVO.getInvoiceBuyerPhone()));
        nvps.add(new BasicNameValuePair("InvoiceBuyerBank", makeOrdersInfoVO.getInvoiceBuyerBank()));
        nvps.add(new BasicNameValuePair("InvoiceBuyerAccount", makeOrdersInfoVO.getInvoiceBuyerAccount()));
        // Money amounts use the two-decimal field format, so an amount of 12.5 is sent as "12.50".
        nvps.add(new BasicNameValuePair("AmountDue", df.format(makeOrdersInfoVO.getAmountDue())));//应付款
        nvps.add(new BasicNameValuePair("AmountPaid", df.format(makeOrdersInfoVO.getAmountPaid())));//商品金额
        nvps.add(new BasicNameValuePair("PromotionCouponCode", String.valueOf(makeOrdersInfoVO.getPromotionCouponCode()))); //换购券
        nvps.add(new BasicNameValuePair("CouponRealUseAmount", df.format(makeOrdersInfoVO.getCouponRealUseAmount())));
        nvps.add(new BasicNameValuePair("AddressAdditionalInfo", String.valueOf(makeOrdersInfoVO.getAddressAdditionalInfo())));
        nvps.add(new BasicNameValuePair("longitude", String.valueOf(makeOrdersInfoVO.getLongitude())));
        nvps.add(new BasicNameValuePair("latitude", String.valueOf(makeOrdersInfoVO.getLatitude())));
        nvps.add(new BasicNameValuePair("address", String.valueOf(makeOrdersInfoVO.getAddress())));
        nvps.add(new BasicNameValuePair("addressHeader", String.valueOf(makeOrdersInfoVO.getAddressHeader())));
        nvps.add(new BasicNameValuePair("ProductTypeKey", makeOrdersInfoVO.getProductTypeKey())); //外送方式
        // 收货信息取第一个配送信息，没有则用空的配送信息
        DistributionVO distributionVO;
        // Only the first delivery entry is sent. An empty list uses a new DistributionVO with its
        // default values, while a null list throws here.
        if (makeOrdersInfoVO.getListDistribution().size() > 0) {
            distributionVO = makeOrdersInfoVO.getListDistribution().get(0);
        } else {
            distributionVO = new DistributionVO();
        }
        nvps.add(new BasicNameValuePair("ReceiverCustomerName", distributionVO.getReceiverCustomerName()));
        nvps.add(new BasicNameValuePair("ReceiverCustomerPhone", distributionVO.getReceiverCustomerPhone()));
        nvps.add(new BasicNameValuePair("DelOrderNote", distributionVO.getDelOrderNote()));
        // The boolean planned-shipping flag is sent as "1" or "0".
        nvps.add(new BasicNameValuePair("IsPlanShipping", distributionVO.getIsPlanShipping() ? "1" : "0"));
        nvps.add(new BasicNameValuePair("PlanShippingDate", distributionVO.getPlanShippingDate()));
        nvps.add(new BasicNameValuePair("PlanShippingTime", distributionVO.getPlanShippingTime()));
        Log.d("传递的值：", "发票：" + makeOrdersInfoVO.getInvoiceHeader() + "地址：" + makeOrdersInfoVO.getAddress() + "坐标：" +
                makeOrdersInfoVO.getLongitude() + "%%%%" + makeOrdersInfoVO.getLatitude() + "手写地址：" +
                makeOrdersInfoVO.getAddressAdditionalInfo());
        // Same {"ShoppingCartProduct":[...]} envelope as sync, here built from the order's product
        // list.
        StringBuilder strb = new StringBuilder();
        strb.append("{\"ShoppingCartProduct\":");
        strb.append(AppConstant.GSON.toJson(makeOrdersInfoVO.getListProduct()));
        strb.append("}");
        nvps.add(new BasicNameValuePair("DataSet", strb.toString()));
        // The fee is joined with Double.toString and not with df. A fee of 8 is therefore sent as
        // "8.0", and 8.5 as "8.5".
        nvps.add(new BasicNameValuePair("ShippingFee", shippingFee + ""));
        return nvps;
    }
    
    @Override
    public void setCartServiceGetReductionCallBackListener(CartServiceGetReductionCallBackListener l) {
        this.reductionCallBackListener = l;
    }
    
    @Override
    public void getReduction(double amountPaid) {
        // Posts the amount and the "Android" platform name. The reply goes through the same
        // parsing as getLargeSpending, to reductionCallBackListener.
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO msg) {
                if (reductionCallBackListener != null) {
                    try {
                        ResultBusinessVO<List<LargeSpendingItemVO>> result = new ResultBusinessVO<>();
                        result.setCode(msg.getCode());
                        result.setMsg(msg.getMessage());
                        if (msg.getData() != null) {
                            JsonObject data = msg.getData();
                            List<LargeSpendingItemVO> list = AppConstant.GSON.fromJson(data.get("Table"),
                                    new TypeToken<List<LargeSpendingItemVO>>() {
                                    }.getType());
                            // Same rule as the large-spending list: prices are rounded to two
                            // decimals, and only free, in-stock items start checked.
                            for (LargeSpendingItemVO localCartItemProduct : list) {
                                localCartItemProduct.setPrice(Arith.round(localCartItemProduct.getPrice(), 2));
                                localCartItemProduct.setCheck(localCartItemProduct.getPrice() <= 0 && localCartItemProduct
                                        .getUUStockQty() > 0);
                            }
                            result.setData(list);
                            reductionCallBackListener.onSuccess(result);
                        } else {
                            ErrorVO errorVO = new ErrorVO();
                            errorVO.setErrormessage("服务端停止服务");
                            errorVO.setExceptiontype("CommonException");
                            reductionCallBackListener.onFailure(new ServiceException(errorVO));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorVO errorVO = new ErrorVO();
                        errorVO.setErrormessage(e.getMessage());
                        errorVO.setExceptiontype("CommonException");
                        reductionCallBackListener.onFailure(new ServiceException(errorVO));
                    }
                }
            }
            
            @Override
            public void onFailure(ServiceException exception) {
                if (reductionCallBackListener != null) {
                    reductionCallBackListener.onFailure(exception);
                }
            }
        });
        List<NameValuePair> nvps = new ArrayList<>();
        // The local "#.##" format drops trailing zeros, so 20.00 is sent as "20".
        DecimalFormat df = new DecimalFormat("#.##");
        nvps.add(new BasicNameValuePair("amountPaid", df.format(amountPaid)));
        nvps.add(new BasicNameValuePair("PlatForm", saleChannel));
        ajaxUtil.post(urlGetReduction, nvps);
    }
    
    @Override
    public void setInvalidPromotionCallBackListener(CartServiceGetInvaidPromotionCallBackListener l) {
        this.InvaidPromotionCallBackListener = l;
    }
    
    @Override
    public void getInvalidPromotion() {
        // Posts with no parameters. The Table rows are passed on as parsed, with no rounding or
        // check flags.
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO msg) {
                if (InvaidPromotionCallBackListener != null) {
                    try {
                        ResultBusinessVO<List<LocalCartItemProduct>> result = new ResultBusinessVO<>();
                        result.setCode(msg.getCode());
                        result.setMsg(msg.getMessage());
                        if (msg.getData() != null) {
                            JsonObject data = msg.getData();
                            // If Table is missing, Gson returns null and the listener's onSuccess
                            // receives null data, because no loop here dereferences the list.
                            List<LocalCartItemProduct> list = AppConstant.GSON.fromJson(data.get("Table"),
                                    new TypeToken<List<LocalCartItemProduct>>() {
                                    }.getType());
                            result.setData(list);
                            InvaidPromotionCallBackListener.onSuccess(result);
                        } else {
                            ErrorVO errorVO = new ErrorVO();
                            errorVO.setErrormessage("服务端停止服务");
                            errorVO.setExceptiontype("CommonException");
                            InvaidPromotionCallBackListener.onFailure(new ServiceException(errorVO));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorVO errorVO = new ErrorVO();
                        errorVO.setErrormessage(e.getMessage());
                        errorVO.setExceptiontype("CommonException");
                        InvaidPromotionCallBackListener.onFailure(new ServiceException(errorVO));
                    }
                }
            }
            
            @Override
            public void onFailure(ServiceException exception) {
                if (InvaidPromotionCallBackListener != null) {
                    InvaidPromotionCallBackListener.onFailure(exception);
                }
            }
        });
        List<NameValuePair> nvps = new ArrayList<>();
        ajaxUtil.post(urlCheckPromotion, nvps);
    }
    
    @Override
    public void submitMoneyPay(String orderCode, String value) {
        // Sends the order code and payment method ID. The raw ResultBusinessVO carries only the
        // code and message. It goes to commentCallBackListener, which getOrdersProduct also uses.
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO msg) {
                if (commentCallBackListener != null) {
                    try {
                        ResultBusinessVO result = new ResultBusinessVO<>();
                        result.setCode(msg.getCode());
                        result.setMsg(msg.getMessage());
                        commentCallBackListener.OnSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorVO errorVO = new ErrorVO();
                        errorVO.setErrormessage(e.getMessage());
                        errorVO.setExceptiontype("CommonException");
                        commentCallBackListener.OnFailure(new ServiceException(errorVO));
                    }
                    
                }
            }
            
            @Override
            public void onFailure(ServiceException exception) {
                if (commentCallBackListener != null) {
                    commentCallBackListener.OnFailure(exception);
                }
            }
        });
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("ordercode", orderCode));
        nvps.add(new BasicNameValuePair("PaymentMethodId", value));
        ajaxUtil.post(urlsubmitMoneyPay, nvps);
    }
    
    
    @Override
    public void getOrdersProduct(List<CartItemSyncVO> list) {
        // Uploads the selected cart items and gets back the order product list through
        // commentCallBackListener.
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO msg) {
                if (commentCallBackListener != null) {
                    try {
                        ResultBusinessVO<List<OrderProductsVo>> result = new ResultBusinessVO<>();
                        result.setCode(msg.getCode());
                        result.setMsg(msg.getMessage());
                        // There is no null check on data. A reply without data throws on j.get,
                        // and that reaches onFailure with the exception's message.
                        JsonObject j = msg.getData();
                        
                        Type listType = new TypeToken<List<OrderProductsVo>>() {
                        }.getType();
                        List<OrderProductsVo> vo = AppConstant.GSON.fromJson(j.get("Table"), listType);
                        result.setData(vo);
                        commentCallBackListener.OnSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorVO errorVO = new ErrorVO();
                        errorVO.setErrormessage(e.getMessage());
                        errorVO.setExceptiontype("CommonException");
                        commentCallBackListener.OnFailure(new ServiceException(errorVO));
                    }
                }
            }
            
            @Override
            public void onFailure(ServiceException exception) {
                if (commentCallBackListener != null) {
                    commentCallBackListener.OnFailure(exception);
                }
            }
        });
        List<NameValuePair> nvps = new ArrayList<>();
        
        nvps.add(new BasicNameValuePair("PlatForm", saleChannel));
        
        // The items are serialized into the same {"ShoppingCartProduct":[...]} envelope as the
        // other cart calls.
        String modelList = AppConstant.GSON.toJson(list);
        nvps.add(new BasicNameValuePair("DataSet", "{\"ShoppingCartProduct\":" + modelList + "}"));
        ajaxUtil.post(urlgetOrderProducts, nvps);
    }
    
    
    private final static String ShoppingCart_Delete = AppConstant.SERVIC_URL + "ShoppingCart/ShoppingCart_Delete_V1.ashx";
    
    // 删除 - - - 删除购物车里的商品
    public static void goShoppingCart_Delete(AjaxUtilCallBackListener listener, List<CartItemSyncVO> list, int isDeleteAll) {
        // The caller's listener gets the raw reply, and nothing is parsed or counted here.
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(listener);
        
        StringBuilder ProductVariantIDList = new StringBuilder();
        StringBuilder PromotionIDList = new StringBuilder();
        
        // Items with a PromotionID above zero are deleted by promotion ID, and all others by
        // variant ID. Each ID gets a leading comma, and replaceFirst removes the first comma.
        // Example: promotion 5 and variants 11 and 12 give PromotionIDList "5" and
        // ProductVariantIDList "11,12". An empty side is sent as "".
        for (CartItemSyncVO lvCartItemSyncVO : list) {
            if (lvCartItemSyncVO.getPromotionID() > 0) {
                PromotionIDList.append(",").append(lvCartItemSyncVO.getPromotionID());
            } else {
                ProductVariantIDList.append(",").append(lvCartItemSyncVO.getProductVariantID());
            }
        }
        
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("isDeleteAll", "" + isDeleteAll));//0表示从表筛选，1表示删除全部
        nvps.add(new BasicNameValuePair("ProductVariantIDList", ProductVariantIDList.toString().replaceFirst
                (",", "")));
        nvps.add(new BasicNameValuePair("PromotionIDList", PromotionIDList.toString().replaceFirst(",", "")));
        ajaxUtil.post(ShoppingCart_Delete, nvps);
    }
    
    
    /*
     这个接口进行同步商品的个数
     */
    private final static String ShoppingCartSyncSingle = AppConstant.SERVIC_URL + "ShoppingCart/ShoppingCartSyncSingle_V1.ashx";
    
    /**
     * Sends one variant's quantity as the caller's strings, with no checks. The caller's listener
     * handles the raw reply.
     */
    public void goShoppingCartSyncSingle(AjaxUtilCallBackListener listener, String varId, String qty) {
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(listener);
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("ProductVariantID", varId));
        nvps.add(new BasicNameValuePair("Qty", qty));
        ajaxUtil.post(ShoppingCartSyncSingle, nvps);
    }
    
    private final static String GetShoppingCartSyncPromotForLargeSpending = AppConstant.SERVIC_URL + "ShoppingCart/GetPromotForLargeSpending_B_V1.ashx";
    
    // 获取超值换购的商品数据
    public void goGetShoppingCartSyncPromotForLargeSpending(AjaxUtilCallBackListener listener) {
        
        // Posts with no parameters and leaves the reply entirely to the caller's listener.
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(listener);
        List<NameValuePair> nvps = new ArrayList<>();
        ajaxUtil.post(GetShoppingCartSyncPromotForLargeSpending, nvps);
    }
    
    
    // 超值换购得到的同步商品的库存的接口
    private final static String GetShoppingCartSyncPromotForLargeSpendingStocks = AppConstant.SERVIC_URL +
            "ShoppingCart/GetShoppingCartSyncPromotForLargeSpendingStocks_V1.ashx";
    
    // 请求参数 ProductVariantIDList：多个id用“,”分隔
    
    public void goGetShoppingCartSyncPromotForLargeSpendingStocks(String ProductVariantIDList, AjaxUtilCallBackListener listener) {
        // Posts to ProductServiceImpl.urlProductStock with the caller's comma-separated variant ID
        // list. The caller's listener handles the reply.
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(listener);
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("ProductVariantIDList", ProductVariantIDList));
        ajaxUtil.post(ProductServiceImpl.urlProductStock, nvps);
        
    }
    
    private final static String ShoppingCart_CheckStock = AppConstant.SERVIC_URL + "ShoppingCart/ShoppingCart_Check_V1.ashx";
    
    /**
     * @param shippingFee 运费
     * @param amountPaid 此参数是商品的总金额
     * @param listForSync 需要校验的商品
     * @param cartServiceSyncCallBackListener 回调
     */
    public void goShoppingCart_CheckStock(double
                                                  shippingFee, double amountPaid, List<CartItemSyncVO> listForSync,
                                          CartServiceSyncCallBackListener cartServiceSyncCallBackListener) {
        // The reply goes through MySycnCallBackListener with -9527, so it is parsed like a sync
        // reply but does not change the shared cart count. It also clears isSyncing when it
        // arrives.
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        ajaxUtil.setAjaxUtilCallBackListener(new MySycnCallBackListener
                (cartServiceSyncCallBackListener, -9527));
        List<NameValuePair> nvps = new ArrayList<>();
        StringBuilder data = new StringBuilder();
        data.append("{\"ShoppingCartProduct\":");
        data.append(AppConstant.GSON.toJson(listForSync));
        data.append("}");
        // amountPaid is joined as a plain double, with no formatting, so 12 is sent as "12.0".
        nvps.add(new BasicNameValuePair("AmountPaid", "" + amountPaid));
        // Selected welfare IDs are sent only when a shared order info object exists. Otherwise the
        // parameter is left out.
        if (AppStatic.makeOrdersInfoVO != null) {
            nvps.add(new BasicNameValuePair("WelFareReceiveIDList", AppStatic.makeOrdersInfoVO.getSelectWelFareReceiveIds()));
        }
        nvps.add(new BasicNameValuePair("shoppingcartproduct", data.toString()));
        nvps.add(new BasicNameValuePair("ShippingFee", shippingFee + ""));
        ajaxUtil.post(ShoppingCart_CheckStock, nvps);
    }
    
    /**
     * @param context 方法中会给页面同步购物车
     */
    
    public static void syncStatic(Context context) {
        // Same upload with no welfare listener.
        syncStatic(context, null);
    }
    
    /*
    把本地购物车同步到服务端，然后清空本地购物车
     */
    public static void syncStatic(Context context, final OnWelFareListDataGotListener onWelFareListDataGotListener) {
        // Reads the local cart and converts it through OperatePromoData into sync items. These are
        // uploaded with isSelect 0, or an empty select request is sent when there are none. The
        // local cart is cleared afterwards.
        LocalCartService localCartService = new LocalCartServiceImpl(context);
        List<LocalCartItemProduct> list = localCartService.getList();
        List<LocalCartItemProduct> listForSync = new ArrayList<>();
        OperatePromoData operatePromoData = new OperatePromoData();
        List<CartItemSyncVO> listForSync1 = operatePromoData.getListSync(operatePromoData.operatePromoData(list));
        AjaxUtil ajaxUtil = new AjaxUtilImpl();
        CartServiceSyncCallBackListener cartServiceSyncCallBackListener = new CartServiceSyncCallBackListener() {
            @Override
            public void onSuccess(ResultBusinessVO<CartSyncBackVO> msg, int clientRequestCode) {
                Log.d("切换城市购物车上传成功", msg.toString());
                // Sets the welfare notice flag from this reply's welfare list, then calls the
                // optional listener. This runs for replies with any code, because it does not
                // check isSuccess. Failures are ignored.
                List<CartWelFareVO> cartWelFareVOs = msg.getData().getCartWelFareVOList();
                AppStatic.welFareNoticeBarCanShow = (cartWelFareVOs != null && cartWelFareVOs.size() > 0);
                if (onWelFareListDataGotListener != null)
                    onWelFareListDataGotListener.onWelFareListGot();
            }
            
            @Override
            public void onFailure(ServiceException exception, int clientRequestCode) {
            
            }
        };
        // -9527 keeps this reply from changing the shared cart count. This method neither checks
        // nor sets isSyncing, but its reply clears it.
        MySycnCallBackListener mySycnCallBackListener = new MySycnCallBackListener
                (cartServiceSyncCallBackListener, -9527);
        ajaxUtil.setAjaxUtilCallBackListener(mySycnCallBackListener);
        List<NameValuePair> nvps = new ArrayList<>();
        if (listForSync1.size() > 0) {
            StringBuilder data = new StringBuilder();
            data.append("{\"ShoppingCartProduct\":");
            data.append(AppConstant.GSON.toJson(listForSync1));
            data.append("}");
            nvps.add(new BasicNameValuePair("isSelect", String.valueOf(0)));
            nvps.add(new BasicNameValuePair("shoppingcartproduct", data.toString()));
            Log.i("shoppingcartproduct\t", data.toString());
            ajaxUtil.post(urlSync, nvps);
        } else {
            ajaxUtil.post(urlSyncSelect, nvps);
        }
        // Runs after post() returns and does not depend on the reply. The local cart is therefore
        // emptied whether or not the upload succeeded.
        localCartService.deleteAll();
    }
    
    /**
     * Called by syncStatic after its upload reply has been handled and the welfare notice flag has
     * been updated.
     */
    public interface OnWelFareListDataGotListener {
        void onWelFareListGot();
    }
}
