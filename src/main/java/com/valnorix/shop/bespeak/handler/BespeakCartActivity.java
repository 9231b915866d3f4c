/*
 * Shows one pre-order product passed in the launching intent, lets the user pick a quantity, and
 * decides which store can fill the order. getPromotionInfo loads the promotion, rebuilds the gift
 * views and the order lines in orderProductList, then calls getDeliverTimeData for per-store stock
 * and distance. calculateDeliverTime picks the fastest qualifying store into theDepartment and
 * sets giftShortage, and refreshUI rescales prices and line quantities. On submit, doSubmit copies
 * these fields into the shared AppStatic.makeOrdersInfoVO and opens BespeakOrderActivity. Stock
 * data must arrive before any quantity change is accepted, because calculateDeliverTime rejects
 * every change while either stock list is null.
 */
package com.valnorix.shop.bespeak.handler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.bespeak.service.BespeakService;
import com.valnorix.shop.bespeak.view.BespeakGiftItemView;
import com.valnorix.shop.bespeak.vo.BespeakProductVO;
import com.valnorix.shop.bespeak.vo.DepartmentDistanceVO;
import com.valnorix.shop.bespeak.vo.DepartmentUUStockVO;
import com.valnorix.shop.cart.vo.CartItemSyncVO;
import com.valnorix.shop.cart.vo.MakeOrdersInfoVO;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AddMinusView;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.product.vo.ProductGiftItemVO;
import com.valnorix.shop.promotions.service.PromotionServiceGetDetailCallBackListener;
import com.valnorix.shop.promotions.service.PromotionsServiceImpl;
import com.valnorix.shop.promotions.vo.PromoDetailVO;
import com.valnorix.shop.promotions.vo.PromotionsSearchParameter;
import com.valnorix.shop.user.handler.UserLoginActivity2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class BespeakCartActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the order screen opened by doSubmit; onActivityResult only passes results
     * to the superclass.
     */
    private final static int requestCodeSubmit = 133;

    private TopBarView topBar;
    private ImageView iv_product_image;
    private TextView tv_product_name, tv_sales_qty, tv_deliver_time, tv_product_price;
    private LinearLayout ll_tips, ll_gift_list;
    private AddMinusView add_minus_view;
    private TextView total_price_tv, cart_num_tv, pay_order_btn;

    /**
     * Product read from the intent extra "PerOrderBuyProduct"; after onCreate, every method reads
     * it without a null check.
     */
    private BespeakProductVO bespeakProductVO;
    /**
     * Lines sent with the order: the main product first, then one line per free gift. Each line's
     * qty is kept equal to stepQty times cart_num. It is created in the constructor, so it is
     * non-null before onCreate runs.
     */
    private List<CartItemSyncVO> orderProductList;

    /**
     * cart_num counts units of the main product only; total_num also counts gift units, e.g. 3
     * items with one gift of step 2 give 9.
     */
    private int cart_num, total_num;
    /**
     * Both totals are cart_num times the product's real price or old price; doSubmit takes the
     * discount from their difference.
     */
    private double total_price, old_total_price;

    private LinearLayout phoneLayout;
    private TextView phoneTv;

    /**
     * Runs after stock data arrives and after a recalculation at the default quantity, so the
     * caller can reapply its own quantity.
     */
    interface OnDeliveryDataGetListener {
        void onDeliveryDataGet();
    }

    public BespeakCartActivity() {
        orderProductList = new ArrayList<CartItemSyncVO>();
    }

    //服务器配置参数
    private List<DepartmentDistanceVO> departmentDistanceList;
    /**
     * Stock rows per department and variant. It stays null until the first successful stock
     * request, and calculateDeliverTime rejects changes while it is null.
     */
    private List<DepartmentUUStockVO> departmentUUStockList;
    /**
     * Includes gifts with a positive price, which get no view or order line but are still checked
     * in calculateDeliverTime and in the shortage check.
     */
    private List<ProductGiftItemVO> productGiftList;
    private PromoDetailVO promoDetailVO;

    /**
     * Keeps its previous value when a later calculation finds no qualifying store.
     */
    private DepartmentDistanceVO theDepartment;// 最终查到的店铺组织
    /**
     * True when the chosen store lacks stock for some gift at the current quantity; reset on each
     * successful store pick and read by the pay button.
     */
    private boolean giftShortage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bespeak_cart);

        // Analytics event tagged with the current customer ID.
        UMonUtils.UMonEvent(this, "V2_SelectShoppingCart", "", String.valueOf(AppStatic.getCustomerID()));

        // A fresh shared order object each time the screen is created; doSubmit fills it in before
        // opening the order screen.
        AppStatic.makeOrdersInfoVO = new MakeOrdersInfoVO();
        initView();

        // Each button passes the proposed new count, and the returned boolean tells the view
        // whether a store can supply that count.
        add_minus_view.setOnChangeListener(new AddMinusView.OnChangeListener() {
            @Override
            public boolean onAdd(TextView tvNumber, View btnAdd, int number) {
                return calculateDeliverTime(number + 1, false);
            }

            @Override
            public boolean onMinus(TextView tvNumber, View btnMinus, int number) {
                // isReduce lets calculateDeliverTime fall back to the largest count that stock
                // allows instead of showing an alert.
                return calculateDeliverTime(number - 1, true);
            }
        });

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            bespeakProductVO = (BespeakProductVO) mBundle.getSerializable("PerOrderBuyProduct");

            if (null != bespeakProductVO) {
                Glide.with(this).load(bespeakProductVO.getItemImagePath()).apply(AppStatic.glide_options).into(iv_product_image);
                // Unit price, formatted to two decimals with the China locale, so the decimal
                // separator is always a dot.
                Spannable spannable = SpannableBuilder.create(this)
                        .append("¥", R.dimen.small_text_size, R.color.coupon_price_color)
                        .append(String.format(Locale.CHINA, "%.2f", bespeakProductVO.getRealPrice()), R.dimen.medium_text_size, R.color.coupon_price_color)
                        .build();
                tv_product_price.setText(spannable);

                // Starts at the product's UUStockQty, or at 1 when that is 0; e.g. 3 gives 3 units
                // and a total of 3 times the real price.
                int cart_num = bespeakProductVO.getUUStockQty() == 0 ? 1 : bespeakProductVO.getUUStockQty();
                double total_price = cart_num * bespeakProductVO.getRealPrice();
                double old_total_price = cart_num * bespeakProductVO.getOldPrice();

                cart_num_tv.setText(String.valueOf(cart_num));
                Spannable spannableA = SpannableBuilder.create(this)
                        .append("¥", R.dimen.small_text_size, R.color.coupon_price_color)
                        .append(String.format(Locale.CHINA, "%.2f", total_price), R.dimen.medium_text_size, R.color.coupon_price_color)
                        .build();
                total_price_tv.setText(spannableA);

                // The locals shadow the fields, so the fields are assigned explicitly here.
                this.cart_num = cart_num;
                this.total_price = total_price;
                this.old_total_price = old_total_price;

                add_minus_view.setText(String.valueOf(cart_num));
                // The quantity control cannot go below 1.
                add_minus_view.setLeastValue(1);
                tv_product_name.setText(bespeakProductVO.getVariantName());
                tv_sales_qty.setVisibility(View.GONE);
                ll_tips.setVisibility(View.GONE);

            } else {
                // Closes the screen when the extras are present but hold no product.
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The count is captured first because the stock callback recalculates at the default
        // quantity, which can overwrite this.cart_num; the lambda then reapplies the user's count.
        int cart_num = this.cart_num;
        //refresh the deliverTime
        add_minus_view.setText(String.valueOf(cart_num));
        getPromotionInfo(() -> calculateDeliverTime(cart_num, false));
    }

    /**
     * Shows the loading dialog, which stays up until the stock request ends or the promotion
     * request fails. On success it rebuilds the gift views and order lines, then chains into
     * getDeliverTimeData with the comma-joined variant IDs.
     */
    private void getPromotionInfo(OnDeliveryDataGetListener onDeliveryDataGetListener) {
        ShowLoadingDialog(BespeakCartActivity.this);

        PromotionsServiceImpl service = new PromotionsServiceImpl();
        service.setServiceGetPromoDetail(new PromotionServiceGetDetailCallBackListener() {
            @Override
            public void onSuccess(ResultBusinessVO<PromoDetailVO> result) {
                promoDetailVO = result.getData();

                StringBuilder productVariantIDList = new StringBuilder();

                // The main variant always comes first, so the ID string is never empty; e.g. main
                // 101 with gift 202 builds "101,202,".
                productVariantIDList.append(bespeakProductVO.getProductVariantID()).append(',');

                // Cleared because this runs again from onResume and checkStockAgain; without it
                // the lines would be duplicated.
                orderProductList.clear();
                CartItemSyncVO cart = new CartItemSyncVO();
                cart.setProductVariantID(bespeakProductVO.getProductVariantID());
                cart.setPromotionID(bespeakProductVO.getPromotionID());
                cart.setPromotionItemID(bespeakProductVO.getPromotionItemID());
                // Step 1 means refreshUI later sets this line's qty to exactly cart_num.
                cart.setQty(cart_num);
                cart.setStepQty(1);
                orderProductList.add(cart);

                if (null != promoDetailVO) {
                    //赠品
                    productGiftList = promoDetailVO.getListGiftItem();
                    if (productGiftList != null && productGiftList.size() > 0) {
                        ll_gift_list.removeAllViews();
                        for (ProductGiftItemVO productGiftItemVO : productGiftList) {
                            // A gift with a positive price gets no view, no ID in the stock query
                            // and no order line.
                            if (productGiftItemVO.getPrice() > 0)
                                continue;
                            BespeakGiftItemView cartGiftItemView = new BespeakGiftItemView(BespeakCartActivity.this);
                            cartGiftItemView.setProductGiftItemVO(productGiftItemVO);
                            cartGiftItemView.setGiftNum(cart_num);
                            ll_gift_list.addView(cartGiftItemView);

                            productVariantIDList.append(productGiftItemVO.getProductVariantID()).append(',');
                            CartItemSyncVO syncVO = new CartItemSyncVO();
                            syncVO.setProductVariantID(productGiftItemVO.getProductVariantID());
                            syncVO.setPromotionGiftItemID(productGiftItemVO.getPromotionGiftItemID());
                            syncVO.setPromotionID(productGiftItemVO.getPromotionID());
                            syncVO.setIsPreDel(productGiftItemVO.getIsPreDel());
                            // E.g. cart_num 3 and a gift qty of 2 give 6 units with step 2, so
                            // refreshUI can rescale the line.
                            syncVO.setQty(cart_num * productGiftItemVO.getQty());
                            syncVO.setStepQty(productGiftItemVO.getQty());
                            orderProductList.add(syncVO);
                        }
                    }
                }

                // 去掉最后面的“,”
                productVariantIDList.delete(productVariantIDList.length() - 1, productVariantIDList.length());

                getDeliverTimeData(productVariantIDList.toString(), onDeliveryDataGetListener);
            }

            @Override
            public void onFailure(ServiceException e) {
                // The stock request is not made, so the listener never runs and the previous stock
                // lists stay in place.
                HideLoadingDialog();
            }
        });

        PromotionsSearchParameter mPromotionsSearchParameter = new PromotionsSearchParameter();
        mPromotionsSearchParameter.setPromotionID(bespeakProductVO.getPromotionID());
        mPromotionsSearchParameter.setPromotionItemID(bespeakProductVO.getPromotionItemID());
        mPromotionsSearchParameter.setCustomerID(AppStatic.getCustomerID());
        service.getPromoDetail(mPromotionsSearchParameter);
    }

    /**
     * Stores both stock lists, recalculates at the default quantity, then runs the listener so the
     * caller can apply its own quantity.
     */
    private void getDeliverTimeData(String productVariantIDList, OnDeliveryDataGetListener onDeliveryDataGetListener) {
        BespeakService.getDepartmentUUStockQty(productVariantIDList, new BespeakService.DepartmentUUStockCallbackListener() {
            @Override
            public void onSuccess(List<DepartmentDistanceVO> departmentDistancesList, List<DepartmentUUStockVO> departmentUUStockList) {
                HideLoadingDialog();
                BespeakCartActivity.this.departmentDistanceList = departmentDistancesList;
                BespeakCartActivity.this.departmentUUStockList = departmentUUStockList;

                // Same default as in onCreate: the product's UUStockQty, or 1 when it is 0, not
                // the user's current count.
                int qty = bespeakProductVO.getUUStockQty() == 0 ? 1 : bespeakProductVO.getUUStockQty();
                calculateDeliverTime(qty, false);
                if (null != onDeliveryDataGetListener)
                    onDeliveryDataGetListener.onDeliveryDataGet();
            }

            @Override
            public void onFailure(ServiceException e) {
                HideLoadingDialog();
                // On failure the old lists are kept and the listener is not called.
                toast(e.getMessage());
            }
        });
    }

    private void initView() {
        topBar = (TopBarView) findViewById(R.id.topBar);

        iv_product_image = findViewById(R.id.iv_product_image);
        tv_product_name = findViewById(R.id.tv_product_name);
        tv_sales_qty = findViewById(R.id.tv_sales_qty);
        tv_deliver_time = findViewById(R.id.tv_deliver_time);
        tv_product_price = findViewById(R.id.tv_product_price);
        ll_tips = findViewById(R.id.ll_tips);
        add_minus_view = findViewById(R.id.add_minus_view);
        ll_gift_list = findViewById(R.id.ll_gift_list);
        total_price_tv = findViewById(R.id.total_price_tv);
        cart_num_tv = findViewById(R.id.cart_num_tv);
        pay_order_btn = findViewById(R.id.pay_order_btn);
        pay_order_btn.setOnClickListener(this);
        phoneLayout = findViewById(R.id.phone_layout);
        phoneTv = findViewById(R.id.phone_tv);
        phoneLayout.setOnClickListener(this);

        // Text shown when looking up the city or its order phone throws, e.g. when no city is set.
        String telephone = "000-00000000";
        try {
            telephone = AppStatic.getCity().getOrderPhone();
        } catch (Exception ignored) {
        }

        phoneTv.setText(telephone);
    }

    /**
     * 计算配送时间
     */
    private boolean calculateDeliverTime(int cart_num, boolean isReduce) {
        // cartNum is the number of main-variant units needed, counting gifts of the same variant;
        // t_num is the units needed per item bought. E.g. cart_num 2 with a same-variant gift of
        // qty 1 gives cartNum 4 and t_num 2.
        int cartNum, t_num;
        if (productGiftList != null && productGiftList.size() > 0) {
            cartNum = cart_num;
            t_num = 1;

            for (ProductGiftItemVO productGiftItemVO : productGiftList) {
                // Only gifts of the main variant add to the demand here; other gifts are checked
                // later against the chosen store.
                if (productGiftItemVO.getProductVariantID() == bespeakProductVO.getProductVariantID()) {
                    cartNum = cartNum + (cartNum * productGiftItemVO.getQty());
                    t_num = t_num + productGiftItemVO.getQty();
                }
            }
        } else {
            cartNum = cart_num;
            t_num = 1;
        }

        try {
            // Until stock data arrives, paying is disabled and every quantity change is rejected.
            if (departmentDistanceList == null || departmentUUStockList == null) {
                pay_order_btn.setEnabled(false);
                return false;
            }

            // Largest stock over all rows, of any variant and any department; it only sets the
            // fallback count.
            int maxUUStockQty = 0;
            List<DepartmentUUStockVO> departmentUUStockVOList = new ArrayList<>();
            for (DepartmentUUStockVO departmentUUStockVO : departmentUUStockList) {
                if (maxUUStockQty < departmentUUStockVO.getUUStockQty())
                    maxUUStockQty = (int) departmentUUStockVO.getUUStockQty();
                // Keeps only rows for the main variant whose stock covers the full cartNum.
                if (departmentUUStockVO.getProductVariantID() == bespeakProductVO.getProductVariantID() && departmentUUStockVO.getUUStockQty() >= cartNum) {
                    departmentUUStockVOList.add(departmentUUStockVO);
                }
            }

            // Integer division gives whole items, e.g. a maximum stock of 5 with t_num 2 gives 2.
            int maxUQty = maxUUStockQty / t_num;

            // Joins each qualifying stock row to the distance rows with the same department ID.
            List<DepartmentDistanceVO> departmentDistanceVOList = new ArrayList<>();
            for (DepartmentUUStockVO departmentUUStockVO : departmentUUStockVOList) {
                for (DepartmentDistanceVO departmentDistanceVO : departmentDistanceList) {
                    if (departmentUUStockVO.getDepartmentID() == departmentDistanceVO.getDepartmentID()) {
                        departmentDistanceVOList.add(departmentDistanceVO);
                    }
                }
            }

            // The sort orders by delivery minutes, then by distance; the distance difference is
            // truncated to int, so stores less than one unit apart compare equal.
            if (departmentDistanceVOList.size() > 0) {
                // 按照配送时间、距离从小到大排序
                Collections.sort(departmentDistanceVOList, (lhs, rhs) -> {
                    //配送时间
                    if (lhs.getDeliveryMinutes() - rhs.getDeliveryMinutes() == 0) {
                        //配送距离
                        return (int) (lhs.getDeptDistance() - rhs.getDeptDistance());
                    } else {
                        return lhs.getDeliveryMinutes() - rhs.getDeliveryMinutes();
                    }
                });

                // After the sort, the first entry is the fastest store and, on a tie, the nearest
                // one.
                theDepartment = departmentDistanceVOList.get(0);
                pay_order_btn.setEnabled(true);
                // this.cart_num changes only on this path, so a rejected change leaves the
                // previous count.
                this.cart_num = cart_num;
                add_minus_view.setText(String.valueOf(this.cart_num));

                // 赠品库存是否足够
                giftShortage = false;
                // Checks each gift of another variant against the chosen store's row for it; e.g.
                // cart 3, gift qty 2 and stock 5 give 5 < 6, so giftShortage is set. A gift with
                // no row for that store is not flagged.
                if (productGiftList != null && productGiftList.size() > 0) {
                    for (ProductGiftItemVO productGiftItemVO : productGiftList) {
                        if (giftShortage) break;
                        for (DepartmentUUStockVO departmentUUStockVO : departmentUUStockList) {
                            if (theDepartment.getDepartmentID() == departmentUUStockVO.getDepartmentID()
                                    && departmentUUStockVO.getProductVariantID() == productGiftItemVO.getProductVariantID()
                                    && productGiftItemVO.getProductVariantID() != bespeakProductVO.getProductVariantID()) {
                                if (departmentUUStockVO.getUUStockQty() < (this.cart_num * productGiftItemVO.getQty())) {
                                    giftShortage = true;
                                    break;
                                }
                            }
                        }
                    }
                }

                // Builds text such as "预计45分钟送达" from the chosen store's delivery minutes.
                Spannable spannable = SpannableBuilder.create(this)
                        .append("预计", R.dimen.small_text_size, R.color.grey333)
                        .append(theDepartment.getDeliveryMinutes() + "分钟", R.dimen.small_text_size, R.color.grey333)
                        .append("送达", R.dimen.small_text_size, R.color.grey333)
                        .build();
                tv_deliver_time.setText(spannable);
                refreshUI(this.cart_num);
            } else {
                // When decreasing, it retries with the fallback count, which may itself succeed
                // and set the count, while this call still returns false.
                if (isReduce) {
                    calculateDeliverTime(maxUQty, false);
                    return false;
                } else {
                    // cartNum includes same-variant gifts, so the dialog that offers to leave the
                    // screen shows only when a single unit is needed in total.
                    if (cartNum == 1) {
                        new AppleStyleConfirmDialog(BespeakCartActivity.this) {
                            @Override
                            public void pozDo(AppleStyleConfirmDialog appleStyleConfirmDialog) {
                                appleStyleConfirmDialog.dismiss();
                                finish();
                            }

                            @Override
                            public void negDo(AppleStyleConfirmDialog appleStyleConfirmDialog) {
                                appleStyleConfirmDialog.dismiss();
                            }
                        }.showDialog("提示", "库存不足, 请选购其他商品！", "确定", "");
                    } else {
                        SimpleAlertDialog("提示", "库存不足, 没有那么多商品了！", "确定", "");
                    }

                    // Redraws with the unchanged count so the totals and gift numbers match the
                    // accepted quantity.
                    refreshUI(this.cart_num);
                    return false;
                }
            }
        } catch (Exception e) {
            // Any exception during the calculation disables paying and rejects the change.
            pay_order_btn.setEnabled(false);
            return false;
        }

        return true;
    }

    /**
     * 刷新UI
     */
    private void refreshUI(int cartNum) {
        // Recomputes both totals, the gift views, total_num and every line quantity from cartNum;
        // e.g. cartNum 3 with one gift view of step 2 gives a total_num of 9.
        double total_price = cartNum * bespeakProductVO.getRealPrice();
        double oldTotalPrice = cartNum * bespeakProductVO.getOldPrice();

        this.total_price = total_price;
        this.old_total_price = oldTotalPrice;

        int total_num = 0;

        int giftCartNum = 0;
        // 更新赠品数量
        if (ll_gift_list.getChildCount() > 0) {
            for (int i = 0; i < ll_gift_list.getChildCount(); i++) {
                BespeakGiftItemView cartGiftItemView = (BespeakGiftItemView) ll_gift_list.getChildAt(i);
                cartGiftItemView.setGiftNum(cartNum);
                giftCartNum += (cartGiftItemView.getGiftStepQty() * cartNum);
            }
        }

        total_num = giftCartNum + cartNum;
        this.total_num = total_num;

        cart_num_tv.setText(String.valueOf(total_num));
        Spannable spannable = SpannableBuilder.create(this)
                .append("¥", R.dimen.small_text_size, R.color.coupon_price_color)
                .append(String.format(Locale.CHINA, "%.2f", total_price), R.dimen.medium_text_size, R.color.coupon_price_color)
                .build();
        total_price_tv.setText(spannable);

        // The main line has step 1, so its qty becomes cartNum; each gift line becomes its gift
        // qty times cartNum.
        for (CartItemSyncVO vo : orderProductList) {
            vo.setQty(vo.getStepQty() * cartNum);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_order_btn:
                //赠品库存不足时，询问是否无赠品购买
                if (giftShortage) {
                    // The positive button drops the gift lines and submits without gifts; cancel
                    // only closes the dialog.
                    new AppleStyleConfirmDialog(BespeakCartActivity.this) {
                        @Override
                        public void pozDo(AppleStyleConfirmDialog appleStyleConfirmDialog) {
                            removeGiftProduct();
                            submit();
                            appleStyleConfirmDialog.dismiss();
                        }

                        @Override
                        public void negDo(AppleStyleConfirmDialog appleStyleConfirmDialog) {
                            appleStyleConfirmDialog.dismiss();
                        }
                    }.showDialog("提示", "赠品库存不足\n是否无赠品购买", "确定", "取消");
                } else {
                    submit();
                }
                break;

            case R.id.phone_layout:
                // Opens the dialer only when a city exists and both phone flags are true;
                // ACTION_DIAL fills in the number but does not place the call.
                if (AppStatic.getCity() != null && AppStatic.getCity().isHasOrderPhone() && AppStatic.getCity().isIsPhoneEnabled()) {
                    Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppStatic.getCity().getOrderPhone()));
                    startActivity(telIntent);
                }
                break;
        }
    }

    /**
     * Removes the lines whose PromotionGiftItemID is positive; only gift lines set that ID here.
     * total_num then equals cart_num, while the gift views stay on screen.
     */
    private void removeGiftProduct() {
        if (productGiftList == null || productGiftList.size() == 0)//无赠品列表
            return;

        List<CartItemSyncVO> tmp = new ArrayList<CartItemSyncVO>();
        for (CartItemSyncVO cvo : orderProductList) {
            if (cvo.getPromotionGiftItemID() > 0)
                tmp.add(cvo);
        }

        orderProductList.removeAll(tmp);
        this.total_num = this.cart_num;
    }

    /**
     * Sends a logged-out user to login; otherwise it needs a positive count, a positive price and
     * a chosen store.
     */
    private void submit() {
        if (AppStatic.isLogined()) {
            if (cart_num > 0 && total_price > 0) {
                if (theDepartment != null)
                    doSubmit();
                else
                    toast("没有库存满足的门店");
            } else {
                toast("至少选择一个商品");
            }
        } else {
            gotoOther(UserLoginActivity2.class);
        }
    }

    /**
     * Captures the count and delivery minutes, reloads promotion and stock, and submits directly
     * if the same count still fits and the minutes are unchanged. Otherwise it asks: "确定" only
     * closes the dialog, and "继续下单" submits.
     */
    private void checkStockAgain() {
        final int cart_num = this.cart_num;
        final int deliveryMinutes = theDepartment.getDeliveryMinutes();

        getPromotionInfo(() -> {
            if (calculateDeliverTime(cart_num, false)) {
                if (deliveryMinutes == theDepartment.getDeliveryMinutes()) {
                    doSubmit();
                } else {
                    new AppleStyleConfirmDialog(BespeakCartActivity.this) {
                        @Override
                        public void pozDo(AppleStyleConfirmDialog appleStyleConfirmDialog) {
                            appleStyleConfirmDialog.dismiss();
                        }

                        @Override
                        public void negDo(AppleStyleConfirmDialog appleStyleConfirmDialog) {
                            appleStyleConfirmDialog.dismiss();
                            doSubmit();
                        }
                    }.showDialog("提示", "配送时间发生变化,请重新确认", "确定", "继续下单");
                }
            }
        });
    }

    /**
     * Fills the shared order object. E.g. an old total of 100 and a real total of 80 give a
     * product price of 100, a price discount of 20, 100 due and 80 paid.
     */
    final void doSubmit() {
        //提交商品下单请求
        AppStatic.makeOrdersInfoVO.setAssignDepartmentID(theDepartment.getDepartmentID());
        AppStatic.makeOrdersInfoVO.setAssignDepartment(theDepartment);
        AppStatic.makeOrdersInfoVO.setPromotionID(bespeakProductVO.getPromotionID());
        AppStatic.makeOrdersInfoVO.setPriceProduct(old_total_price);
        AppStatic.makeOrdersInfoVO.setPriceGift(0);
        AppStatic.makeOrdersInfoVO.setDiscountAmount(0);
        AppStatic.makeOrdersInfoVO.setPriceDiscount(old_total_price - total_price);
        AppStatic.makeOrdersInfoVO.setListProduct(orderProductList);
        AppStatic.makeOrdersInfoVO.setAmountDue(old_total_price);
        AppStatic.makeOrdersInfoVO.setAmountPaid(total_price);

        //订单金额小于最少起送金额时：
        if (AppStatic.makeOrdersInfoVO.getPriceTotalPay() - AppStatic.makeOrdersInfoVO.getDiscountAmount() < Double.valueOf(AppStatic.getgetMinDeliveryAmount())) {
            // Compares the order object's total pay, less the discount amount set to 0 above, with
            // the minimum delivery amount parsed as a double; below it, the dialog offers the home
            // screen or cancel.
            new AppleStyleConfirmDialog(BespeakCartActivity.this, 3) {
                @Override
                public void pozDo(AppleStyleConfirmDialog appleStyleConfirmDialog) {
                    appleStyleConfirmDialog.dismiss();
                    gotoHomeAcitivity();
                }

                @Override
                public void negDo(AppleStyleConfirmDialog appleStyleConfirmDialog) {
                    appleStyleConfirmDialog.dismiss();
                }
            }.showDialog("提示", "您当前的订单金额未满" + AppStatic.getgetMinDeliveryAmount() + "元，不满足送货标准， 请继续选购商品！", "去首页", "取消");
        } else {
            // Passes total_num as a string and the product to the order screen, opened with
            // requestCodeSubmit.
            Intent intent = new Intent(BespeakCartActivity.this, BespeakOrderActivity.class);
            intent.putExtra("MAKE_ORDERS_CART", String.valueOf(total_num));
            intent.putExtra("PerOrderBuyProduct", bespeakProductVO);
            gotoOtherForResult(intent, requestCodeSubmit);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates; no result from the order screen is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
