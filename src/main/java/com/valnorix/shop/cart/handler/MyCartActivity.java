/*
 * Shows the shopping cart and keeps its rows in listProduct, loaded from the local database when
 * logged out or from the server list in AppStatic when logged in. Quantity changes and deletions
 * are first merged as deltas into listSyncStep and then pushed with cartService.sync. The shared
 * sync callback set up in onCreate routes each result by its request code and often re-clicks the
 * button that started it. statistical() runs after every change: it recounts units and prices,
 * picks the large-spending redemption and gift items, refreshes the adapter and sets the totals
 * bar. Checkout runs from the tvSettlement click through doSubmit and goSubmitOK to
 * doSubmit4typeKey, which writes AppStatic.makeOrdersInfoVO and asks the server to check stock
 * before opening the order screen. onCreate must run before anything else, because it creates the
 * lists, services and order info that every other method uses.
 */
package com.valnorix.shop.cart.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.service.CartServiceGetInvaidPromotionCallBackListener;
import com.valnorix.shop.cart.service.CartServiceImpl;
import com.valnorix.shop.cart.service.CartServiceSyncCallBackListener;
import com.valnorix.shop.cart.service.LocalCartService;
import com.valnorix.shop.cart.service.LocalCartServiceImpl;
import com.valnorix.shop.cart.view.CartItemGiftView;
import com.valnorix.shop.cart.view.CartItemGiftView2;
import com.valnorix.shop.cart.view.CartItemGiftView3;
import com.valnorix.shop.cart.view.CartWelFareItemView;
import com.valnorix.shop.cart.vo.CartItemSyncVO;
import com.valnorix.shop.cart.vo.CartSyncBackVO;
import com.valnorix.shop.cart.vo.CartWelFareVO;
import com.valnorix.shop.cart.vo.EnoughToChangeVO;
import com.valnorix.shop.cart.vo.LargeSpendingItemVO;
import com.valnorix.shop.cart.vo.MakeOrdersInfoVO;
import com.valnorix.shop.cart.vo.MyCartCheckVO;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppDaoSession;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.Arith;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.GetCartNum;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.SectionServiceImpl;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.MyListView;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.greendao.LocalCartItemGift;
import com.valnorix.shop.greendao.LocalCartItemGiftDao;
import com.valnorix.shop.greendao.LocalCartItemProduct;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.home.service.SetSomeThingCallBlack;
import com.valnorix.shop.home.vo.HomeData;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.product.handler.ProductSearchActivity;
import com.valnorix.shop.product.vo.ProductListUUStockVO;
import com.valnorix.shop.user.handler.MyFavoriteActivity;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.web.PopADCommandDealer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick handles the top bar, the footer buttons, the per-row quantity controls and the gift
 * views, and tells them apart by view id. Most cart changes end in statistical(), which recomputes
 * totals from the checked rows.
 */
public class MyCartActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Ids given at run time to gift views so that onClick can tell them apart from layout ids: the
     * first is for per-row gifts, the second for large-gift and large-redemption views.
     */
    static final int CartItemGiftViewID = 11010101;
    static final int CartItemGiftViewID2 = 11010102;
    /**
     * Static handle to the most recently created instance; onCreate assigns it.
     */
    public static MyCartActivity myCartActivity;
    /**
     * msgNoUUStockQty is the toast shown when a row with no stock is tapped to adjust its
     * quantity.
     */
    static final String tag            = "MyCartActivity",msgNoUUStockQty = "没有库存，不能调整购买数量、下单";
    static final double minPay = 50;
    private static long currentSession = 0;
    /**
     * These request codes serve two purposes: some are passed to startActivityForResult and
     * handled in onActivityResult, others are passed as the requestType of cartService.sync and
     * picked up by the switch in the sync success callback, which decides what happens once the
     * sync finishes.
     */
    static final int    requestCodeAdjustmentNum = 100;
    static final int    requestCodeInitSync      = 110;
    static final int    requestCodeFinishSync    = 120;
    static final int    requestCodeNextSync      = 130;
    static final int    requestCodeGotoFavoriateSync      = 1060;
    static final int    requestCodeGotoHomeSync      = 1065;
    static final int    requestCodeGotoRightMenuSync      = 1070;
    static final int    requestCodeGotoFavoriateLogin= 1050;
    static final int    requestCodeSettlementLogin   = 1040;
    static final int    requestCodeMakeOrders     = 2000;
    // 限制MakeOrdersActivity返回到购物车，导致购物车的数据刷新；
    public static boolean needResume  = true;
    /**
     * Handled in the sync callback by replacing the server list and redrawing the cart.
     */
    static final int requestCodeResume = 3000;
    /**
     * Request code used to open MakeOrdersActivityNew. A non-OK result with this code reaches
     * needResume = false in onActivityResult, so returning from the order screen without a result
     * skips one full reload. An OK result leaves needResume alone, so the cart reloads.
     */
    static final int requestCodeMakeOrdersActivityNew     = 133;
    static final int requestMakeOrdersActivityNew         = 134;

    ListView    lvList;
    TopBarView  topBar;
    TextView    tvCheckAll, btn_CheckAll, tvNumAll, tvPriceTotal, tvReduction;
    TextView    tvDelete, tvGotoFavoriate, tvGotoHome;
    TextView    tvNum;
    LinearLayout tvSettlement;
    TextView tvShippintFee;
    GridView   gridOthersBuy;
    /**
     * 页面刷新的标志
     */
    private boolean isRefreshCheck = true;
    private boolean isCheckEd = true,onResume = false;
    LinearLayout llEmpty, llTotal,llOthersBuy, llSettlement;
    private LinearLayout ll_add_package;
    private TextView tv_package;
    /**
     * isLargePromation is set to false by onResume before the large-spending request and back to
     * true only when that request succeeds; the checkout click is refused while it is false.
     */
    private boolean     isLargePromation = true, isReduction = true;
    // 登录后先同步本地购物车，同步完成后继续结算
    private boolean     isSettleAfterSync = false;
    CartServiceImpl cartService;
    /**
     * The adapter gets these same list objects in onCreate, so the loaders clear and refill them
     * in place instead of assigning new lists.
     */
    List<LargeSpendingItemVO> listLargeGift = new ArrayList<>();
    List<LargeSpendingItemVO> listLargeSpendingPaterALL = new ArrayList<>();
    /**
     * listLargeSpending holds the redemption items currently chosen; statistical(true) clears and
     * refills it, and the checkbox handlers add and remove entries. listReduction supplies the
     * order reduction, and only its first entry is sent at checkout.
     */
    List<LargeSpendingItemVO> listLargeSpending, listReduction;

    LocalCartService localCartService;
    /**
     * Stays null until onCreate. showData clears and refills this same instance, because
     * AdapterCart holds a reference to it.
     */
    List<LocalCartItemProduct> listProduct = null;
    /**
     * Pending quantity deltas for the server. Entries are keyed by variant, promotion, promotion
     * item and gift item id and merged by save(). The sync callback, the single-item sync and the
     * delete call clear the list after a success.
     */
    List<CartItemSyncVO> listSyncStep;
    AdapterCart adapterCart;
    /**
     * Rows marked for deletion by deleteOne and removed from the lists when the delete call
     * succeeds.
     */
    List<LocalCartItemProduct> deleteList = new ArrayList<>();
    LocalCartItemGiftDao localCartItemGiftDao;
    OthersBuyAdapater othersBuyAdapater = null;
    //是否全选 和是否需要配送费
    boolean isCheckedAll = false,isNeedShippingFee = false;
    /**
     * numAll counts every unit shown in the total, including gifts, large items and welfare;
     * numProduct counts only the main products and components.
     */
    int numAll = 0, numProduct = 0,s=1,subS=1;
    /**
     * Cached shopping-bag section from getPackageSection; setPackageSection reuses it on every
     * recount without another request.
     */
    HomeData.TableBean ShoppingBag;
    /**
     * While true, statistical auto-selects a large gift. A manual gift choice sets it to false so
     * the next recount keeps the user's pick, and the recount then sets it back to true.
     */
    boolean isLargeGiftRefresh = true;
    SectionServiceImpl sectionService ;
    private MyOnCheckedChangeListener onCheckedChangeListener = new MyOnCheckedChangeListener();


    /**
     * Checking a gift also checks the row it belongs to, so a gift can't be bought without its
     * main product. Unchecking a gift leaves the row checked. When logged out, the gift's new
     * state is written to the local gift table.
     */
    CompoundButton.OnCheckedChangeListener giftCcheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            LocalCartItemGift tag = (LocalCartItemGift) compoundButton.getTag();
            tag.setCheck(b);
            if (b) {
                boolean finded = false;
                // Finds the row whose gift list contains this gift, using the gift's equals, and
                // stops at the first match.
                for (LocalCartItemProduct prod : listProduct) {
                    List<LocalCartItemGift> list = prod.getListGift();
                    for (LocalCartItemGift gift : list) {
                        if (gift.equals(tag)) {
                            //true 主产品选中
                            prod.setCheck(true);
                            finded = true;
                            break;
                        }
                    }
                    if (finded) {
                        break;
                    }
                }
            }
            // When logged in, gift state lives only in memory and goes to the server through the
            // checkout lines.
            if (!isLogined()) {
                localCartItemGiftDao.update(tag);
            }
            statistical(true);
        }
    };
    //大额优惠赠品
    CompoundButton.OnCheckedChangeListener largeGiftcheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            for(LargeSpendingItemVO vo : listLargeGift){
                vo.setCheck(false);
            }
            if(b){
               LargeSpendingItemVO  tag = (LargeSpendingItemVO) compoundButton.getTag();
                tag.setCheck(true);
            }
            // Once the gift stock query has succeeded, later taps are checked against the stock
            // already stored on the items.
            if(islistLargeGiftHasStockQTY) {
                 LargeGiftonCheckedChanged(compoundButton,b);
            }else {
                goGetShoppingCartSyncPromotForGiftStocks(new SetSomeThingCallBlack() {
                    @Override
                    public void doSomeThing() {
                        LargeGiftonCheckedChanged(compoundButton,b);
                    }
                });
            }
        }
    };
    //大额优惠换购
    CompoundButton.OnCheckedChangeListener largeSpendingCcheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if(islistLargeSpendingPaterHasStockQTY) {
                 LargeSpendingonCheckedChanged(compoundButton,b);
            }else {
                goGetShoppingCartSyncPromotForLargeSpendingStocks(new SetSomeThingCallBlack() {
                    @Override
                    public void doSomeThing() {
                        LargeSpendingonCheckedChanged(compoundButton,b);
                    }
                });
            }
        }
    };

    /**
     * The HasStockQTY flags become true when a stock query succeeds. The ...ing flags mark a query
     * as started and stay true after a success, so no further stock query runs until
     * goGetShoppingCartSyncPromotForLargeSpending resets all four flags. A failure resets both
     * flags of its own pair.
     */
    boolean isstatistical = false,islistLargeGiftHasStockQTY=false,islistLargeGiftHasStockQTYing=false;
    boolean islistLargeSpendingPaterHasStockQTY=false,islistLargeSpendingPaterHasStockQTYing=false;
    /**
     * Threshold total from the last statistical(true): checked products plus gifts, minus the
     * reduction and presale items, plus selected welfare. Large promotions are enabled and
     * auto-picked against it.
     */
    double publicPreSaleD;


    /**
     * Loads the shopping-bag config section. The first table row supplies the title and a
     * navigation url, which is kept as the view's tag for onClick. The entry is hidden when the
     * cart and the welfare list are both empty, and also on error.
     */
    private void getPackageSection() {
        request("/Common/Section_V1.ashx")
                .params("SectionName", "Config#ShoppingBag")
                .params("GetSection", "1")
                .params("GetSectionItem", "0")
                .params("GetProductInfo", "0")
        .execute(new HttpCallBack<HomeData>(MyCartActivity.this) {
            @Override
            public void onSuccess(HomeData output) {
                List<HomeData.TableBean> table = output.getTable();
                if (table != null && output.getTable().size() > 0) {
                    ShoppingBag = output.getTable().get(0);
                    tv_package.setText(String.format("%s >", ShoppingBag.getSectionTitle()));
                    ll_add_package.setTag(ShoppingBag.getNavigationUrl());
                    //有商品或有福利时才显示
                    boolean isEmpty = (listProduct == null || listProduct.size() <= 0)&&(AppStatic.makeOrdersInfoVO==null||
                            AppStatic.makeOrdersInfoVO.getCartWelFareVOList()==null||
                            AppStatic.makeOrdersInfoVO.getCartWelFareVOList().size()<=0);
                    ll_add_package.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                } else {
                    ll_add_package.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ApiException e) {
                ll_add_package.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the hot-sale section shown when the cart is empty. statistical calls it only while
     * othersBuyAdapater is still null, so it loads once per activity.
     */
    private void getOtherBuy() {
        request("/Common/Section_V1.ashx")
                .params("SectionName", "Config#HotSale")
                .params("GetSection", "0")
                .params("GetSectionItem", "1")
                .params("GetProductInfo", "1")
        .execute(new HttpCallBack<HomeData>(MyCartActivity.this) {
            @Override
            public void onSuccess(HomeData output) {
                List<HomeData.TableBean> table = output.getTable();
                if (table != null && output.getTable().size() > 0) {
                    // Lays the grid out as a single row: one column per item, each 106dp wide. For
                    // example 5 items give a 530dp wide grid with 5 columns.
                    int pox = AppStatic.dp2px(106) * output.getTable().size();
                    LinearLayout.LayoutParams layoutParamsM = new LinearLayout.LayoutParams(pox, LinearLayout.LayoutParams.WRAP_CONTENT);
                    gridOthersBuy.setLayoutParams(layoutParamsM);
                    gridOthersBuy.setNumColumns(output.getTable().size());
                    othersBuyAdapater = new OthersBuyAdapater(output.getTable());
                    gridOthersBuy.setAdapter(othersBuyAdapater);
                    // Reads AppStatic.makeOrdersInfoVO without a null check; onCreate creates it
                    // before any request is made.
                    llOthersBuy.setVisibility((listProduct.size() <= 0 && !AppStatic.makeOrdersInfoVO.hasWelFareList()) ? View.VISIBLE : View.GONE);
                } else {
                    llOthersBuy.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    /**
     * 填充打包
     */
    private void setPackageSection() {
        if (ShoppingBag != null) {
            tv_package.setText(String.format("%s >", ShoppingBag.getSectionTitle()));
            ll_add_package.setTag(ShoppingBag.getNavigationUrl());
            boolean isEmpty = (listProduct == null || listProduct.size() <= 0) &&
                    (AppStatic.makeOrdersInfoVO == null || AppStatic.makeOrdersInfoVO.getCartWelFareVOList() == null ||
                            AppStatic.makeOrdersInfoVO.getCartWelFareVOList().size() <= 0);
            ll_add_package.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        } else {
            ll_add_package.setVisibility(View.GONE);
        }
    }

    /**
     * Merges one quantity delta into listSyncStep; newQty is a change, not a total, and a zero
     * delta is ignored. A new key gets an entry holding the delta; an existing key adds to it, and
     * an entry whose sum reaches zero is removed because its changes cancel. For example +2 and
     * then -2 removes the entry, while +2 and then -1 leaves qty 1.
     */
    private void save(long productVariantID, long promotionID, long promotionItemID, long pomotionGiftItemID, int newQty,int stepQty) {
        if(newQty!=0){
            CartItemSyncVO find = null;
            for (CartItemSyncVO p : listSyncStep) {
                if (p.getProductVariantID() == productVariantID && p.getPromotionID() == promotionID && p.getPromotionItemID() == promotionItemID
                        && p.getPromotionGiftItemID() == pomotionGiftItemID) {
                    find = p;
                    Log.d("newQty", String.format("同步的地方的值0：%s", newQty));
                    break;
                }
            }
            if (find == null) {
                find = new CartItemSyncVO();
                find.setProductVariantID(productVariantID);
                find.setPromotionID(promotionID);
                find.setPromotionItemID(promotionItemID);
                find.setPromotionGiftItemID(pomotionGiftItemID);
                find.setQty(newQty);//数量
                Log.d("newQty", String.format("同步的地方的值1：%s", newQty));
                find.setStepQty(stepQty);//购买最小单位
                listSyncStep.add(find);
            } else {
                // 数据要累加
                find.setQty(find.getQty() + newQty);
                if (find.getQty() == 0) {//数量归零后直接删掉
                    listSyncStep.remove(find);
                } else {
                    // Keeps the most recent step quantity for the merged entry.
                    find.setStepQty(stepQty);
                }
            }
        }

    }

    /**
     * When logged in with pending deltas, a sync starts with requestCodeFinishSync, and its
     * success branch calls finish() again. By then listSyncStep has been cleared, so syncNoBack
     * returns false.
     */
    @Override
    public void finish() {

        if (!syncNoBack(requestCodeFinishSync)) {
            super.finish();
        }
        super.finish();
    }

    //同步不关联UI
    private boolean syncNoBack(int requestCode) {
        boolean re = false;
        if (AppStatic.isLogined() && listSyncStep.size() > 0) {
            cartService.sync(0, listSyncStep, requestCode);
            re = true;
        }
        return re;
    }

    /**
     * Applies a quantity change to the matching row, found by variant and promotion id. prod
     * carries the old quantity, so prod.getQty() + deltaQty is the target. The change is recorded
     * in listSyncStep and then either saved locally or sent to the server.
     */
    private void changeQty(LocalCartItemProduct prod, int deltaQty) {
        ShowLoadingDialog(MyCartActivity.this);
        long productVariantID = prod.getProductVariantID();
        long promotionID = prod.getPromotionID();
        Log.d("newQty", String.format("当前item的商品ID%s，promotionid%s， stepQty:%s", prod.getProductVariantID(), prod.getPromotionID(), deltaQty));
        for (final LocalCartItemProduct item : listProduct) {
            if (item.getProductVariantID().equals(productVariantID) && item.getPromotionID().equals(promotionID)) {
                //修改数量
                List<LocalCartItemProduct> listComposition = item.getLocalCartItemProduct();
                if (listComposition != null && listComposition.size() > 0) {
                    for (LocalCartItemProduct product : listComposition) {
                        save(product.getProductVariantID(), product.getPromotionID(), product.getPromotionItemID(), 0, product.getStepQty() * deltaQty,product.getStepQty());
                        //修改product的qty；
                        product.setQty(product.getQty() + product.getStepQty() * deltaQty);
                    }
                } else {
                    save(item.getProductVariantID(), item.getPromotionID(), item.getPromotionItemID(), 0, deltaQty, item.getStepQty());
                }
                // Target quantity for the row, e.g. old 3 and delta +2 give 5.
                final int newQty = prod.getQty() + deltaQty;//取产品真实的qty
                /** 同步更新赠品的数量*/
                List<LocalCartItemGift> listGift = item.getListGift();
                if (listGift != null && listGift.size() > 0) {
                    for (LocalCartItemGift g : listGift) {
                        if (g.getQty() == 0) {//数量为0 不接受修改
                            continue;
                        }
                        int currentQty =  g.getQty();
                        if(g.getStepQty()*deltaQty + g.getQty()> 0 ){
                            g.setQty(currentQty + g.getStepQty() * deltaQty);
                        }else {
                            g.setQty(0);
                        }
                        save(g.getProductVariantID(), g.getPromotionID(), g.getPromotionItemID(), g.getPromotionGiftItemID(), g.getStepQty() * deltaQty, g.getStepQty());
                    }
                }
                final int finalNewQty = newQty;
                // For the status codes the inline comment marks as purchase-limited, validity is
                // recomputed against MaxQtyPerOrder, where 0 means no limit. For example a limit
                // of 5 with a target of 6 marks the row invalid; a target of 5 makes it valid
                // again.
                if (item.getPromotionID() > 0
                        && !TextUtils.isEmpty(item.getStatusCode())
                        && (item.getStatusCode().equals("-6") || item.getStatusCode().equals("-7") || item.getStatusCode().equals("-8"))) {//限购
                    //限购
                    if (item.getMaxQtyPerOrder() == 0) {//没有限购
                    } else if (item.getMaxQtyPerOrder() >= finalNewQty) {
                        item.setIsValid(true);
                    } else {
                        item.setIsValid(false);
                    }
                }
                //(区分登录和未登录状态)
                if (!isLogined()) {
                    localCartService.save(item);
                    syncLocalData();
                } else {
                    // Logged in: promotion rows, and rows that would go past stock, are sent as a
                    // full sync whose callback replaces the list with the server's; other rows use
                    // the lighter single-item call.
                    onResume = true;
                    // 促销商品或库存不足时走大同步，否则走单件同步
                    boolean canSyncSingle = false;
                    if (item.getPromotionID() <= 0) {
                        /**
                         * 加一个库存验证
                         */
                        canSyncSingle = inspectUUstock(item, deltaQty);
                    }
                    if (!canSyncSingle) {
                        cartService.sync(1, listSyncStep, requestCodeInitSync);
                    } else {
                        // The single-item call gets the variant id and the absolute target
                        // quantity as strings. On code 1 the row takes the new quantity, pending
                        // deltas and local rows are dropped because the server now holds the cart,
                        // and totals are recounted.
                        cartService.goShoppingCartSyncSingle(new AjaxUtilCallBackListener() {
                            @Override
                            public void onSuccess(ResultVO output) {
                                HideLoadingDialog();
                                if (output.getCode() == 1) {
                                    item.setQty(finalNewQty);
                                    // The two listed status codes are cleared only when the new
                                    // quantity fits the row's stock.
                                    if(finalNewQty<=item.getUUStockQty()) {
                                        if ("-888".equals(item.getStatusCode()) || "-999".equals(item.getStatusCode())) {
                                            item.setStatusCode(null);
                                        }
                                    }
                                    listSyncStep.clear();//同步信息

                                    localCartService.deleteAll();
                                    statistical(true);//删除本地,统计服务端的数据
                                } else {
                                    ToastUtil.show(MyCartActivity.this, "商品数量改变失败,请重试" + output.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(ServiceException se) {
                                HideLoadingDialog();
                                ToastUtil.show(MyCartActivity.this, "商品数量改变失败,请重试" + se.getMessage());
                            }
                        }, prod.getProductVariantID() + "", prod.getQty() + deltaQty + "");
                    }
                }
                // Only the first matching row is changed.
                break;
            }
        }
    }

    /**
     * 加一个库存验证
     */
    public boolean inspectUUstock(List<LocalCartItemProduct> list) {
        boolean isNeedSync = true;
        for (LocalCartItemProduct item : list) {
            isNeedSync = inspectUUstock(item, -item.getQty());//nowQty-delQty =-delQty
            if (!isNeedSync) {//不可以删除的情况
                break;
            }
        }
        return isNeedSync;
    }

    /**
     * Adds up the units of prod's variant already in the cart: standalone rows, bundle components,
     * and checked gifts. A checked gift adds its owner row's quantity. Returns false when that sum
     * plus the delta exceeds prod's stock, or when a matching component is invalid. For example a
     * row with 3 plus a checked gift on a row with 2 gives 5; with stock 6 a delta of +2 makes 7,
     * so it returns false.
     */
    public boolean inspectUUstock(LocalCartItemProduct prod, int deltaQty) {
        int nowQty = 0;
        boolean res=true;
        for (LocalCartItemProduct item : listProduct) {
            List<LocalCartItemProduct> listComposition = item.getLocalCartItemProduct();
            if (listComposition != null && listComposition.size() > 0) {
                for (LocalCartItemProduct product : listComposition) {
                    if (product.getProductVariantID().equals(prod.getProductVariantID())) {
                        if(!product.getIsValid()){
                            res=product.getIsValid();
                        }
                        nowQty += product.getQty();
                    }
                }
            } else {
                if (Objects.equals(item.getProductVariantID(), prod.getProductVariantID())) {
                    nowQty += item.getQty();
                }
            }

            List<LocalCartItemGift> listGift = item.getListGift();
            if (listGift != null) {
                for (LocalCartItemGift gift : listGift) {
                    if (!gift.getCheck()) {
                        continue;
                    }
                    if (Objects.equals(gift.getProductVariantID(), prod.getProductVariantID())) {

                        nowQty += item.getQty();
                    }
                }
            }
        }
        if (nowQty + deltaQty > prod.getUUStockQty()||!res) {// 增量 no
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Most cases that leave the cart first push pending deltas, so the next screen sees the
        // server up to date.
        switch (v.getId()) {
            // syncNoBack(0) only starts the sync; the detail screen opens at once without waiting
            // for it.
            case CartItemGiftViewID: {
                syncNoBack(0);
                gotoProductDetail(((CartItemGiftView) v).getProductGiftItemVO().getProductVariantID().longValue());
                break;
            }
            case CartItemGiftViewID2: {
                // Large-spending and large-gift views carry their item as the view tag.
                LargeSpendingItemVO largeItem = (LargeSpendingItemVO) v.getTag();
                syncNoBack(0);
                gotoProductDetail(largeItem.getProductVariantID(), 0L);
                break;
            }
            // When a sync is started, navigation is left to the requestCodeGotoHomeSync branch,
            // which clicks tvGotoHome again; by then the pending list is empty and the click
            // navigates directly.
            case R.id.ImgHome:
                if (AppStatic.isLogined()) {
                    if (!syncNoBack(requestCodeGotoHomeSync)) {
                        gotoHomeAcitivity();
                        finish();
                    }
                } else {
                    gotoHomeAcitivity();
                    finish();
                }
                break;
            case R.id.tvGotoHome:
                if (AppStatic.isLogined()) {
                    if (!syncNoBack(requestCodeGotoHomeSync)) {
                        gotoHomeAcitivity();
                        finish();
                    }
                } else {
                    gotoHomeAcitivity();
                    finish();
                }
                break;

            // Favorites need a login. After a successful login, onActivityResult clicks this
            // button again.
            case R.id.tvGotoFavoriate:
                if (AppStatic.isLogined()) {
                    if (!syncNoBack(requestCodeGotoFavoriateSync)) {
                        gotoOther(MyFavoriteActivity.class);
                    }
                } else {
                    Intent intent = new Intent(MyCartActivity.this, UserLoginActivity2.class);
                    gotoOtherForResult(intent, requestCodeGotoFavoriateLogin);
                }
                break;
            case R.id.ll_add_package:
                // Holds the url stored by getPackageSection or setPackageSection; nothing happens
                // when it is empty.
                String navigationUrl = (String) ll_add_package.getTag();
                if(!TextUtils.isEmpty(navigationUrl)) {
                    PopADCommandDealer.dealWithCommandFull(this, navigationUrl);
                }
                break;
            case R.id.ivRight:
                gotoOther(ProductSearchActivity.class);
                break;
            case R.id.btn_CheckAll:
            case R.id.tvCheckAll:
                tvCheckAll();
                break;
            case R.id.ivLeft:
                finish();
                break;
            //结算
            case R.id.tvSettlement:
                // Checkout waits until the large-spending request has succeeded. Otherwise a
                // dialog offers to reload the cart, or to close the screen.
                if (isLargePromation&&isReduction) {//大额赠品和换购 换好之后才能结算
                    if (AppStatic.isLogined()) {
                        // Pending deltas are synced first. The requestCodeNextSync callback
                        // re-clicks tvSettlement to continue.
                        if (listSyncStep.size() > 0) {//如果存在需要同步的，就同步。
                            ShowLoadingDialog(MyCartActivity.this);
                            cartService.sync(0, listSyncStep, requestCodeNextSync);
                        } else {
                            doSubmit();
                        }
                    } else {
                        // Logged out: the login result comes back as requestCodeSettlementLogin,
                        // which syncs any local rows before checkout continues.
                        Intent intent = new Intent(MyCartActivity.this, UserLoginActivity2.class);
                        intent.putExtra("fromShoppingcart", true); //来自购物车
                        gotoOtherForResult(intent, requestCodeSettlementLogin);
                    }
                }else {
                    new AppleStyleConfirmDialog(this) {
                        @Override
                        public void pozDo(AppleStyleConfirmDialog dialog) {
                            dialog.dismiss();
                            ShowLoadingDialog(MyCartActivity.this);
                            syncLocalData();
                        }
                        @Override
                        public void negDo(AppleStyleConfirmDialog dialog) {
                            dialog.dismiss();
                            finish();

                        }
                    }.showDialog("提示", "您的网络异常，点“确定”重新获取购物车商品才能结算哦！", "确定", "取消");
                }
                break;
            case R.id.tvDelete:
                deleteCheck();
                break;
            //调整数量
            case R.id.tvAdd:
            case R.id.tvNum:
            case R.id.llNum:
            case R.id.tvSub:
                LocalCartItemProduct item = (LocalCartItemProduct) v.getTag();
                int uustockQty = item.getUUStockQty();//库存
                // A row without stock can't be adjusted, except a promotion bundle (promotion id >
                // 0, variant id 0), whose stock belongs to its components.
                if (uustockQty <= 0
                        && !(item.getPromotionID() > 0 && item.getProductVariantID() == 0)) { //没有库存时提示
                    toast(msgNoUUStockQty);
                    break;
                }
                // Saves the row as checked so it stays selected when the screen comes back.
                saveCheckedState(this, item, true);
                Intent intent = new Intent(MyCartActivity.this, AdjustmentNumActivity.class);
                intent.putExtra("LocalCartItemProduct", item);
                startActivityForResult(intent, requestCodeAdjustmentNum);
                break;

        }
    }

    /**
     * Flips the selection based on the current all-checked state; statistical then recounts and
     * checkIfAllCheckedByUser updates the label and icon.
     */
    private void tvCheckAll() {
        setAllCheck(!isCheckedAll);// listProduct
        statistical(true);
        checkIfAllCheckedByUser();
    }

    /**
     * Units in one row: the sum of its components if it is a bundle, otherwise its own quantity,
     * plus every checked gift. For example components of 2 and 3 with a checked gift of 1 give 6.
     * These counts feed NormalNum and PreSaleNum for the mixed-type popup.
     */
    public int getQTY4Product(LocalCartItemProduct prod) {
        int qty = 0;
        List<LocalCartItemProduct> listProduct = prod.getLocalCartItemProduct();
        if (listProduct != null && prod.getLocalCartItemProduct().size() > 0) {
            for (LocalCartItemProduct product : prod.getLocalCartItemProduct()) {
                qty += product.getQty();
            }
        } else {
            qty += prod.getQty();
        }

        List<LocalCartItemGift> listGift = prod.getListGift();
        if (listGift != null) {
            for (LocalCartItemGift gift : listGift) {
                if (gift.getCheck()) {
                    qty += gift.getQty();
                }
            }
        }
        return qty;
    }
    //赠品
    private CartItemSyncVO getListGift4CartItemSyncVO(LocalCartItemGift gift) {
        CartItemSyncVO oldSync = new CartItemSyncVO();
        oldSync.setProductVariantID(gift.getProductVariantID());
        oldSync.setPromotionGiftItemID(gift.getPromotionGiftItemID());
        oldSync.setPromotionID(gift.getPromotionID());
        oldSync.setPromotionItemID(gift.getPromotionItemID());
        oldSync.setQty(gift.getQty());
        oldSync.setStepQty(gift.getStepQty());
        oldSync.setIsPreDel(gift.getIsPreDel());
        return oldSync;
    }
    //主产品
    private CartItemSyncVO getListProduct4CartItemSyncVO(LocalCartItemProduct product) {
        //主产品
        CartItemSyncVO oldSync = new CartItemSyncVO();
        oldSync.setProductVariantID(product.getProductVariantID());
        oldSync.setPromotionGiftItemID(0L);
        oldSync.setPromotionID(product.getPromotionID());
        oldSync.setPromotionItemID(product.getPromotionItemID());
        oldSync.setQty(product.getQty());
        oldSync.setStepQty(product.getStepQty());
        oldSync.setProductTypeKey(product.getProductTypeKey());
        oldSync.setIsPreDel(product.getIsPreDel());
        return oldSync;
    }

    //组合中的产品
    private CartItemSyncVO getLocalCartItemProduct4CartItemSyncVO(LocalCartItemProduct product) {
        CartItemSyncVO oldSync = new CartItemSyncVO();
        oldSync.setProductVariantID(product.getProductVariantID());
        oldSync.setPromotionGiftItemID(0L);
        oldSync.setPromotionID(product.getPromotionID());
        oldSync.setPromotionItemID(product.getPromotionItemID());
        oldSync.setQty(product.getQty());
        oldSync.setStepQty(product.getStepQty());
        oldSync.setProductTypeKey(product.getProductTypeKey());
        oldSync.setIsPreDel(product.getIsPreDel());
        return oldSync;
    }
    /*大额优惠*/
    private CartItemSyncVO getlistLargeSpending4CartItemSyncVO(LargeSpendingItemVO itemVO) {
        CartItemSyncVO oldSync = new CartItemSyncVO();
        oldSync.setProductVariantID(itemVO.getProductVariantID());
        oldSync.setPromotionGiftItemID(itemVO.getPromotionGiftItemID());
        oldSync.setPromotionID(itemVO.getPromotionID());
        oldSync.setPromotionItemID(0L);
        oldSync.setQty(itemVO.getQty()*itemVO.getStepQty());
        oldSync.setStepQty(itemVO.getQty());
        oldSync.setIsPreDel(itemVO.getIsPreDel());
        return oldSync;
    }
    /**
     * 结算 按钮
     */
    private void doSubmit() {
        double priceProduct = 0,//产品合计
                priceGift = 0,// 赠品合计
                priceDiscount = 0;//优惠金额
        // NormalNum and PreSaleNum are reset here and summed per row; the popup for carts with
        // both types shows them.
        NormalNum = 0 ; PreSaleNum = 0;//分别记录两种类型数量
        int typeKey = 0,n =0;
        List<CartItemSyncVO> listSync = new ArrayList<>();
        List<LocalCartItemProduct> listShortage = new ArrayList<>();
        AppStatic.ListOrdersMakedItemProduct.clear();
        for (LocalCartItemProduct prod : listProduct) {
            if (!prod.getCheck()) {
                continue;
            }

            // An invalid row stops checkout with a dialog, except one with status code "-888",
            // which goes on to the stock check below.
            if (!prod.getIsValid() && !"-888".equals(prod.getStatusCode())) {
                SimpleAlertDialog("提示", String.format("促销活动'%s'已失效: %s", prod.getPromotionName(), prod.getStatusMsg()), "确定", "");
                return;
            }
            // Names can carry extra HTML that the adapter appends after "<br>", so only the text
            // before the first "<br>" is shown.
            if ("-999".equals(prod.getStatusCode())) {
                String fuckingMsg = prod.getVariantName();
                if (fuckingMsg != null && fuckingMsg.contains("<br>")) {
                    fuckingMsg = fuckingMsg.split("<br>")[0];
                }
                SimpleAlertDialog("提示", String.format("您购物车中的 “%s” 商品不能购买，原因：%s。", fuckingMsg, prod.getStatusMsg()), "确定", "");
                return;
            }
            // Stock gate for the row. Promotion bundles (promotion id > 0, variant id 0) are left
            // to the per-component check below. Setting n stops the loop and skips the rest of
            // checkout.
            if ((prod.getUUStockQty() < prod.getQty() || prod.getPromotionID() != 0)
                    && (prod.getPromotionID() <= 0 || prod.getProductVariantID() != 0)) { // 库存不够 请检查
                String s = GetProductName(prod);
                if (prod.getUUStockQty() > 0) {
                    if (prod.getQty() > prod.getUUStockQty()) {
                        SimpleAlertDialog("提示", String.format("“%s”库存不足", s), "确定", "");
                    }
                } else {
                    SimpleAlertDialog("提示", String.format("“%s”没有库存，暂不能下单，请手动取消", s), "确定", "");
                }
                n = 1;
                break;
            }
            // Collects rows that passed validation for the order screen; it is cleared at the
            // start of each pass.
            AppStatic.ListOrdersMakedItemProduct.add(prod);
            //组合产品 和单一产品
            List<LocalCartItemProduct> listComposition = prod.getLocalCartItemProduct();
            // Each bundle component adds retail price × qty to the product total and (retail minus
            // promotion or member price) × qty to the discount. For example retail 10, member 9,
            // qty 3, no promotion adds 30 and 3. A component short of stock stops checkout.
            if (listComposition != null && prod.getLocalCartItemProduct().size() > 0) {
                for (LocalCartItemProduct product : prod.getLocalCartItemProduct()) {
                    if (product.getUUStockQty() >= product.getQty()) {
                        priceProduct += Arith.mul(product.getRetailUnitPrice(), product.getQty());
                        priceDiscount += (product.getRetailUnitPrice() - (product.getPromotionID() > 0 ? product.getUnitPrice() : product.getRetailMemberPrice())) * product.getQty();
                        CartItemSyncVO oldSync = getLocalCartItemProduct4CartItemSyncVO(product);
                        listSync.add(oldSync);
                    } else {
                        SimpleAlertDialog("提示", String.format(" 促销%s中 %s库存不足", prod.getPromotionName(), product.getVariantName()), "确定", "");
                        return;
                    }
                }
            } else {
                priceProduct += Arith.mul(prod.getRetailUnitPrice(), prod.getQty());
                priceDiscount += (prod.getRetailUnitPrice() - (prod.getPromotionID() > 0 ? prod.getUnitPrice() : prod.getRetailMemberPrice())) * prod.getQty();
                //主产品
                CartItemSyncVO newSync = getListProduct4CartItemSyncVO(prod);
                listSync.add(newSync);
            }
            /** 赠品 */
            List<LocalCartItemGift> listGift = prod.getListGift();
            if (listGift != null) {
                List<CartItemSyncVO> listSyncGift = new ArrayList<>();
                double rowGift = 0, rowProduct = 0, rowDiscount = 0;
                for (LocalCartItemGift gift : listGift) {
                    if (!gift.getCheck()) {
                        continue;
                    }
                    if (gift.getUUStockQty() >= gift.getQty()) {
                        rowGift += Arith.mul(gift.getPrice(), gift.getQty());
                        rowProduct += Arith.mul(gift.getRetailUnitPrice(), gift.getQty());
                        rowDiscount += Arith.mul(gift.getRetailUnitPrice() - gift.getPrice(), gift.getQty());
                        CartItemSyncVO newSyncGift = getListGift4CartItemSyncVO(gift);
                        listSyncGift.add(newSyncGift);
                    } else {
                        listShortage.add(prod);
                        listSyncGift.clear();
                        rowGift = rowProduct = rowDiscount = 0;
                        break;
                    }
                }
                priceGift += rowGift;
                priceProduct += rowProduct;
                priceDiscount += rowDiscount;
                listSync.addAll(listSyncGift);
            }
            /***********************
             * 区分产品类型
             *************************************/
            String productTypeKey = prod.getProductTypeKey();
            if (TextUtils.isEmpty(productTypeKey)) {
                typeKey = typeKey | 1;
                NormalNum += getQTY4Product(prod);
            } else {
                switch (productTypeKey) {
                    case "Normal":
                        typeKey = typeKey | 1;
                        NormalNum += getQTY4Product(prod);
                        break;
                    case "PreSale":
                        typeKey = typeKey | 2;
                        PreSaleNum += getQTY4Product(prod);
                        break;
                    default:
                        break;
                }
            }
        }

        if (n ==0) {
            // Continues when there are lines, or when the welfare selection's delivery flag equals
            // 1; otherwise explains why nothing can be checked out.
            if (listSync.size() > 0 || (AppStatic.makeOrdersInfoVO.getSelectWelFareIsDelivery() == 1)) {
                List<LargeSpendingItemVO> listitemsLargeSpending = null, listitemsLargeGift = null, listitemsReduction = null;
                // Checked large redemption and gift items are priced as qty × step, added to the
                // product and gift totals, and counted as normal goods.
                listitemsLargeSpending = listLargeSpendingPaterALL;
                if (listitemsLargeSpending != null) {//大额优惠换购
                    for (LargeSpendingItemVO largeSpendingItem : listitemsLargeSpending) {
                        if (largeSpendingItem.getCheck()) {
                            priceProduct += Arith.mul(largeSpendingItem.getPrice(), largeSpendingItem.getQty() *  largeSpendingItem.getStepQty());
                            priceGift += Arith.mul(largeSpendingItem.getPrice(), largeSpendingItem.getQty() *  largeSpendingItem.getStepQty());
                            CartItemSyncVO oldSync = getlistLargeSpending4CartItemSyncVO(largeSpendingItem);
                            listSync.add(oldSync);
                            NormalNum += largeSpendingItem.getQty() *  largeSpendingItem.getStepQty();
                        }
                    }
                }
                //大额优惠赠品
                listitemsLargeGift = listLargeGift;
                if (listitemsLargeGift != null) {
                    for (LargeSpendingItemVO largeGiftItem : listitemsLargeGift) {
                        if (largeGiftItem.getCheck()) {
                            priceProduct += Arith.mul(largeGiftItem.getPrice(), largeGiftItem.getQty() *  largeGiftItem.getStepQty());
                            priceGift += Arith.mul(largeGiftItem.getPrice(), largeGiftItem.getQty() *  largeGiftItem.getStepQty());
                            CartItemSyncVO oldSync = getlistLargeSpending4CartItemSyncVO(largeGiftItem);
                            listSync.add(oldSync);
                            NormalNum += largeGiftItem.getQty() *  largeGiftItem.getStepQty();
                        }
                    }
                }
                //大额优惠订单减免
                listitemsReduction = listReduction;
                // Only the first reduction entry is sent.
                if (listitemsReduction != null && listitemsReduction.size() > 0) {
                    AppStatic.makeOrdersInfoVO.setPromotionID(listitemsReduction.get(0).getPromotionID());
                    AppStatic.makeOrdersInfoVO.setDiscountAmount(listitemsReduction.get(0).getPrice());
                } else {
                    AppStatic.makeOrdersInfoVO.setPromotionID(0L);
                    AppStatic.makeOrdersInfoVO.setDiscountAmount(0.0);
                }
                // Selected welfare adds to the product total only, not to the discount.
                List<CartWelFareVO> cartWelFareVOList = AppStatic.makeOrdersInfoVO.getCartWelFareVOList();
                if(cartWelFareVOList!=null){
                    for (CartWelFareVO item : cartWelFareVOList){//福利商品
                        if(item.isSelected()){
                            priceProduct += item.getAmount();
                        }
                    }
                }
                AppStatic.makeOrdersInfoVO.setListProduct(listSync);
                AppStatic.makeOrdersInfoVO.setPriceProduct(priceProduct);//商品总额(优惠之前的)
                AppStatic.makeOrdersInfoVO.setPriceDiscount(priceDiscount);//优惠金额
                AppStatic.makeOrdersInfoVO.setPriceGift(priceGift);//赠品总额
                // Amount due is the full product total; amount paid subtracts the discount. For
                // example 120 and 20 give 100.
                AppStatic.makeOrdersInfoVO.setAmountDue(priceProduct);//应付金额
                AppStatic.makeOrdersInfoVO.setAmountPaid(Arith.sub(priceProduct, priceDiscount));//实付金额
                //订单金额未满起送金额 不能下单
                if (AppStatic.getCityStateVO().getShippingFee() > 0
                        || AppStatic.makeOrdersInfoVO.getPriceTotalPay() -AppStatic.makeOrdersInfoVO.getDiscountAmount()>= Double.valueOf(AppStatic.getgetMinDeliveryAmount())
                        ||(AppStatic.makeOrdersInfoVO.getSelectWelFareIsDelivery() !=0) ) {
                    final int finalTypeKey = typeKey;
                    final List<CartItemSyncVO> finalListSync = listSync;
                    // For mixed carts (mask 3) the shortage dialog comes later, from
                    // doSubmit4typeKey after the user picks a type.
                    if (typeKey != 3) {
                        callBack4Dialog(listShortage, new SetSomeThingCallBlack() {
                            @Override
                            public void doSomeThing() {
                                goSubmitOK(finalTypeKey, finalListSync);
                            }
                        });
                    } else {
                        goSubmitOK(finalTypeKey, listSync);
                    }
                } else {
                    // A single dialog instance is reused and only shown when not already visible,
                    // so repeated taps don't stack dialogs; both buttons clear it.
                    if(appleDialog==null){
                        appleDialog = new AppleStyleConfirmDialog(MyCartActivity.this,3) {
                            @Override
                            public void pozDo(AppleStyleConfirmDialog dialog) {//去首页添加商品
                                dialog.dismiss();
                                appleDialog = null;
                                gotoHomeAcitivity();
                            }
                            @Override
                            public void negDo(AppleStyleConfirmDialog dialog) {
                                dialog.dismiss();
                                appleDialog = null;
                            }
                        };
                    }
                    if(!appleDialog.isShowing())  appleDialog.showDialog("提示", "您当前的订单金额未满" +  AppStatic.getgetMinDeliveryAmount()+"元，不满足送货标准， 请继续选购商品！", "去首页", "取消");

                }
            } else {
                // Nothing to check out but welfare chosen: the message names the minimum amount
                // when the city has no shipping fee and the welfare alone falls short, and
                // otherwise says welfare can't be checked out alone.
                if (AppStatic.makeOrdersInfoVO.getSelectWelFareQty() > 0) {
                    AppleStyleConfirmDialog welfareDialog = new AppleStyleConfirmDialog(MyCartActivity.this) {
                        @Override
                        public void pozDo(AppleStyleConfirmDialog dialog) {//去首页选商品
                            dialog.dismiss();
                            Intent intent = new Intent(MyCartActivity.this, HomeActivity.class);
                            intent.putExtra("homePage", 1);
                            gotoOther4NoAnim(intent);
                        }
                        @Override
                        public void negDo(AppleStyleConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    };
                    if (AppStatic.getCityStateVO().getShippingFee() <= 0
                            && AppStatic.makeOrdersInfoVO.getSelectWelFareAmount() < Double.valueOf(AppStatic.getgetMinDeliveryAmount())) {
                        welfareDialog.showDialog("提示", String.format(Locale.CHINA, "您当前的订单金额未满%s元，不满足送货标准，请继续选购商品！", AppStatic.getgetMinDeliveryAmount()), "去选商品", "取消");
                    } else {
                        welfareDialog.showDialog("提示", "福利商品不能单独结算，再选一些商品吧~", "去选商品", "取消");
                    }
                } else {
                    toast("请选择商品");
                }
            }
        }
    }

    /**
     * Maps the bit mask to the type used by doSubmit4typeKey, where 1 means normal and 0 means
     * presale. A mask of 0, with no typed rows, is treated as normal. Mask 3 opens a popup that
     * shows both counts and passes the user's choice straight to doSubmit4typeKey.
     */
    public void goSubmitOK(final int result, List<CartItemSyncVO> list) {
        switch (result) {
            case 1://常温商品提交
            case 0://未区分类型 按常温商品提交
                doSubmit4typeKey(1);
                break;
            case 2://预售商品提交
                doSubmit4typeKey(0);
                break;
            case 3://常温+预售商品 弹框选择
                MyCartCheckVO data = new MyCartCheckVO(NormalNum, PreSaleNum);
                View view = View.inflate(MyCartActivity.this, R.layout.pop_window_mycart_check, null);
                MyCartCheckPopWindow popWindow = new MyCartCheckPopWindow(new MyCartCheckPopWindow.MyCartCheckPopWindowCallBack() {
                    @Override
                    public void goSubmit(int result) {
                        doSubmit4typeKey(result);
                    }
                    @Override
                    public void backCart() {
                    }
                }, MyCartActivity.this, view, -1, -1, true, data);
                popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                break;
        }
    }

    /**
     * Second checkout pass for one type: 1 keeps non-presale rows and adds the large items and the
     * reduction, 0 keeps only presale rows and leaves them out. Validation matches doSubmit,
     * except invalid rows always stop it here. The lines then go to the server stock check, and
     * success opens the order screen.
     */
    private void doSubmit4typeKey(int type) {
        double priceProduct = 0, priceDiscount = 0,priceGift=0;
        int n = 0;
        List<CartItemSyncVO> listSync = new ArrayList<>();
        List<LocalCartItemProduct>          listShortage = new ArrayList<>();
        List<LargeSpendingItemVO>           listLargeSpendingPaterLocal = null, listLargeGiftLocal = null, listReductionLocal = null;
        if (type == 1) {
            // 常温商品结算时将大额优惠、赠品，订单减免附上
            listLargeSpendingPaterLocal = listLargeSpendingPaterALL;
            listLargeGiftLocal = listLargeGift;
            listReductionLocal = listReduction;
        }
        AppStatic.ListOrdersMakedItemProduct.clear();
        for (LocalCartItemProduct prod : listProduct) {
            if (!prod.getCheck()) {
                continue;
            }
            // Type 1 has no break, which is harmless because it is the last case of the switch.
            switch (type) {
                case 0:
                    if (!"PreSale".equals(prod.getProductTypeKey())) {
                        continue;
                    }
                    break;
                case 1:
                    if ("PreSale".equals(prod.getProductTypeKey())) {
                        continue;
                    }
            }


            if (!prod.getIsValid()) {
                SimpleAlertDialog("提示", String.format("促销活动'%s'已失效: %s", prod.getPromotionName(), prod.getStatusMsg()), "确定", "");
                return;
            }
            if ("-999".equals(prod.getStatusCode())) {
                String fuckingMsg = prod.getVariantName();
                if (fuckingMsg != null && fuckingMsg.contains("<br>")) {
                    fuckingMsg = fuckingMsg.split("<br>")[0];
                }
                SimpleAlertDialog("提示", String.format("您购物车中的 “%s” 商品不能购买，原因：%s。", fuckingMsg, prod.getStatusMsg()), "确定", "");
                return;
            }
            if ((prod.getUUStockQty() < prod.getQty() || prod.getPromotionID() != 0)
                    && (prod.getPromotionID() <= 0 || prod.getProductVariantID() != 0)) { // 库存不够 请检查
                String s = GetProductName(prod);
                if (prod.getUUStockQty() > 0) {
                    if (prod.getQty() > prod.getUUStockQty()) {
                        SimpleAlertDialog("提示", String.format("“%s”库存不足", s), "确定", "");
                    }
                } else {
                    SimpleAlertDialog("提示", String.format("“%s”没有库存，暂不能下单，请手动取消", s), "确定", "");
                }
                n = 1;
                break;
            }
            AppStatic.ListOrdersMakedItemProduct.add(prod);
            List<LocalCartItemProduct> listComposition = prod.getLocalCartItemProduct();
            if (listComposition != null && prod.getLocalCartItemProduct().size() > 0) {
                for (LocalCartItemProduct product : prod.getLocalCartItemProduct()) {
                    if (product.getUUStockQty() >= product.getQty()) {
                        priceProduct += Arith.mul(product.getRetailUnitPrice(), product.getQty());
                        priceDiscount += (product.getRetailUnitPrice() - (product.getPromotionID() > 0 ? product.getUnitPrice() : product.getRetailMemberPrice())) * product.getQty();

                        CartItemSyncVO oldSync = new CartItemSyncVO();
                        oldSync.setProductVariantID(product.getProductVariantID());
                        oldSync.setPromotionGiftItemID(0L);
                        oldSync.setPromotionID(product.getPromotionID());
                        oldSync.setPromotionItemID(product.getPromotionItemID());
                        oldSync.setQty(product.getQty());

                        oldSync.setStepQty(product.getStepQty());


                        oldSync.setIsPreDel(product.getIsPreDel());
                        listSync.add(oldSync);
                    } else {
                        SimpleAlertDialog("提示", String.format(" 促销%s中 %s库存不足", prod.getPromotionName(), product.getVariantName()), "确定", "");
                        return;
                    }
                }
            } else {
                priceProduct += Arith.mul(prod.getRetailUnitPrice(), prod.getQty());
                priceDiscount += (prod.getRetailUnitPrice() - (prod.getPromotionID() > 0 ? prod.getUnitPrice() : prod.getRetailMemberPrice())) * prod.getQty();
                //主产品
                CartItemSyncVO oldSync = new CartItemSyncVO();
                oldSync.setProductVariantID(prod.getProductVariantID());
                oldSync.setPromotionGiftItemID(0L);
                oldSync.setPromotionID(prod.getPromotionID());
                oldSync.setPromotionItemID(prod.getPromotionItemID());
                oldSync.setQty(prod.getQty());

                oldSync.setStepQty(prod.getStepQty());


                oldSync.setIsPreDel(prod.getIsPreDel());
                listSync.add(oldSync);
            }
            /** 赠品 */
            List<LocalCartItemGift> listGift = prod.getListGift();
            if (listGift != null) {
                List<CartItemSyncVO> listSyncGift = new ArrayList<>();
                double rowGift = 0, rowProduct = 0, rowDiscount = 0;
                for (LocalCartItemGift gift : listGift) {
                    if (!gift.getCheck()) {
                        continue;
                    }
                    if (gift.getUUStockQty() >= gift.getQty()) {
                        rowGift += Arith.mul(gift.getPrice(), gift.getQty());
                        rowProduct += Arith.mul(gift.getRetailUnitPrice(), gift.getQty());
                        rowDiscount += Arith.mul(gift.getRetailUnitPrice() - gift.getPrice(), gift.getQty());

                        CartItemSyncVO newSyncGift = new CartItemSyncVO();
                        newSyncGift.setProductVariantID(gift.getProductVariantID());
                        newSyncGift.setPromotionGiftItemID(gift.getPromotionGiftItemID());
                        newSyncGift.setPromotionID(gift.getPromotionID());
                        newSyncGift.setPromotionItemID(gift.getPromotionItemID());
                        newSyncGift.setQty(gift.getQty());

                        newSyncGift.setStepQty(gift.getStepQty());


                        newSyncGift.setIsPreDel(gift.getIsPreDel());
                        listSyncGift.add(newSyncGift);
                    } else {
                        listShortage.add(prod);
                        listSyncGift.clear();
                        rowGift = rowProduct = rowDiscount = 0;
                        break;
                    }
                }
                priceGift += rowGift;
                priceProduct += rowProduct;
                priceDiscount += rowDiscount;
                listSync.addAll(listSyncGift);
            }
        }

        if (n == 0) {
            if (listSync.size() > 0 || (AppStatic.makeOrdersInfoVO.getSelectWelFareIsDelivery() == 1)) {
                // Welfare is added before priceTotal, so the total sent for the stock check
                // includes welfare but not the large items added below.
                if (AppStatic.makeOrdersInfoVO != null) {
                    priceProduct += AppStatic.makeOrdersInfoVO.getSelectWelFareAmount();
                }
                // Snapshot sent to the stock check as the order total.
                double priceTotal = Arith.sub(priceProduct, priceDiscount);

                if (listLargeSpendingPaterLocal != null) {//大额优惠换购
                    for (LargeSpendingItemVO largeSpendingItem : listLargeSpendingPaterLocal) {
                        if (largeSpendingItem.getCheck()) {
                            priceProduct += Arith.mul(largeSpendingItem.getPrice(), largeSpendingItem.getQty() *  largeSpendingItem.getStepQty());
                            priceGift += Arith.mul(largeSpendingItem.getPrice(), largeSpendingItem.getQty() *  largeSpendingItem.getStepQty());
                            CartItemSyncVO oldSync = new CartItemSyncVO();
                            oldSync.setProductVariantID(largeSpendingItem.getProductVariantID());
                            oldSync.setPromotionGiftItemID(largeSpendingItem.getPromotionGiftItemID());
                            oldSync.setPromotionID(largeSpendingItem.getPromotionID());
                            oldSync.setPromotionItemID(0L);
                            oldSync.setQty(largeSpendingItem.getQty() *  largeSpendingItem.getStepQty());
                            oldSync.setStepQty(largeSpendingItem.getQty());
                            oldSync.setIsPreDel(largeSpendingItem.getIsPreDel());
                            listSync.add(oldSync);
                        }
                    }
                }
                //大额优惠赠品
                if (listLargeGiftLocal != null) {
                    for (LargeSpendingItemVO largeGiftItem : listLargeGiftLocal) {
                        if (largeGiftItem.getCheck()) {
                            priceProduct += Arith.mul(largeGiftItem.getPrice(), largeGiftItem.getQty() *  largeGiftItem.getStepQty());
                            priceGift += Arith.mul(largeGiftItem.getPrice(), largeGiftItem.getQty() *  largeGiftItem.getStepQty());
                            CartItemSyncVO oldSync = new CartItemSyncVO();
                            oldSync.setProductVariantID(largeGiftItem.getProductVariantID());
                            oldSync.setPromotionGiftItemID(largeGiftItem.getPromotionGiftItemID());
                            oldSync.setPromotionID(largeGiftItem.getPromotionID());
                            oldSync.setPromotionItemID(0L);
                            oldSync.setQty(largeGiftItem.getQty() *  largeGiftItem.getStepQty());
                            oldSync.setStepQty(largeGiftItem.getQty());
                            oldSync.setIsPreDel(largeGiftItem.getIsPreDel());
                            listSync.add(oldSync);
                        }
                    }
                }
                //大额优惠订单减免
                if (listReductionLocal != null && listReductionLocal.size() > 0) {
                    AppStatic.makeOrdersInfoVO.setPromotionID(listReductionLocal.get(0).getPromotionID());
                    AppStatic.makeOrdersInfoVO.setDiscountAmount(listReductionLocal.get(0).getPrice());
                } else {
                    AppStatic.makeOrdersInfoVO.setPromotionID(0L);
                    AppStatic.makeOrdersInfoVO.setDiscountAmount(0.0);
                }
                AppStatic.makeOrdersInfoVO.setListProduct(listSync);
                AppStatic.makeOrdersInfoVO.setPriceProduct(priceProduct);//商品总额(优惠之前的)
                AppStatic.makeOrdersInfoVO.setPriceDiscount(priceDiscount);//优惠金额
                AppStatic.makeOrdersInfoVO.setPriceGift(priceGift);//赠品总额
                AppStatic.makeOrdersInfoVO.setAmountDue(priceProduct);//应付金额
                AppStatic.makeOrdersInfoVO.setAmountPaid(Arith.sub(priceProduct, priceDiscount));//实付金额
                //订单金额未满起送金额 不能下单
                if (AppStatic.getCityStateVO().getShippingFee() > 0 ||
                        (AppStatic.makeOrdersInfoVO.getPriceTotalPay() -AppStatic.makeOrdersInfoVO.getDiscountAmount()>= Double.valueOf(AppStatic.getgetMinDeliveryAmount()) ||(AppStatic.makeOrdersInfoVO.getSelectWelFareIsDelivery() !=0))) {
                    final int finalType = type;
                    ShowLoadingDialog(MyCartActivity.this);

                    // A shipping fee is charged only when the city has one and the total after the
                    // reduction is below the minimum. For example fee 6, minimum 49: a total of 40
                    // sends 6, a total of 60 sends 0.
                    double shippingFee = AppStatic.getCityStateVO().getShippingFee() > 0
                            && AppStatic.makeOrdersInfoVO.getPriceTotalPay() - AppStatic.makeOrdersInfoVO.getDiscountAmount() < Double.valueOf(AppStatic.getgetMinDeliveryAmount())
                            ? AppStatic.getCityStateVO().getShippingFee() : 0;
                    cartService.goShoppingCart_CheckStock(shippingFee,priceTotal ,  listSync, new CartServiceSyncCallBackListener() {
                        @Override
                        public void onSuccess(ResultBusinessVO<CartSyncBackVO> output, int requestType) {
                            HideLoadingDialog();//加快下单速度
                            if (output.getCode() == 1) {
                                // Units for the order screen: the sum of line quantities, where
                                // large lines are already multiplied by their step, plus the
                                // selected welfare quantity.
                                int  testQTY= 0;
                                boolean isPreDel = false;
                                for (CartItemSyncVO sync : listSync) {
                                    testQTY  += sync.getQty();
                                    // Any line flagged for pre-delivery makes the user confirm
                                    // before the order screen opens.
                                    if (sync.getIsPreDel() == 1) {
                                        isPreDel = true;
                                    }
                                }

                                if (AppStatic.makeOrdersInfoVO != null) {
                                    testQTY = testQTY + AppStatic.makeOrdersInfoVO.getSelectWelFareQty();
                                }

                                Intent intent = new Intent(MyCartActivity.this, MakeOrdersActivityNew.class);
                                intent.putExtra("MAKE_ORDERS_CART", testQTY + "");
                                // Tells the order screen the chosen type; the pre-delivery confirm
                                // path replaces it with "isPreDel".
                                intent.putExtra("TypeKey", finalType == 0 ? "PreSale" : "Normal");

                                final boolean finalIsPreDel = isPreDel;
                                callBack4Dialog(listShortage, new SetSomeThingCallBlack() {
                                    @Override
                                    public void doSomeThing() {
                                        if(finalIsPreDel){
                                            AppleStyleConfirmDialog dialog = new AppleStyleConfirmDialog(MyCartActivity.this, 2) {
                                                @Override
                                                public void pozDo(AppleStyleConfirmDialog dialog2) {//继续去结算
                                                    intent.putExtra("TypeKey", "isPreDel");
                                                    gotoOtherForResult(intent, requestCodeMakeOrdersActivityNew);
                                                    dismiss();
                                                }
                                                @Override
                                                public void negDo(AppleStyleConfirmDialog dialog1) {
                                                    dismiss();
                                                }
                                            };
                                            dialog.showDialog("提示", Html.fromHtml("您要结算的商品包含 <font color='#f0302f'>"+ AppStatic.getCity().getPreDeliveryTitle()+" </font>商品，不支持立即送达。是否继续去结算？"), "是", "否");
                                        } else {
                                            gotoOtherForResult(intent, requestCodeMakeOrdersActivityNew);
                                        }
                                    }
                                });
                            } else if (output.getCode() == 3) {
                                SimpleAlertDialog("提示", output.getMsg(), "确定", "");
                                //刷新数据
                                listSyncStep.clear();//同步信息
                                localCartService.deleteAll();
                                AppStatic.ListServerCartItemProduct = output.getData().getListProduct();
                                showData(AppStatic.ListServerCartItemProduct);
                            } else if (output.getCode() == 2) {
                                SimpleAlertDialog("提示", output.getMsg(), "确定", "");
                            } else {
                                toast("结算判断失败");
                            }
                        }

                        @Override
                        public void onFailure(ServiceException se, int requestType) {
                            HideLoadingDialog();
                            toast("结算判断失败");
                        }
                    });
                } else {
                    if(appleDialog==null){
                        appleDialog = new AppleStyleConfirmDialog(MyCartActivity.this,3) {
                        @Override
                        public void pozDo(AppleStyleConfirmDialog dialog) {//去首页添加商品
                            dialog.dismiss();
                            appleDialog = null;
                            gotoHomeAcitivity();
                        }
                        @Override
                        public void negDo(AppleStyleConfirmDialog dialog) {
                            dialog.dismiss();
                            appleDialog = null;
                        }
                    };
                    }

                    if(!appleDialog.isShowing())  appleDialog.showDialog("提示", "您当前的订单金额未满" +  AppStatic.getgetMinDeliveryAmount()+"元，不满足送货标准， 请继续选购商品！", "去首页", "取消");


                }
            } else {
                if (AppStatic.makeOrdersInfoVO.getSelectWelFareQty() > 0) {
                    AppleStyleConfirmDialog welfareDialog = new AppleStyleConfirmDialog(MyCartActivity.this) {
                        @Override
                        public void pozDo(AppleStyleConfirmDialog dialog) {//去首页选商品
                            dialog.dismiss();
                            Intent intent = new Intent(MyCartActivity.this, HomeActivity.class);
                            intent.putExtra("homePage", 1);
                            gotoOther4NoAnim(intent);
                        }
                        @Override
                        public void negDo(AppleStyleConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    };
                    if (AppStatic.getCityStateVO().getShippingFee() <= 0
                            && AppStatic.makeOrdersInfoVO.getSelectWelFareAmount() < Double.valueOf(AppStatic.getgetMinDeliveryAmount())) {
                        welfareDialog.showDialog("提示", String.format(Locale.CHINA, "您当前的订单金额未满%s元，不满足送货标准，请继续选购商品！", AppStatic.getgetMinDeliveryAmount()), "去选商品", "取消");
                    } else {
                        welfareDialog.showDialog("提示", "福利商品不能单独结算，再选一些商品吧~", "去选商品", "取消");
                    }
                } else {
                    toast("请选择商品");
                }
            }
        }

    }

    /**
     * 有赠品已赠完时先弹框确认，确认后执行回调
     *
     * @param listShortage 赠品不足的促销
     * @param setSomeThingCallBack 确认后执行的事件
     */
    public void callBack4Dialog(List<LocalCartItemProduct> listShortage, SetSomeThingCallBlack setSomeThingCallBack) {
        StringBuffer strBff = new StringBuffer();
        if (listShortage.size() > 0) {
            for (LocalCartItemProduct prod : listShortage) {
                strBff.append("“"+prod.getPromotionName() + "”、");
            }
            StringBuffer s2 = strBff.delete(strBff.length() - 1, strBff.length());
            String message = String.format("下列促销<br> %s <br>的赠品<font color='#ff0000'>已赠完</font>，<br>是否取消赠品继续购买？", s2);
            new AppleStyleConfirmDialog(MyCartActivity.this, 4) {
                @Override
                public void pozDo(AppleStyleConfirmDialog dialog) {
                    setSomeThingCallBack.doSomeThing();
                    dismiss();
                }
                @Override
                public void negDo(AppleStyleConfirmDialog dialog) {
                    dismiss();
                }
            }.showDialog("提示", Html.fromHtml(message), "是", "否");

        } else {
            setSomeThingCallBack.doSomeThing();
        }

    }

    /**
     * Promotion rows are named by their promotion, others by their variant, cut at the first
     * "<br>".
     */
    private String GetProductName(LocalCartItemProduct prod) {
        String format = prod.getPromotionID() > 0 ? "促销 %s" : "商品 %s";
        String finalS = String.format(format, prod.getPromotionID() > 0 ? prod.getPromotionName() : prod.getVariantName());
        if (finalS != null && finalS.contains("<br>")) {
            finalS = finalS.split("<br>")[0];
        }
        return finalS;
    }


    /**
     * All OK results set notNeedRefreshCartNum. Most handled codes also set needResume to false so
     * that onResume does not reload and overwrite what this method has just started.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            notNeedRefreshCartNum = true;
            if (requestCode == requestCodeAdjustmentNum) {
                needResume = false;
                // Builds a probe row that carries the old quantity and passes the difference to
                // changeQty. For example old 3 and returned 5 give a delta of +2.
                long productVariantID = data.getLongExtra("ProductVariantID", 0);
                long promotionID = data.getLongExtra("PromotionID", 0);
                int itemCount = data.getIntExtra("Qty", 0);
                LocalCartItemProduct product = new LocalCartItemProduct();
                product.setProductVariantID(productVariantID);
                product.setPromotionID(promotionID);
                int oldQty = 0;
                for (LocalCartItemProduct item : listProduct) {
                    if (item.getProductVariantID().equals(productVariantID)&&item.getPromotionID().equals(promotionID)) {
                        oldQty = item.getQty();
                        break;
                    }
                }
                //（修正之后的，数据同步）
                product.setQty(oldQty);
                changeQty(product, itemCount - oldQty);
                return;
            } else if (requestCode == requestCodeSettlementLogin) {//登录后继续结算
                needResume = false;
                notNeedRefreshCartNum = true;
                List<LocalCartItemProduct> dataLocalL = localCartService.getList();
                List<LocalCartItemProduct> dataOriginal = new ArrayList<>();
                List<LocalCartItemProduct> listProductItem = operatePromoData(dataLocalL);
                if (dataLocalL != null && dataLocalL.size() > 0) {
                    isSettleAfterSync = true;
                    syncLocalCartItem(listProductItem);
                } else {
                    tvSettlement.performClick();
                }
            } else if (requestCode == requestCodeGotoFavoriateLogin) {
                tvGotoFavoriate.performClick();
            } else if (requestCode == requestCodeMakeOrders)     //刷新购物车
            {
                notNeedRefreshCartNum = true;
            }

        } else {
            // Cancelled results reach needResume = false only for these codes or the order screen
            // code; any other code returns early, so onResume does a full reload.
            if (requestCode == requestCodeAdjustmentNum) {
                notNeedRefreshCartNum = true;
            }else if(requestCode == requestCodeMakeOrders)     //刷新购物车
            {
                notNeedRefreshCartNum = true;
            }else if (requestCode != requestCodeMakeOrdersActivityNew) {
                return;
            }
            needResume = false;
        }
    }

    /**
     * JSON line for a product or component; gift item id is fixed at 0.
     */
    private JSONObject getJSONObject4Data(LocalCartItemProduct data) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ProductVariantID", data.getProductVariantID());
            obj.put("PromotionGiftItemID", 0);
            obj.put("PromotionID", data.getPromotionID());
            obj.put("PromotionItemID", data.getPromotionItemID());
            obj.put("Qty", data.getQty());
            obj.put("StepQty", data.getStepQty());
            obj.put("isPreDel", data.getIsPreDel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * JSON line for a gift, with the same keys as the product version.
     */
    private JSONObject getJSONObject4Data(LocalCartItemGift data) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ProductVariantID", data.getProductVariantID());
            obj.put("PromotionGiftItemID", data.getPromotionGiftItemID());
            obj.put("PromotionID", data.getPromotionID());
            obj.put("PromotionItemID", data.getPromotionItemID());
            obj.put("Qty", data.getQty());
            obj.put("StepQty", data.getStepQty());
            obj.put("isPreDel", data.getIsPreDel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 处理促销数据
     */
    public List<LocalCartItemProduct> operatePromoData(List<LocalCartItemProduct> dataLocal) {
        return new OperatePromoData().operatePromoData(dataLocal);
    }

    /**
     * Reads the local table and groups it. When logged in, the rows are pushed to the server,
     * whose reply redraws the cart; otherwise they are shown directly.
     */
    private void syncLocalData() {
        List<LocalCartItemProduct> dataLocal = localCartService.getList();
        List<LocalCartItemProduct> dataOriginal = new ArrayList<>();
        List<LocalCartItemProduct> listProductItem = operatePromoData(dataLocal);
        if (AppStatic.isLogined()) {
            syncLocalCartItem(listProductItem);
        } else {
            Log.d("syncLocalData执行了", "syncLocalData执行了&&&");
            showData(listProductItem);
        }
    }

    /*同步数据*/
    private void syncLocalCartItem(List<LocalCartItemProduct> listProductItem) {
        List<CartItemSyncVO> listSyncSN = new OperatePromoData().getListSync(listProductItem);
        if (CartServiceImpl.isSyncing) {
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    syncLocalData();
                }
            };
            handler.postDelayed(runnable, 500);//正在同步时500毫秒后重试
            return;
        }
        cartService.sync(1, listSyncSN, requestCodeInitSync);
    }

    /**
     * Refills the adapter's list in place and restores each row's saved checked state;
     * statistical(true) also re-picks the large promotions.
     */
    private void showData(List<LocalCartItemProduct> listProduct) {
        this.listProduct.clear();
        if (listProduct != null) {
            for (LocalCartItemProduct product : listProduct) {
                product.setCheck(BaseActivity.getCheckedState(this, product));//
                Log.d("newQty", String.format("promotionid :%s:qty:%s", product.getPromotionID() + "", product.getQty() + ""));
                this.listProduct.add(product);
            }
        }
        statistical(true);
    }
    /**
     * Like showData but with statistical(false), and nothing happens when the list is null.
     * onResume uses it to redraw from the cached server list at once without re-picking large
     * promotions.
     */
    private  void showDataDontGetLager(List<LocalCartItemProduct> listProduct) {
        this.listProduct.clear();
        if (listProduct != null) {
            for (LocalCartItemProduct product : listProduct) {
                product.setCheck(BaseActivity.getCheckedState(this, product));
                Log.d("newQty", String.format("promotionid :%s:qty:%s", product.getPromotionID() + "", product.getQty() + ""));
                this.listProduct.add(product);
            }
            statistical(false);
        }
    }

    /**
     * When checking a large gift, adds up the units of its variant already chosen: all gift
     * entries for it, checked redemption entries, checked rows, components and gifts, where a gift
     * adds its owner's quantity. The stock is copied onto the tag. If the sum exceeds stock, it
     * warns and unchecks. For example stock 5 with 4 in cart and this gift at 1 × 2 gives 6; 6
     * minus 2 is 4, below 5, so the "exceeds stock" message is shown.
     */
    public void LargeGiftonCheckedChanged(CompoundButton compoundButton, boolean b){
        LargeSpendingItemVO  tag = (LargeSpendingItemVO) compoundButton.getTag();
        int sumQty = 0;//统计购物车中商品数量
        //大额赠品接口和大额换购接口绑定
       if (b) {
             for (LargeSpendingItemVO item : listLargeGift) {
                // The b in the test is always true inside this branch, so every gift entry for the
                // variant counts, checked or not.
                if (b && item.getProductVariantID() == tag.getProductVariantID()) {
                    tag.setUUStockQty(item.getUUStockQty());
                    sumQty += item.getQty()*item.getStepQty();
                }
            }
            for (LargeSpendingItemVO item : listLargeSpendingPaterALL) {
                if (item.getCheck() && item.getProductVariantID() == tag.getProductVariantID()) {
                    tag.setUUStockQty(item.getUUStockQty());
                    sumQty += item.getQty()*item.getStepQty();
                }
            }

            for (LocalCartItemProduct prod : listProduct) {
                List<LocalCartItemProduct> list = prod.getLocalCartItemProduct();
                if (list != null && prod.getLocalCartItemProduct().size() > 0) {
                    for (LocalCartItemProduct p : prod.getLocalCartItemProduct()) {
                        if (prod.getCheck() && p.getProductVariantID().equals(tag.getProductVariantID())) {
                            sumQty += p.getQty();
                        }
                    }
                } else {
                    if (prod.getCheck() && prod.getProductVariantID() == tag.getProductVariantID()) {
                        sumQty += prod.getQty();
                    }
                }
                List<LocalCartItemGift> listGift = prod.getListGift();
                if (listGift != null) {
                    for (LocalCartItemGift g : listGift) {
                        if (!g.getCheck()) {
                            continue;
                        }
                        if (g.getProductVariantID() == tag.getProductVariantID()) {
                            sumQty += prod.getQty();
                        }
                    }
                }
            }
            if (sumQty > tag.getUUStockQty()) {
                if (sumQty - tag.getStepQty()*tag.getQty() < tag.getUUStockQty()) {
                    SimpleAlertDialog("提示", "已超出当前商品最大库存数", "确定", "");
                    // setChecked(false) fires the listener again with false, which clears the
                    // selection.
                    compoundButton.setChecked(false);
                    return ;
                } else {
                    SimpleAlertDialog("提示", "该商品人气爆棚，已售罄。", "确定", "");
                    compoundButton.setChecked(false);
                    return ;
                }
            }
        }
        // Keeps redemption entries that share the gift's PromotionGiftItemID in step with it:
        // checked and added to listLargeSpending when in stock, removed when unchecked.
        for (LargeSpendingItemVO item : listLargeSpendingPaterALL) {
            if (item.getPromotionGiftItemID() == tag.getPromotionGiftItemID()) {
                if (b) {
                    if (item.getUUStockQty() > 0 ) {
                        item.setCheck(true);
                        tag.setCheck(true);

                        boolean find = false;
                        for (LargeSpendingItemVO l : listLargeSpending) {
                            if ( l.getPromotionGiftItemID() == tag.getPromotionGiftItemID()) {//判断是再次点击选择的还是有其它赠品被选择了的
                                find = true;
                                listLargeSpending.remove(l);
                                listLargeSpending.add(tag);
                                break;
                            }
                        }
                        if (!find) {
                            listLargeSpending.add(item);
                        }
                        break;
                    } else {
                        item.setCheck(false);
                        tag.setCheck(false);
                        AppleStyleConfirmDialog dialog = new AppleStyleConfirmDialog(MyCartActivity.this,3) {
                            @Override
                            public void pozDo(AppleStyleConfirmDialog dialog) {
                                dismiss();
                            }
                            @Override
                            public void negDo(AppleStyleConfirmDialog dialog) {
                                dismiss();

                            }
                        };
                        dialog.showDialog("提示", "该商品人气爆棚，已售罄", "确定", "");
                        compoundButton.setChecked(false);
                        return ;
                    }
                } else {
                    listLargeSpending.remove(item);
                    item.setCheck(false);
                    tag.setCheck(false);
                }

            }
        }
        // Stops the next recount from overwriting the user's gift choice; statistical(false)
        // leaves the redemption selection alone.
        isRefreshCheck = false;
        isLargeGiftRefresh = false;
        statistical(false);
    }

    /**
     * Mirror of LargeGiftonCheckedChanged for redemption items. Here all redemption entries for
     * the variant count and only checked gift entries do, and isLargeGiftRefresh is left
     * unchanged.
     */
    public void LargeSpendingonCheckedChanged(CompoundButton compoundButton, boolean b){
        LargeSpendingItemVO  tag = (LargeSpendingItemVO) compoundButton.getTag();
        int sumQty = 0;//统计购物车中商品数量
        //大额赠品接口和大额换购接口绑定
        if (b) {
            for (LargeSpendingItemVO item : listLargeSpendingPaterALL) {
                if (b && item.getProductVariantID() == tag.getProductVariantID()) {
                    tag.setUUStockQty(item.getUUStockQty());
                    sumQty += item.getQty()*item.getStepQty();
                }
            }
            for (LargeSpendingItemVO item : listLargeGift) {
                if (item.getCheck() && item.getProductVariantID() == tag.getProductVariantID()) {
                    tag.setUUStockQty(item.getUUStockQty());
                    sumQty += item.getQty()*item.getStepQty();
                }
            }
            for (LocalCartItemProduct prod : listProduct) {
                List<LocalCartItemProduct> list = prod.getLocalCartItemProduct();
                if (list != null && prod.getLocalCartItemProduct().size() > 0) {
                    for (LocalCartItemProduct p : prod.getLocalCartItemProduct()) {
                        if (prod.getCheck() && p.getProductVariantID().equals(tag.getProductVariantID())) {
                            sumQty += p.getQty();
                        }
                    }
                } else {
                    if (prod.getCheck() && prod.getProductVariantID() == tag.getProductVariantID()) {
                        sumQty += prod.getQty();
                    }
                }
                List<LocalCartItemGift> listGift = prod.getListGift();
                if (listGift != null) {
                    for (LocalCartItemGift g : listGift) {
                        if (!g.getCheck()) {
                            continue;
                        }
                        if (g.getProductVariantID() == tag.getProductVariantID()) {
                            sumQty += prod.getQty();
                        }
                    }
                }
            }
            if (sumQty > tag.getUUStockQty()) {
                if (sumQty - tag.getStepQty()*tag.getQty() < tag.getUUStockQty()) {
                    SimpleAlertDialog("提示", "已超出当前商品最大库存数", "确定", "");
                    compoundButton.setChecked(false);
                    return ;
                } else {
                    SimpleAlertDialog("提示", "该商品人气爆棚，已售罄。", "确定", "");
                    compoundButton.setChecked(false);
                    return ;
                }
            }
        }
        for (LargeSpendingItemVO item : listLargeSpendingPaterALL) {
            if (item.getPromotionGiftItemID() == tag.getPromotionGiftItemID()) {
                if (b) {
                    if (item.getUUStockQty() > 0 ) {
                        item.setCheck(true);
                        tag.setCheck(true);

                        boolean find = false;
                        for (LargeSpendingItemVO l : listLargeSpending) {
                            if ( l.getPromotionGiftItemID() == tag.getPromotionGiftItemID()) {//判断是再次点击选择的还是有其它赠品被选择了的
                                find = true;
                                listLargeSpending.remove(l);
                                listLargeSpending.add(tag);
                                break;
                            }
                        }
                        if (!find) {
                            listLargeSpending.add(item);
                        }
                        break;
                    } else {
                        item.setCheck(false);
                        tag.setCheck(false);
                        AppleStyleConfirmDialog dialog = new AppleStyleConfirmDialog(MyCartActivity.this,3) {
                            @Override
                            public void pozDo(AppleStyleConfirmDialog dialog) {
                                dismiss();
                            }
                            @Override
                            public void negDo(AppleStyleConfirmDialog dialog) {
                                dismiss();

                            }
                        };
                        dialog.showDialog("提示", "该商品人气爆棚，已售罄", "确定", "");
                        compoundButton.setChecked(false);
                        return ;
                    }
                } else {
                    listLargeSpending.remove(item);
                    item.setCheck(false);
                    tag.setCheck(false);
                }
            }
        }
        isRefreshCheck = false;
        statistical(false);
    }
    @Override
    protected void onStart() {
        super.onStart();
        Log.d(" onStart执行了"," onStart执行了……………………");
    }

    /**
     * Sets up in an order later code relies on: fresh order info and pending list, views and
     * listeners, local services, shared lists and the adapter, then the two cart service
     * callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cart);
        UMonUtils.UMonEvent(this, "V2_SelectShoppingCart", "", String.valueOf(AppStatic.getCustomerID()));
        // Each cart screen starts with new order info, which drops welfare and totals left over
        // from earlier.
        AppStatic.makeOrdersInfoVO = new MakeOrdersInfoVO();
        listSyncStep = new ArrayList<>();
        topBar = (TopBarView) findViewById(R.id.topBar);
        llEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        llTotal = (LinearLayout) findViewById(R.id.llTotal);
        llOthersBuy = (LinearLayout) findViewById(R.id.llOthersBuy);
        llSettlement = (LinearLayout) findViewById(R.id.llSettlement);
        ll_add_package = (LinearLayout) findViewById(R.id.ll_add_package);
        lvList = (ListView) findViewById(R.id.lvList);
        gridOthersBuy = (GridView) findViewById(R.id.gridOthersBuy);
        tvSettlement = (LinearLayout) findViewById(R.id.tvSettlement);
        tv_package = (TextView) findViewById(R.id.tv_package);
        needResume = true;
        tvGotoFavoriate = (TextView) findViewById(R.id.tvGotoFavoriate);
        tvGotoHome = (TextView) findViewById(R.id.tvGotoHome);
        tvCheckAll = (TextView) findViewById(R.id.tvCheckAll);
        btn_CheckAll= (TextView) findViewById(R.id.btn_CheckAll);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvNumAll = (TextView) findViewById(R.id.tvNumAll);
        tvPriceTotal = (TextView) findViewById(R.id.tvPriceTotal);
        tvReduction = (TextView) findViewById(R.id.tvReduction);
        tvShippintFee = (TextView) findViewById(R.id.shipping_fee_tv);
        tvGotoFavoriate.setOnClickListener(this);
        ll_add_package.setOnClickListener(this);
        tvGotoHome.setOnClickListener(this);
        topBar.setLeftOnClickListener(this);
        tvCheckAll.setOnClickListener(this);
        btn_CheckAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvSettlement.setOnClickListener(this);
        localCartService = new LocalCartServiceImpl(getApplicationContext());
        localCartItemGiftDao = AppDaoSession.getSingle(this).getLocalCartItemGiftDao();
        listProduct = new ArrayList<LocalCartItemProduct>();
        myCartActivity = this;
        listLargeSpending = new ArrayList<>();
        listReduction = new ArrayList<>();
        // The adapter gets the same list objects, so in-place updates followed by
        // notifyDataSetChanged redraw the rows.
        adapterCart = new AdapterCart(this, listProduct, listLargeSpendingPaterALL, listLargeGift);
        lvList.setAdapter(adapterCart);
        View footerView = new View(MyCartActivity.this);
        lvList.addFooterView(footerView);
        CommonEmptyView emptyView = (CommonEmptyView) findViewById(R.id.cart_empty_view);
        emptyView.showTwoBtnLayout("去收藏", "去逛逛", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvGotoFavoriate.performClick();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvGotoHome.performClick();
            }
        });

        lvList.setEmptyView(llEmpty);
        // Positions past the product rows are the welfare and large-promotion rows and are
        // ignored. Bundles (variant id 0) open their first component, or variant 0 when they have
        // none.
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //单件商品和组合商品的
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                syncNoBack(0);
                if(position >= listProduct.size()){
                    return;
                }
                LocalCartItemProduct item = listProduct.get(position);
                //productVariantID =0代表组合商品
                long productVariantID = item.getProductVariantID() == 0 ?
                        (item.getLocalCartItemProduct() != null && item.getLocalCartItemProduct().size() > 0)
                                ? item.getLocalCartItemProduct().get(0).getProductVariantID()
                                : Long.valueOf(0)  // 没有组合内商品时为0
                        : item.getProductVariantID();
                gotoProductDetail(productVariantID,item.getPromotionID() !=null ?item.getPromotionID():0);
            }
        });
        // getItem returns null for the extra rows, so long presses there are consumed without a
        // dialog.
        lvList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                LocalCartItemProduct item = adapterCart.getItem(position);
                if(item==null){
                    return true;
                }
                AppleStyleConfirmDialog dialog = new AppleStyleConfirmDialog(MyCartActivity.this) {
                    @Override
                    public void pozDo(AppleStyleConfirmDialog dialog) {
                        ShowLoadingDialog(MyCartActivity.this);
                        deleteList.clear();
                        deleteOne(item);
                        checkIfAllCheckedByUser();
                        goDelete();
                        dialog.dismiss();
                    }

                    @Override
                    public void negDo(AppleStyleConfirmDialog dialog) {
                        dialog.dismiss();
                        HideLoadingDialog();
                    }
                };
                dialog.showDialog("提示", "确认要删除此商品吗？", "确定", "取消");
                return true;
            }
        });
        //购物车服务（同步，数据）
        cartService = new CartServiceImpl();
        // The switch on requestType picks how each sync continues. Continuation branches re-click
        // the original button; pending deltas are cleared before the switch, so that click no
        // longer waits for a sync.
        cartService.setSyncCallBackListener(new CartServiceSyncCallBackListener() {
            @Override
            public void onSuccess(ResultBusinessVO<CartSyncBackVO> output, int requestType) {
                if (output.isSuccess()) {
                    //同步列表清理掉 不必用了
                    listSyncStep.clear();//同步信息
                    // After a successful sync the server holds the cart, so the local table is
                    // emptied.
                    localCartService.deleteAll();// 本地清楚掉

                    CartSyncBackVO body = output.getData();
                    AppStatic.makeOrdersInfoVO.setCartWelFareVOList(body.getCartWelFareVOList());
                    switch (requestType) {
                        case requestCodeGotoFavoriateSync:
                            HideLoadingDialog();
                            tvGotoFavoriate.performClick();
                            break;
                        case requestCodeGotoHomeSync:
                            HideLoadingDialog();
                            tvGotoHome.performClick();
                            break;
                        // Full reload path, used by quantity changes, deletions that fall back to
                        // a sync, and local-cart pushes after login.
                        case requestCodeInitSync:
                            AppStatic.ListServerCartItemProduct = body.getListProduct();
                            HideLoadingDialog();
                            showData(AppStatic.ListServerCartItemProduct);
                            Log.d("onResume的值", onResume+"");
                            if (isSettleAfterSync) {//登录后同步完成，继续结算
                                isSettleAfterSync = false;
                                tvSettlement.performClick();
                            }
                            break;
                        case requestCodeNextSync:
                            HideLoadingDialog();
                            tvSettlement.performClick();
                            break;
                        case requestCodeFinishSync:
                            HideLoadingDialog();
                            finish();
                            break;
                        case requestCodeGotoRightMenuSync:
                            HideLoadingDialog();
                            topBar.ivRight.performClick();
                            break;
                        case requestCodeResume:
                            AppStatic.ListServerCartItemProduct = body.getListProduct();
                            showData(AppStatic.ListServerCartItemProduct);
                            HideLoadingDialog();
                            break;
                        default:
                            HideLoadingDialog();
                            break;
                    }
                } else {
                    HideLoadingDialog();
                    toast("同步数据失败");
                }
            }

            @Override
            public void onFailure(ServiceException se, int requestType) {
                HideLoadingDialog();
                toast("同步数据失败");
            }
        });
        // For each invalid promotion returned, looks for a checked row using it. The first match
        // shows a dialog and stops; names longer than 12 characters are cut to 10 plus "...".
        // Checkout runs only when no checked row is affected.
        cartService.setInvalidPromotionCallBackListener(new CartServiceGetInvaidPromotionCallBackListener() {
            @Override
            public void onSuccess(ResultBusinessVO<List<LocalCartItemProduct>> output) {
                if (output.isSuccess()) {
                    List<LocalCartItemProduct> data = output.getData();
                    if (data != null && data.size() > 0) {
                        boolean isValid = true;
                        for (LocalCartItemProduct item : data) {
                            for (LocalCartItemProduct prod : listProduct) {
                                if (!prod.getCheck()) {
                                    continue;
                                }
                                if (prod.getPromotionID() > 0 && prod.getPromotionID().equals(item.getPromotionID())) {
                                    String promoName = prod.getPromotionName();
                                    if (!TextUtils.isEmpty(promoName) && promoName.length() > 12) {
                                        promoName = promoName.substring(0, 10) + "...";
                                    }
                                    new AppleStyleConfirmDialog(MyCartActivity.this) {
                                        @Override
                                        public void pozDo(AppleStyleConfirmDialog dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void negDo(AppleStyleConfirmDialog dialog) {

                                            dialog.dismiss();
                                        }
                                    }.showDialog("提示", String.format("促销:%s已失效, \n失效原因:%s", promoName, item.getStatusMsg()), "确定", "");

                                    isValid = false;
                                    break;
                                }
                            }
                            if (!isValid) {
                                break;
                            }
                        }
                        if (isValid) {
                            doSubmit();
                        }
                    } else {
                        doSubmit();
                    }
                }
            }

            @Override
            public void onFailure(ServiceException se) {
                HideLoadingDialog();
            }
        });
    }

    /**
     * Records negative deltas for the row or each of its components, and for checked gifts. An
     * unchecked gift gets delta 0, which save ignores. The row goes to deleteList for goDelete.
     */
    private void deleteOne(LocalCartItemProduct item) {
        saveCheckedState(this, item, true);

        List<LocalCartItemProduct> list = item.getLocalCartItemProduct();
        if (list != null && list.size() > 0) {
            for (LocalCartItemProduct i : list) {
                save(i.getProductVariantID(), i.getPromotionID(), i.getPromotionItemID(), 0, i.getQty() *-1, i.getStepQty());
            }
        } else {
            save(item.getProductVariantID(), item.getPromotionID(), item.getPromotionItemID(), 0, item.getQty()*-1,item.getStepQty());
        }
        List<LocalCartItemGift> listGift = item.getListGift();
        if (listGift != null) {
            for (LocalCartItemGift gift : listGift) {
                save(gift.getProductVariantID(), gift.getPromotionID(), gift.getPromotionItemID(), gift.getPromotionGiftItemID(), gift.getQty() * (gift.getCheck() ? -1 : 0), gift.getStepQty());
            }
        }
        deleteList.add(item);

    }

    /**
     * Asks for confirmation only when at least one row is checked.
     */
    private void deleteCheck() {
        boolean finded = false;
        for (LocalCartItemProduct item : listProduct) {
            if (item.getCheck()) {
                finded = true;
                break;
            }
        }
        if (finded) {
            AppleStyleConfirmDialog dialog = new AppleStyleConfirmDialog(this) {
                @Override
                public void pozDo(AppleStyleConfirmDialog dialog) {

                    ShowLoadingDialog(MyCartActivity.this);
                    dialog.dismiss();
                    deleteList.clear();
                    for (LocalCartItemProduct item : listProduct) {
                        if (!item.getCheck()) {
                            continue;
                        }
                        deleteOne(item);
                    }
                    checkIfAllCheckedByUser();
                    goDelete();
                }

                @Override
                public void negDo(AppleStyleConfirmDialog dialog) {
                    dialog.dismiss();
                    HideLoadingDialog();
                }
            };
            dialog.showDialog("提示", "确认要删除所选中商品吗？", "确定", "取消");
        } else {
            toast("请选择要删除的商品");
            HideLoadingDialog();
        }
    }

    /**
     * Logged out, only recounts. Logged in with pending deltas, uses the delete call when the
     * stock check passes and otherwise a full sync. The last argument is 1 only when the row count
     * equals the number of pending entries. On success the deleted rows leave both listProduct and
     * the cached server list.
     */
    private void goDelete() {
        if (!AppStatic.isLogined()) {
            statistical(true);// 未登录直接重新统计
        } else {
            if (listSyncStep.size() > 0) {
                if (inspectUUstock(deleteList)) {
                    //删除接口
                    CartServiceImpl.goShoppingCart_Delete(new AjaxUtilCallBackListener() {
                        @Override
                        public void onSuccess(ResultVO output) {
                            if (output.getCode() == 1) {
                                listSyncStep.clear();//同步信息
                                localCartService.deleteAll();
                                for (LocalCartItemProduct item : deleteList) {
                                    if (!AppStatic.isLogined()) {
                                        localCartService.delete(item);
                                    }
                                    listProduct.remove(item);
                                    AppStatic.ListServerCartItemProduct.remove(item);
                                }
                                deleteList.clear();
                                statistical(true);
                                HideLoadingDialog();
                            } else {
                                ToastUtil.show(MyCartActivity.this, "删除失败" + output.getMessage());
                                HideLoadingDialog();
                            }
                        }

                        @Override
                        public void onFailure(ServiceException se) {
                            ToastUtil.show(MyCartActivity.this, "删除失败" + se.getMessage());
                            HideLoadingDialog();
                        }
                    }, listSyncStep, listProduct.size() != listSyncStep.size() ? 0 : 1);
                } else {
                    cartService.sync(1, listSyncStep, requestCodeInitSync);
                }
            }
        }
    }

    //设置全选框是否被选中
    private void setAllCheck(boolean checked) {
        for (LocalCartItemProduct item : listProduct) {
            item.setCheck(checked);
            saveCheckedState(this, item, checked);//全选、反选
            List<LocalCartItemProduct> list = item.getLocalCartItemProduct();
            if (list != null && list.size() > 0) {
                for (LocalCartItemProduct i : list) {
                    i.setCheck(checked);
                }
            }
            List<LocalCartItemGift> listGift = item.getListGift();
            if (listGift != null && listGift.size() > 0) {
                for (LocalCartItemGift gift : listGift) {
                    gift.setCheck(checked);
                }
            }
        }
    }

    /**
     * 统计购物车的商品数量
     */
    public void notifyCartNum() {
        int cartNum = 0;

        for (LocalCartItemProduct product : AppStatic.ListServerCartItemProduct) {
            List<LocalCartItemProduct> listProductSon = product.getLocalCartItemProduct();
            if (listProductSon != null && listProductSon.size() > 0) {
                for (LocalCartItemProduct pt : listProductSon) {
                    cartNum += pt.getQty();
                }
            } else {
                cartNum += product.getQty();
            }
            List<LocalCartItemGift> listGift = product.getListGift();
            for (LocalCartItemGift g : listGift) {
                cartNum += g.getQty();
            }
        }
        Log.d("获取到的购物车的数量1：", "数量：" + cartNum);
        GetCartNum.returnCartNum = cartNum;
        AppStatic.Cart_Num = cartNum;
    }

    int NormalNum = 0;//普通商品数量
    int PreSaleNum = 0;//预售商品数量

    /**
     * Counts the checked rows against the list size, so an empty list counts as all checked (0 ==
     * 0) and shows the "cancel" label.
     */
    private void checkIfAllCheckedByUser() {
        isCheckedAll = false;
        int checked = 0;
        for (LocalCartItemProduct item : listProduct) {
            if (item.getCheck()) {
                ++checked;
            }
        }
        isCheckedAll = checked == listProduct.size();
        tvCheckAll.setText( isCheckedAll ? "取消" : "全选");
        btn_CheckAll.setBackgroundResource(isCheckedAll ? R.drawable.common_selected : R.drawable.common_unselected2);
    }


    /**
     * Redraws at once from the cached server list. When a full reload is due, checkout is blocked
     * until large spending loads, saved welfare checks are cleared, and the large promotions, bag
     * section and cart are requested again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isRefreshCheck = true;
        showDataDontGetLager(AppStatic.ListServerCartItemProduct);
        if (needResume) {
            ShowLoadingDialog(MyCartActivity.this);
            isLargePromation = false;
            // 去除福利商品选中的缓存
            clearWelfareCheckState(this);
            goGetShoppingCartSyncPromotForLargeSpending();
            getPackageSection();
            syncLocalData();
        } else {
            needResume = true;
        }
    }

    /**
     * Resets the stock flags, then joins the header table with its items by promotion id, copying
     * name, description, threshold and end date onto each item. Table and Table1 feed the
     * redemption list; Table2 and Table3 feed the gift list. Items in a promotion stay next to
     * each other, which the adapter's per-promotion headings depend on.
     */
    public void goGetShoppingCartSyncPromotForLargeSpending() {
        islistLargeSpendingPaterHasStockQTY = false;
        islistLargeSpendingPaterHasStockQTYing=false;
        islistLargeGiftHasStockQTY = false;
        islistLargeGiftHasStockQTYing=false;
        request("/ShoppingCart/GetPromotForLargeSpending_B_V1.ashx").params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID())).execute(new HttpCallBack<EnoughToChangeVO>(MyCartActivity.this) {
            @Override
            public void onSuccess(EnoughToChangeVO output) {
                //促销头部信息
                listLargeSpendingPaterALL.clear();
                listLargeGift.clear();
                isLargePromation = true;
                for (EnoughToChangeVO.TableBean item : output.getTable()) {
                    List<LargeSpendingItemVO> listLargeSpendingPater = new ArrayList<>();
                    for (LargeSpendingItemVO lsItem : output.getTable1()) {
                        if (lsItem.getPromotionID() == item.getPromotionID()) {
                            lsItem.setPromotionName(item.getPromotionName());
                            lsItem.setDescription(item.getDescription());
                            lsItem.setEnoughPrice(item.getPrice());
                            lsItem.setEffectiveEndDate(item.getEffectiveEndDate());
                            // A server qty of 0 becomes 1 so that each offered item counts as at
                            // least one unit.
                            if (lsItem.getQty() == 0) {
                                lsItem.setQty(1);
                            }
                            listLargeSpendingPater.add(lsItem);
                        }
                    }
                    listLargeSpendingPaterALL.addAll(listLargeSpendingPater);
                }

                for (EnoughToChangeVO.TableBean item : output.getTable2()) {
                    List<LargeSpendingItemVO> listLargeSpendingPater = new ArrayList<>();
                    for (LargeSpendingItemVO lsItem : output.getTable3()) {
                        if (lsItem.getPromotionID() == item.getPromotionID()) {
                            lsItem.setPromotionName(item.getPromotionName());
                            lsItem.setDescription(item.getDescription());
                            lsItem.setEnoughPrice(item.getPrice());
                            lsItem.setEffectiveEndDate(item.getEffectiveEndDate());
                            if (lsItem.getQty() == 0) {
                                lsItem.setQty(1);
                            }
                            listLargeSpendingPater.add(lsItem);
                        }
                    }
                    listLargeGift.addAll(listLargeSpendingPater);
                }

                if (isstatistical) {
                    HideLoadingDialog();//查询完置空
                    isstatistical = false;
                }
                statistical(true);
            }

            @Override
            public void onError(ApiException e) {
                listLargeSpendingPaterALL.clear();
                listLargeGift.clear();
                // On error the lists are emptied and isLargePromation stays false, so checkout
                // asks to reload.
                isLargePromation = false;
                HideLoadingDialog();
                if (isstatistical) {
                    statistical(true);
                    isstatistical = false;
                }
            }
        });
    }

    /**
     * 查询大额赠品的最新库存
     */
    public void goGetShoppingCartSyncPromotForGiftStocks(SetSomeThingCallBlack setSomeThingCallBack) {
        //获取到库存之后 将最新的库存信息赋值给大额赠品
        if(islistLargeGiftHasStockQTYing) {
            return;
        }
        islistLargeGiftHasStockQTYing = true;
        ShowLoadingDialog(this);//操作了网络数据
        StringBuilder builder = new StringBuilder();
        for (LargeSpendingItemVO itemVO : listLargeGift) {
            builder.append(itemVO.getProductVariantID());
            builder.append(',');
        }
        String ids = "";
        if (builder.length() > 0) {
            ids = builder.substring(0, builder.length() - 1);//去掉最后的逗号
        }
        cartService.goGetShoppingCartSyncPromotForLargeSpendingStocks(ids, new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO output) {
                islistLargeGiftHasStockQTY = true;
                HideLoadingDialog();
                if (output.getCode() == 1) {
                    Type type = new TypeToken<List<ProductListUUStockVO>>() {
                    }.getType();
                    List<ProductListUUStockVO> list = AppConstant.GSON.fromJson(output.getData().get("Table"), type);
                    for (LargeSpendingItemVO vo : listLargeGift) {
                        for (int i = 0; i < list.size(); i++) {
                            ProductListUUStockVO prod = list.get(i);
                            if (vo.getProductVariantID() == prod.getProductVariantID()) {
                                vo.setUUStockQty(prod.getUUStockQty());
                                break;
                            }
                        }
                    }
                }
                if(setSomeThingCallBack!=null){
                    setSomeThingCallBack.doSomeThing();
                }else {
                    statistical(true);
                }
            }

            @Override
            public void onFailure(ServiceException se) {
                islistLargeGiftHasStockQTY = false;
                islistLargeGiftHasStockQTYing=false;
                toast("大额促销库存获取失败,稍后尝试");
                if(setSomeThingCallBack!=null){
                    setSomeThingCallBack.doSomeThing();
                }else {
                    statistical(true);
                }
                HideLoadingDialog();
            }
        });
    }


    /**
     * 查询大额换购的最新库存
     */
    public void goGetShoppingCartSyncPromotForLargeSpendingStocks(SetSomeThingCallBlack setSomeThingCallBack) {
        if(islistLargeSpendingPaterHasStockQTYing) {
            return;
        }
        islistLargeSpendingPaterHasStockQTYing = true;
        ShowLoadingDialog(this);
        StringBuilder builder = new StringBuilder();
        for (LargeSpendingItemVO itemVO : listLargeSpendingPaterALL) {
            builder.append(itemVO.getProductVariantID());
            builder.append(',');
        }
        String ids = "";
        if (builder.length() > 0) {
            ids = builder.substring(0, builder.length() - 1);//去掉最后的逗号
        }
        cartService.goGetShoppingCartSyncPromotForLargeSpendingStocks(ids, new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO output) {
                islistLargeSpendingPaterHasStockQTY = true;
                HideLoadingDialog();
                if (output.getCode() == 1) {
                    Type type = new TypeToken<List<ProductListUUStockVO>>() {
                    }.getType();
                    List<ProductListUUStockVO> list = AppConstant.GSON.fromJson(output.getData().get("Table"), type);
                    for (LargeSpendingItemVO vo : listLargeSpendingPaterALL) {
                        for (int i = 0; i < list.size(); i++) {
                            ProductListUUStockVO prod = list.get(i);
                            if (vo.getProductVariantID() == prod.getProductVariantID()) {
                                vo.setUUStockQty(prod.getUUStockQty());//查询到的最新库存
                                break;
                            }
                        }
                    }
                }
                if(setSomeThingCallBack!=null){
                    setSomeThingCallBack.doSomeThing();
                }else {
                    statistical(true);
                }
            }

            @Override
            public void onFailure(ServiceException se) {
                islistLargeSpendingPaterHasStockQTY = false;
                islistLargeSpendingPaterHasStockQTYing=false;
                toast("大额促销库存获取失败,稍后尝试");
                if(setSomeThingCallBack!=null){
                    setSomeThingCallBack.doSomeThing();
                }else {
                    statistical(false);
                }
                HideLoadingDialog();
            }
        });
    }


    /**
     * Binds a hot-sale cell only when the view is first inflated. Member-price items are
     * multiplied by the user's discount rate when logged in, e.g. 20 × 0.9 shows ¥18.00.
     */
    private class OthersBuyAdapater extends BaseAdapter {
        private List<HomeData.TableBean> mylist = null;

        OthersBuyAdapater(List<HomeData.TableBean> list) {
            this.mylist = list;
        }

        @Override
        public int getCount() {
            return mylist.size();
        }

        @Override
        public Object getItem(int i) {
            return mylist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            HomeData.TableBean bean = mylist.get(i);
            if (convertView == null) {
                convertView = MyCartActivity.this.getLayoutInflater().inflate(R.layout.item_grid_others_buy, null);
                ImageView ivProduct = (ImageView) convertView.findViewById(R.id.ivProduct);
                TextView tvVarriantName = (TextView) convertView.findViewById(R.id.tvVarriantName);
                TextView tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);

                Glide.with(getApplicationContext()).load(bean.getItemImagePath()).apply(AppStatic.glide_options).into(ivProduct);

                tvVarriantName.setText(bean.getVariantName());
                float discountRate = 1;
                if (AppStatic.isLogined()) {
                    discountRate = AppStatic.getUser().getDiscountRate();
                }
                tvPrice.setText(String.format(Locale.CHINA, "¥%#.2f", bean.getIsMemberPrice() == 1 ? bean.getNowPrice() * discountRate : bean.getNowPrice()));

                ivProduct.setTag(bean.getProductVariantID());
                ivProduct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       syncNoBack(0);
                        gotoProductDetail(Long.parseLong(ivProduct.getTag().toString()));
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Shows the product rows, followed by up to three summary rows in this order: welfare, large
     * gift, large redemption. getCount sets the has* flags that getView reads. For example 3
     * products with welfare and redemption but no gifts give 5 rows: welfare at position 3 and
     * redemption at 4.
     */
    private class AdapterCart extends BaseAdapter {
        Context                           context;
        LayoutInflater                    inflater;
        List<LocalCartItemProduct>        listProduct;
        List<LargeSpendingItemVO>         listLargeSpending;
        List<LargeSpendingItemVO>         listLargeGift;
        boolean hasWelFare = false,hasLargeSpending = false,hasLargeGift = false;
        AdapterCart(Context context, List<LocalCartItemProduct> listProduct, List<LargeSpendingItemVO> listLargeSpending, List<LargeSpendingItemVO> listLargeGift) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.listProduct = listProduct;
            this.listLargeSpending = listLargeSpending;
            this.listLargeGift = listLargeGift;
            hei = (int) DeviceUtil.dip2pxf(context, 16.0f);
        }

        @Override
        public int getCount() {
            hasWelFare=false;
            hasLargeGift =false;
            hasLargeSpending = false;
            int sum = listProduct.size();
            if (AppStatic.makeOrdersInfoVO != null) {
                List<CartWelFareVO> cartWelFareVOList = AppStatic.makeOrdersInfoVO.getCartWelFareVOList();
                if (cartWelFareVOList != null && cartWelFareVOList.size() > 0) {
                    //福利商品
                    sum++;
                    hasWelFare = true;
                }
            }
            //大额赠品
            if ((sum > 0 || hasWelFare) && listLargeGift.size() > 0) {
                sum++;//计数器
                hasLargeGift = true;
            }

            if ((sum > 0 || hasWelFare || hasLargeGift) && listLargeSpending.size() > 0) {
                sum++;//计数器
                hasLargeSpending = true;
            }

            return sum;
        }

        /**
         * Returns null for summary rows, which is how getView and the click handlers tell them
         * apart.
         */
        @Override
        public LocalCartItemProduct getItem(int position) {
            if(position >= listProduct.size()){
              return null;
            }else{
              return listProduct.get(position) ;
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private final int hei;

        /**
         * Inflates a new view on every call, so each notifyDataSetChanged rebuilds rows from the
         * current data.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LocalCartItemProduct item = getItem(position);

            if(item ==null) {
                ViewHolder holder;
                // Summary rows are placed by their offset past the last product row; welfare, when
                // present, is always at offset 0.
                if (position - listProduct.size()==0&& hasWelFare) {
                    convertView = inflater.inflate(R.layout.item_cart_welfare, parent, false);
                    TextView tvWelfareTip = convertView.findViewById(R.id.tv_welfare_tip);
                    ImageView ivWelfare = convertView.findViewById(R.id.iv_welfare);
                    LinearLayout llWelfare = convertView.findViewById(R.id.ll_welfare_item);
                    RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop();

                    Glide.with(context).load(R.drawable.welfare).apply(requestOptions).into(ivWelfare);

                    List<CartWelFareVO> cartWelFareVOList = AppStatic.makeOrdersInfoVO.getCartWelFareVOList();

                    if(cartWelFareVOList != null){
                        tvWelfareTip.setText(getString(R.string.cart_welfare_tip));
                        tvWelfareTip.setVisibility(View.VISIBLE);

                        llWelfare.removeAllViews();

                        for(CartWelFareVO cartWelFareVO : cartWelFareVOList){
                            CartWelFareItemView welFareItemView = new CartWelFareItemView(context);
                            welFareItemView.setCartWelFareVO(cartWelFareVO, v -> {
                                if (AppStatic.makeOrdersInfoVO.getCartWelFareVOList()!=null) {
                                    statistical(true);
                                }
                            });
                            llWelfare.addView(welFareItemView);
                        }
                    }else{
                        tvWelfareTip.setVisibility(View.GONE);
                    }
                } else {
                    // Cleared here, and the gift or redemption block below replaces it when the
                    // offset matches.
                    convertView = null;
                }
                // The gift row's offset is 1 after a welfare row, else 0.
                if((position - listProduct.size()==1&&hasLargeGift&&hasWelFare)||
                        (position - listProduct.size()==0&&hasLargeGift&&!hasWelFare)){
                    convertView = inflater.inflate(R.layout.item_cart_enough_gift, parent, false);
                    holder = new ViewHolder();
                    //大额赠品
                    holder.llGift = (LinearLayout) convertView.findViewById(R.id.llGift);
                    holder.largeTipsTv = (TextView) convertView.findViewById(R.id.large_tips_tv);
                    convertView.setTag(holder);
                    holder.llGift.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams pGift = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (listLargeGift != null) {
                        if (listLargeGift.size() > 0) {
                            // The tip says a threshold is reached when any gift's threshold is at
                            // most the last threshold total.
                            boolean islarge = false;
                            for (int k = 0; k < listLargeGift.size(); k++) {
                                LargeSpendingItemVO item2= listLargeGift.get(k);
                                if(publicPreSaleD>=item2.getEnoughPrice()){
                                    islarge = true;
                                }
                                // The first item of each promotion gets a heading and the items
                                // after it in the same promotion don't, which relies on the loader
                                // keeping a promotion's items next to each other.
                                CartItemGiftView3 cgv = null;//相同的活动只有一个
                                if (k == 0) {
                                    cgv = new CartItemGiftView3(context, MyCartActivity.this,true,publicPreSaleD);
                                } else if (item2.getPromotionID() == listLargeGift.get(k - 1).getPromotionID()) {
                                    cgv = new CartItemGiftView3(context, MyCartActivity.this,false,publicPreSaleD);
                                } else {
                                    cgv = new CartItemGiftView3(context,MyCartActivity.this,true,publicPreSaleD);
                                }
                                cgv.cbGift.setEnabled(true);
                                cgv.setId(CartItemGiftViewID2);
                                cgv.setLayoutParams(pGift);
                                cgv.setProductGiftItemVO(item2);
                                cgv.setTag(item2);
                                cgv.setOnCheckedChangeListener(largeGiftcheckedChangeListener);
                                cgv.setOnClickListener(MyCartActivity.this);
                                holder.llGift.addView(cgv);
                            }
                            if (islarge) {
                                holder.largeTipsTv.setText(context.getString(R.string.txt_cart_large_gift));
                            } else {
                                holder.largeTipsTv.setText(context.getString(R.string.txt_cart_large_gift_not_enough));
                            }
                        }
                    }
                }
                // The redemption row's offset equals the number of summary rows before it. For
                // example with welfare and no gifts it is 1.
                if((position - listProduct.size()==2&&hasLargeSpending&&hasLargeGift&&hasWelFare)||
                        position - listProduct.size()==1&&hasLargeSpending&&(hasLargeGift&&!hasWelFare||!hasLargeGift&&hasWelFare)||
                        position - listProduct.size()==0&&hasLargeSpending&&!hasLargeGift&&!hasWelFare){
                    convertView = inflater.inflate(R.layout.item_cart_large, parent, false);
                    holder = new ViewHolder();
                    //大额换购
                    holder.llGift = (LinearLayout) convertView.findViewById(R.id.llGift);
                    holder.largeTipsTv = (TextView) convertView.findViewById(R.id.large_tips_tv);
                    convertView.setTag(holder);
                    holder.llGift.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams pGift = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (listLargeSpendingPaterALL != null) {
                        if (listLargeSpendingPaterALL.size() > 0) {//换购
                            boolean isLarge = false;
                            for (int k = 0; k < listLargeSpendingPaterALL.size(); k++) {
                                LargeSpendingItemVO item2 = listLargeSpendingPaterALL.get(k);
                                if(publicPreSaleD>=item2.getEnoughPrice()){
                                    isLarge = true;
                                }
                                CartItemGiftView2 cgv = null;//相同的活动只有一个
                                if (k == 0) {
                                    cgv = new CartItemGiftView2(context, MyCartActivity.this,true,publicPreSaleD);
                                } else if (item2.getPromotionID() == listLargeSpendingPaterALL.get(k - 1).getPromotionID()) {
                                    cgv = new CartItemGiftView2(context, MyCartActivity.this,false,publicPreSaleD);
                                } else {
                                    cgv = new CartItemGiftView2(context, MyCartActivity.this,true,publicPreSaleD);
                                }
                                cgv.cbGift.setEnabled(true);
                                cgv.setId(CartItemGiftViewID2);
                                cgv.setLayoutParams(pGift);
                                cgv.setProductGiftItemVO(item2);
                                cgv.setTag(item2);
                                cgv.setOnCheckedChangeListener(largeSpendingCcheckedChangeListener);
                                cgv.setOnClickListener(MyCartActivity.this);
                                holder.llGift.addView(cgv);
                            }
                            if (isLarge) {
                                holder.largeTipsTv.setText(context.getString(R.string.txt_cart_large));
                            } else {
                                holder.largeTipsTv.setText(context.getString(R.string.txt_cart_large_not_enough));
                            }
                        }
                    }
                }
            } else {
                final ViewHolder holder;
                convertView = inflater.inflate(R.layout.item_cart, parent, false);
                holder = new ViewHolder();
                holder.cbCheck = (CheckBox) convertView.findViewById(R.id.cbCheck);
                holder.ivProduct = (ImageView) convertView.findViewById(R.id.ivProduct);
                holder.ivFlag = (ImageView) convertView.findViewById(R.id.ivFlag);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.tvPromoName = (TextView) convertView.findViewById(R.id.tvPromoName);
                holder.llPromoTitle = (LinearLayout) convertView.findViewById(R.id.llPromoTitle);
                holder.tvPromoFlag = (TextView) convertView.findViewById(R.id.tvPromoFlag);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
                holder.llNum = (LinearLayout) convertView.findViewById(R.id.llNum);
                holder.tvSub = (ImageView) convertView.findViewById(R.id.tvSub);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
                // Points the activity field at the quantity view of the row bound last.
                tvNum = holder.tvNum;
                holder.tvAdd = (ImageView) convertView.findViewById(R.id.tvAdd);
                holder.llGift = (LinearLayout) convertView.findViewById(R.id.llGift);
                holder.llNormal = (LinearLayout) convertView.findViewById(R.id.llNormal);
                holder.llPromo = (LinearLayout) convertView.findViewById(R.id.llPromo);
                holder.lvProdList = (MyListView) convertView.findViewById(R.id.lvProdList);
                convertView.setTag(holder);

                // Non-promotion rows with these status codes get the status message appended once
                // as small red HTML; the contains check stops it being added again on each redraw.
                // Checkout cuts names at "<br>" for this reason.
                if (item.getPromotionID() == 0 && ("-999".equals(item.getStatusCode()) || "-888".equals(item.getStatusCode()))) {
                    String variantName = item.getVariantName();
                    if (!variantName.contains(item.getStatusMsg())) {
                        item.setVariantName(variantName + "<br><small><font color=\"#ff0000\">" + item.getStatusMsg() + "</font></small>");
                    }
                }
                holder.tvPromoName.setText(item.getPromotionName());
                holder.cbCheck.setTag(item);

                //恢复保存的选中状态
                item.setCheck(getCheckedState(MyCartActivity.this, item));

                holder.cbCheck.setChecked(item.getCheck());
                // Attached after setChecked so that binding doesn't trigger the listener.
                holder.cbCheck.setOnCheckedChangeListener(onCheckedChangeListener);


                if (!item.getIsValid()) {
                    holder.tvPromoFlag.setVisibility(View.VISIBLE);
                    holder.tvPromoFlag.setText(String.format("已失效：%s", item.getStatusMsg()));
                } else {
                    holder.tvPromoFlag.setVisibility(View.GONE);
                }
                // Bundles (variant 0 with components) get the nested list unless both mode keys
                // are set, the promotion mode is "PromotForSingle" and the gift mode is
                // "GiftForSinglePlan" or empty. Those single-item promotions fall through to the
                // normal layout and show the first component's name.
                List<LocalCartItemProduct> listComposition = item.getLocalCartItemProduct();
                if (listComposition != null && listComposition.size() > 0
                        && item.getProductVariantID() == 0
                        && (item.getPromotModeKey() == null
                        || item.getPromotGiftModeKey() == null
                        || !item.getPromotModeKey().equals("PromotForSingle")
                        || (!item.getPromotGiftModeKey().equals("GiftForSinglePlan")
                        && !item.getPromotGiftModeKey().equals("")))) { // 促销/组合商品
                    holder.llPromo.setVisibility(View.VISIBLE);
                    holder.llNormal.setVisibility(View.GONE);
                    holder.llPromoTitle.setVisibility(View.VISIBLE);
                    ProductListAdapter adapter = new ProductListAdapter(context, listComposition, item);
                    holder.lvProdList.setAdapter(adapter);
                    holder.lvProdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                           syncNoBack(0);
                            LocalCartItemProduct item = (LocalCartItemProduct) parent.getAdapter().getItem(position);
                            gotoProductDetail(item.getProductVariantID(),0);
                        }
                    });

                } else {
                    holder.llNormal.setVisibility(View.VISIBLE);
                    holder.llPromo.setVisibility(View.GONE);
                    String variantName = item.getVariantName();
                    if ((listComposition != null && listComposition.size() > 0)) {
                        variantName = listComposition.get(0).getVariantName();
                    }
                    //设置名称
                    ToolsUtil.setVariantName4FuckingServer(variantName, item, holder.tvName,MyCartActivity.this);

                    Glide.with(context).load(item.getItemImagePath()).apply(AppStatic.glide_options).into(holder.ivProduct);
                    int qty = item.getQty();
                    holder.tvNum.setText(String.valueOf(qty));
                    // Promotion rows show the promotion unit price, others the member price,
                    // matching how statistical prices them.
                    if (item.getPromotionID() > 0) {// 促销商品使用促销价
                        holder.ivFlag.setVisibility(View.VISIBLE);
                        holder.llPromoTitle.setVisibility(View.VISIBLE);
                        holder.tvPrice.setText(String.format("¥%#.2f", item.getUnitPrice()));
                    } else {
                        holder.llPromoTitle.setVisibility(View.GONE);
                        holder.ivFlag.setVisibility(View.GONE);
                        holder.tvPrice.setText(String.format("¥%#.2f", item.getRetailMemberPrice()));
                    }
                    holder.llNum.setTag(item);
                    holder.llNum.setOnClickListener(MyCartActivity.this);
                    holder.tvNum.setTag(item);
                    holder.tvNum.setOnClickListener(MyCartActivity.this);

                    holder.tvAdd.setTag(item);
                    holder.tvSub.setTag(item);

                    holder.tvAdd.setOnClickListener(MyCartActivity.this);
                    holder.tvSub.setOnClickListener(MyCartActivity.this);
                }

                // Gifts with no quantity are skipped. A gift is shown checked only while its row
                // is checked, and the gift area is hidden when none is left.
                List<LocalCartItemGift> listGift = item.getListGift();
                if (listGift != null && listGift.size() > 0) {
                    holder.llGift.removeAllViews();
                    boolean finded = false;
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    for (int k = 0; k < listGift.size(); ++k) {
                        LocalCartItemGift gift = listGift.get(k);

                        if (gift.getQty() <= 0) {
                            continue;
                        }

                        CartItemGiftView cgv = new CartItemGiftView(context);
                        cgv.setId(CartItemGiftViewID);
                        cgv.setLayoutParams(p);
                        cgv.setProductGiftItemVO(gift);
                        cgv.setTag(gift);
                        if (item.getCheck()) {
                            cgv.setChecked(gift.getCheck());
                        } else {
                            cgv.setChecked(false);
                        }
                        cgv.setOnCheckedChangeListener(giftCcheckedChangeListener);
                        cgv.setOnClickListener(MyCartActivity.this);
                        holder.llGift.addView(cgv);
                        finded = true;
                    }

                    holder.llGift.setVisibility(finded ? View.VISIBLE : View.GONE);
                } else {
                    holder.llGift.setVisibility(View.GONE);
                }
            }


            return convertView;
        }

        protected class ViewHolder {
            protected CheckBox   cbCheck;
            protected ImageView  ivProduct;
            protected ImageView  ivFlag;
            protected TextView   tvName;
            protected TextView   tvPrice;

            protected LinearLayout llNum;
            protected ImageView  tvSub;
            protected TextView   tvNum;
            protected ImageView  tvAdd;
            protected LinearLayout llGift;
            protected MyListView  lvProdList;
            protected LinearLayout llPromo;
            protected LinearLayout llNormal;
            protected LinearLayout llPromoTitle;
            protected TextView tvPromoName;
            protected TextView   tvPromoFlag;

            protected TextView largeTipsTv;
        }
    }

    /**
     * Saves the row's new state, updates the select-all label, applies the same state to every
     * gift of the row, and recounts with the large promotions re-picked.
     */
    private class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            LocalCartItemProduct item = (LocalCartItemProduct) compoundButton.getTag();
            item.setCheck(b);
            saveCheckedState(MyCartActivity.this, item, b);
            checkIfAllCheckedByUser();
            //同步选中状态到全部赠品
            List<LocalCartItemGift> listGift = item.getListGift();
            if (listGift != null && listGift.size() > 0) {
                boolean found = false;
                for (LocalCartItemGift gift : listGift) {
                    gift.setCheck(b);
                    if (!found) {
                        found = true;
                    }
                }
            }
            isRefreshCheck = true;
            statistical(true);
        }
    }

    /**
     * Opens the quantity screen with the parent row's ids, quantity and stock; add and subtract do
     * nothing here.
     */
    protected class ProductListClickListener implements View.OnClickListener {
        Context context;
        LocalCartItemProduct parentItem;

        ProductListClickListener(Context context, LocalCartItemProduct parentItem) {
            this.context = context;
            this.parentItem = parentItem;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llNum:
                case R.id.tvNum:
                    LocalCartItemProduct i = parentItem;
                    Intent intent = new Intent(context, AdjustmentNumActivity.class);
                    intent.putExtra("ProductVariantID", i.getProductVariantID());
                    intent.putExtra("PromotionID", i.getPromotionID());
                    intent.putExtra("Qty", i.getQty());
                    intent.putExtra("UUStockQty", i.getUUStockQty());
                    intent.putExtra("ItemCount", i.getItemCount());
                    startActivityForResult(intent, requestCodeAdjustmentNum);
                    break;
                case R.id.tvAdd:
                case R.id.tvSub:

                default:
                    break;
            }

        }

    }

    /**
     * Lists a bundle's components read-only: quantity in the non-editable view, unit price, no
     * checkboxes. Views are recycled through the holder stored as their tag.
     */
    private class ProductListAdapter extends BaseAdapter {
        LocalCartItemProduct parentItem;
        Context context;
        List<LocalCartItemProduct> list;
        LayoutInflater inflater;


        public ProductListAdapter(Context context, List<LocalCartItemProduct> list, LocalCartItemProduct parentItem) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.list = list;
            this.parentItem = parentItem;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public LocalCartItemProduct getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LocalCartItemProduct item = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_cart_item_promotions, parent, false);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.cbCheck = (CheckBox) convertView.findViewById(R.id.cbCheck);
                holder.cbNoCheck = (CheckBox) convertView.findViewById(R.id.cbNoCheck);
                holder.ivProduct = (ImageView) convertView.findViewById(R.id.ivProduct);
                holder.ivFlag = (ImageView) convertView.findViewById(R.id.ivFlag);
                holder.ivZFlag = (ImageView) convertView.findViewById(R.id.ivZFlag);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
                holder.tvVipPrice = (TextView) convertView.findViewById(R.id.tvVipPrice);
                holder.llNum = (LinearLayout) convertView.findViewById(R.id.llNum);
                holder.llNumNoEdit = (LinearLayout) convertView.findViewById(R.id.llNumNoEdit);
                holder.tvSub = (ImageView) convertView.findViewById(R.id.tvSub);
                holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
                holder.tvAdd = (ImageView) convertView.findViewById(R.id.tvAdd);
                holder.tvNumNoEdit = (TextView) convertView.findViewById(R.id.tvNumNoEdit);
                ProductListClickListener listener = new ProductListClickListener(context, parentItem);
                holder.llNum.setOnClickListener(listener);
                holder.tvNum.setOnClickListener(listener);
                convertView.setTag(holder);
            }
            holder.ivFlag.setVisibility(View.VISIBLE);
            holder.ivZFlag.setVisibility(View.GONE);
            holder.llNum.setTag(item);
            holder.tvNum.setTag(item);
            holder.cbCheck.setVisibility(View.GONE);
            holder.cbNoCheck.setVisibility(View.GONE);

            holder.tvNumNoEdit.setText(String.valueOf(item.getQty()));
            holder.llNumNoEdit.setVisibility(View.VISIBLE);
            holder.llNum.setVisibility(View.GONE);
            Glide.with(getApplicationContext()).load(item.getItemImagePath()).apply(AppStatic.glide_options).into(holder.ivProduct);
            ToolsUtil.setVariantName4FuckingServer(item, holder.tvName,MyCartActivity.this);
            holder.tvPrice.setText(String.format("¥%#.2f", item.getUnitPrice()));
            return convertView;
        }


        private class ViewHolder {
            private CheckBox cbCheck;
            private CheckBox cbNoCheck;
            private ImageView ivProduct;
            private ImageView ivFlag;
            private ImageView ivZFlag;
            private TextView tvName;
            private TextView tvPrice;
            private TextView tvVipPrice;
            private LinearLayout llNum;
            private ImageView tvSub;

            private LinearLayout llNumNoEdit;
            private ImageView tvAdd;
            private TextView tvNum, tvNumNoEdit;
        }

    }


    /**
     * Recount for the whole screen. Checked rows and gifts give unit counts and prices. With
     * isFromServer the threshold total is rebuilt and a free redemption item is auto-picked. Large
     * items below their threshold are unchecked and the rest are added. The adapter, labels, cart
     * count, total and shipping text follow.
     */
    private void statistical(boolean isFromServer) {
        isCheckedAll = true;
        numAll = 0;
        numProduct = 0;
        double priceProduct = 0, priceGift = 0, pricePreSale = 0, priceDisAll = 0, priceReduction = 0;
        JSONArray itemProducts = new JSONArray();
        JSONObject topJson = new JSONObject();

        try {
            topJson.put("ShoppingCartProduct", itemProducts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unchecked rows add nothing. Components and rows are priced at the promotion price or the
        // member price, e.g. qty 2 at promotion price 8 adds 16. Presale amounts are also summed
        // into pricePreSale for the threshold total, and non-presale rows are written as JSON
        // lines.
        for (LocalCartItemProduct prod : listProduct) {
            if (!prod.getCheck()) {
                continue;
            }
            //统计主商品和赠品
            if (prod.getLocalCartItemProduct() != null && prod.getLocalCartItemProduct().size() > 0) {
                for (LocalCartItemProduct p : prod.getLocalCartItemProduct()) {
                    numAll += p.getQty();
                    // 组合产品只有QTY
                    numProduct += p.getQty();
                    double price = Arith.mul(p.getQty(), p.getPromotionID() > 0 ? p.getUnitPrice() : p.getRetailMemberPrice());
                    priceProduct = Arith.add(priceProduct, price);
                    if (prod.getPromotionID() > 0) {
                        priceDisAll = Arith.add(priceDisAll, Arith.mul(p.getQty(), p.getUnitPrice()));
                    }
                    if ("PreSale".equals(prod.getProductTypeKey())) {
                        pricePreSale = Arith.add(pricePreSale, price);
                    } else {
                        itemProducts.put(getJSONObject4Data(p));
                    }
                }
            } else {
                numAll += prod.getQty();
                numProduct += prod.getQty();
                double price = Arith.mul(prod.getQty(), prod.getPromotionID() > 0 ? prod.getUnitPrice() : prod.getRetailMemberPrice());
                priceProduct = Arith.add(priceProduct, price);
                if (prod.getPromotionID() > 0) {//这部分不计算赠品
                    priceDisAll = Arith.add(priceDisAll, Arith.mul(prod.getQty(), prod.getUnitPrice()));
                }
                if ("PreSale".equals(prod.getProductTypeKey())) {
                    pricePreSale = Arith.add(pricePreSale, price);
                } else {
                    itemProducts.put(getJSONObject4Data(prod));
                }
            }
            List<LocalCartItemGift> listGift = prod.getListGift();
            if (listGift != null) {
                for (LocalCartItemGift gift : listGift) {
                    if (gift.getCheck()) {
                        priceGift = Arith.add(priceGift, Arith.mul(gift.getQty(), gift.getPrice()));
                        numAll += gift.getQty();
                        itemProducts.put(getJSONObject4Data(gift));
                    }
                }
            }
        }
        if(isFromServer){
            for (LargeSpendingItemVO orderItem : listReduction) {
                priceReduction = orderItem.getPrice();
            }
            //扣除订单减免和预售商品后的金额
            double priceTotal = Arith.sub(Arith.sub(Arith.add(priceProduct, priceGift), priceReduction), pricePreSale);

            if (AppStatic.makeOrdersInfoVO.getCartWelFareVOList()!=null) {//福利商品
                priceTotal = priceTotal + AppStatic.makeOrdersInfoVO.getSelectWelFareAmount();
            }

            publicPreSaleD = priceTotal;
            if (isLargePromation) {
                // 遍历 获取 第一个满足条件且有库存的满赠产品
                listLargeSpending.clear();
                if (listLargeSpendingPaterALL.size() > 0) {
                    boolean set = false;
                    for (int i = 0; i < listLargeSpendingPaterALL.size(); ++i) {
                        LargeSpendingItemVO divdeItem = listLargeSpendingPaterALL.get(i);

                        if (!set && divdeItem.getPrice() == 0 && divdeItem.getEnoughPrice() <= priceTotal) {
                            if(islistLargeSpendingPaterHasStockQTY){
                                if(divdeItem.getUUStockQty()>0){
                                    for (LargeSpendingItemVO vo : divdeItem.getLargeSpendingItemVOlist()){
                                        vo.setCheck(true);
                                    }
                                    listLargeSpending.add(divdeItem);
                                    divdeItem.setCheck(true);//默认选中当前最优的大额优惠项目
                                    set = true;
                                }
                            }else{
                                goGetShoppingCartSyncPromotForLargeSpendingStocks(null);// 从网络上拿到库存
                            }
                        }
                    }
                }
            }
        }

        /*订单减免*/
        if (listReduction != null && listReduction.size() > 0) {
            for (LargeSpendingItemVO orderItem : listReduction) {
                priceReduction = orderItem.getPrice();
            }
        }
        // Items whose threshold is no longer met are unchecked, e.g. threshold 100 with the total
        // down to 90.
        for (LargeSpendingItemVO item : listLargeSpendingPaterALL) {
            if (publicPreSaleD < item.getEnoughPrice()) {
                item.setCheck(false);
            }
        }

        if (listLargeSpendingPaterALL != null && listLargeSpendingPaterALL.size() > 0) {
            for (LargeSpendingItemVO item : listLargeSpendingPaterALL) {
                if (item.getCheck()) {
                    numAll += item.getQty()*item.getStepQty();
                    priceGift = Arith.add(priceGift, Arith.mul(item.getQty()*item.getStepQty(), item.getPrice()));
                }
            }
        }

         /*大额赠品choice*/
        if (isLargeGiftRefresh) {
            int index = -1;
            for (int i = 0; i < listLargeGift.size(); i++) {
                LargeSpendingItemVO item = listLargeGift.get(i);
                item.setCheck(false);
                if (publicPreSaleD >= item.getEnoughPrice()) {
                    index = i;
                }
            }
            if (index != -1) {
                listLargeGift.get(index).setCheck(true);
            }
        } else {
            isLargeGiftRefresh = true;
        }

        for (LargeSpendingItemVO item : listLargeGift) {
            if (publicPreSaleD < item.getEnoughPrice()) {
                item.setCheck(false);
            }
        }

        if (listLargeGift != null && listLargeGift.size() > 0) {
            for (LargeSpendingItemVO item : listLargeGift) {
                if (item.getCheck()) {
                    numAll += item.getQty()*item.getStepQty();
                    priceGift = Arith.add(priceGift, Arith.mul(item.getQty()*item.getStepQty(), item.getPrice()));
                }
            }
        }
        adapterCart.notifyDataSetChanged();
        checkIfAllCheckedByUser();
        setPackageSection();

        notifyCartNum();

        // The displayed total adds gifts and subtracts the reduction but keeps presale items,
        // unlike the threshold total.
        priceProduct = Arith.sub(Arith.add(priceProduct, priceGift), priceReduction);//订单减免

        if (AppStatic.makeOrdersInfoVO.getCartWelFareVOList()!=null){//福利商品
            numAll += AppStatic.makeOrdersInfoVO.getSelectWelFareQty();
            priceProduct = priceProduct + AppStatic.makeOrdersInfoVO.getSelectWelFareAmount();
        }
        tvNumAll.setText("(" + String.valueOf(numAll) + ")");
        tvPriceTotal.setText(ToolsUtil.adjustPriceStyle(MyCartActivity.this, String.format("%#.2f", priceProduct)));
        // With a shipping fee, the text shows the full minimum, the amount still missing, or that
        // the fee is waived. For example minimum 49 and total 40 give "差9.00元免…".
        if (AppStatic.getCityStateVO().getShippingFee() > 0) {
            tvShippintFee.setVisibility(View.VISIBLE);
            if (priceProduct <= 0) {
                isNeedShippingFee = true;
                tvShippintFee.setText("满" + Double.valueOf(AppStatic.getgetMinDeliveryAmount()) + "元免" + AppStatic.getCityStateVO().getShippingFee() + "元配送费");
            } else if (priceProduct < Double.valueOf(AppStatic.getgetMinDeliveryAmount())) {
                isNeedShippingFee = true;
                tvShippintFee.setText("差" + String.format("%#.2f", Double.valueOf(AppStatic.getgetMinDeliveryAmount()) - priceProduct) + "元免" + AppStatic.getCityStateVO().getShippingFee() + "元配送费");
            } else {
                isNeedShippingFee = false;
                tvShippintFee.setText("可免" + AppStatic.getCityStateVO().getShippingFee() + "元配送费");
            }
        } else {
            tvShippintFee.setVisibility(View.GONE);
            isNeedShippingFee = false;
        }
        Log.d("当前购物车的总金额：", String.format("¥%#.2f", priceProduct) + "赠送的金额" + priceReduction);
        // The totals bar shows when there are rows or welfare; otherwise the hot-sale block shows,
        // loaded on the first need.
        if (listProduct.size() > 0 || AppStatic.makeOrdersInfoVO.hasWelFareList()) {
            llTotal.setVisibility(View.VISIBLE);
            llOthersBuy.setVisibility(View.GONE);
        } else {
            llTotal.setVisibility(View.GONE);
            if(othersBuyAdapater==null){
                getOtherBuy();
            }else {
                llOthersBuy.setVisibility(View.VISIBLE);
            }

        }
    }

}
