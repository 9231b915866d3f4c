/*
 * Shows the signed-in user's server cart in a home tab, lets the user check, re-quantify and
 * delete rows, and starts check-out. Quantity changes and deletions are first recorded as signed
 * deltas in listSyncStep by save(); they reach the server through a full cartService.sync, a
 * single-item call, the delete call, or the no-wait syncNoBack. Every sync answer comes back
 * through the one listener set in initViews, which drops the pending deltas and the local database
 * cart, stores the returned rows in AppStatic.ListServerCartItemProduct and redraws through
 * showData and statistical. Check-out runs doSubmit, then doSubmit4typeKey (after a type popup
 * when both goods types are checked), then the server stock check, then up to two confirm dialogs
 * before the order screen opens. Row check state is persisted through BaseActivity, and the order
 * figures live in the shared AppStatic.makeOrdersInfoVO.
 */
package com.valnorix.shop.cart.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.base.BasePagerFragment;
import com.valnorix.shop.cart.handler.AdjustmentNumActivity;
import com.valnorix.shop.cart.handler.MakeOrdersActivityNew;
import com.valnorix.shop.cart.handler.MyCartCheckPopWindow;
import com.valnorix.shop.cart.handler.OperatePromoData;
import com.valnorix.shop.cart.service.CartServiceImpl;
import com.valnorix.shop.cart.service.CartServiceSyncCallBackListener;
import com.valnorix.shop.cart.service.LocalCartService;
import com.valnorix.shop.cart.service.LocalCartServiceImpl;
import com.valnorix.shop.cart.view.CartItemGiftView;
import com.valnorix.shop.cart.view.CartWelFareItemView;
import com.valnorix.shop.cart.vo.CartItemSyncVO;
import com.valnorix.shop.cart.vo.CartSyncBackVO;
import com.valnorix.shop.cart.vo.CartWelFareVO;
import com.valnorix.shop.cart.vo.MakeOrdersInfoVO;
import com.valnorix.shop.cart.vo.MyCartCheckVO;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.Arith;
import com.valnorix.shop.common.GetCartNum;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.MyListView;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.greendao.LocalCartItemGift;
import com.valnorix.shop.greendao.LocalCartItemProduct;
import com.valnorix.shop.home.fragment.MyCartListNotLogFragment;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.home.vo.HomeData;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.product.handler.ProductSearchActivity;
import com.valnorix.shop.user.handler.MyFavoriteActivity;
import com.valnorix.shop.web.PopADCommandDealer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 购物车（首页第三个tab）
 * <p>
 * The cart of HomeActivity's cart tab, on the cart screen's layout and the same services as the
 * standalone cart (MyCartActivity): the local cart is synced to the server cart and the server's
 * list is shown; rows can be checked (the state is kept in "CartCheckedState"), their quantity
 * changed in AdjustmentNumActivity, deleted (long press or 删除 on the checked rows); selected
 * welfare is listed under the products; the footer shows the count, the total and the delivery
 * fee rule. 结算 syncs what is pending, checks stock with the server and opens the order screen.
 * Logged out, the tab shows MyCartListNotLogFragment (login prompt) instead.
 * The bulk-spending gift and exchange rows of the standalone cart are not offered here.
 */
public class MyCartFragment extends BasePagerFragment implements View.OnClickListener {

    /**
     * Request code for the quantity editor; it is the only request code onActivityResult acts on.
     */
    static final int requestCodeAdjustmentNum = 100;
    /**
     * Request code for syncs whose answer only redraws the cart; the shared sync listener does
     * nothing extra for it.
     */
    static final int requestCodeInitSync = 110;
    /**
     * Request code for the sync started by 结算 with pending changes; the sync listener calls
     * doSubmit after redrawing when it sees this code.
     */
    static final int requestCodeNextSync = 130;
    /**
     * Used when opening the order screen; onActivityResult ignores it, so needResume stays true
     * and the following onResume reloads the cart.
     */
    static final int requestCodeMakeOrdersActivityNew = 133;
    /**
     * Toast text shown when a row without stock is tapped for the quantity editor.
     */
    static final String msgNoUUStockQty = "没有库存，不能调整购买数量、下单";

    /**
     * Holds the cart views; showNotLogin swaps it with notLoginContainer.
     */
    private View cartContent;
    private View notLoginContainer;
    private TopBarView topBar;
    private ListView lvList;
    /**
     * tvSettlement is the 结算 button, llTotal the footer bar, llAddPackage the shopping-bag entry
     * whose tag carries a navigation URL.
     */
    private LinearLayout llEmpty, llTotal, llOthersBuy, llAddPackage, tvSettlement;
    private TextView tvCheckAll, btnCheckAll, tvNumAll, tvPriceTotal, tvDelete, tvShippingFee, tvPackage;

    /**
     * One instance; its sync listener is set once in initViews, so every sync answer lands there
     * with the request code it was sent with.
     */
    private CartServiceImpl cartService;
    /**
     * The on-device cart; it is emptied after every server write that this page sees succeed.
     */
    private LocalCartService localCartService;
    /**
     * The rows shown, position for position in CartAdapter; showData replaces it as a whole,
     * deletions remove rows by reference.
     */
    private final List<LocalCartItemProduct> listProduct = new ArrayList<>();
    /** 未同步到服务器的数量变化 */
    private final List<CartItemSyncVO> listSyncStep = new ArrayList<>();
    /**
     * Rows taken out by the current deletion; filled by deleteOne, read by goDelete and cleared
     * after a successful delete.
     */
    private final List<LocalCartItemProduct> deleteList = new ArrayList<>();
    private CartAdapter adapter;
    /**
     * First entry of the shopping-bag section; null hides the entry in setPackageSection.
     */
    private HomeData.TableBean shoppingBag;

    /**
     * isCheckedAll is recomputed by checkIfAllChecked and drives the 全选/取消 toggle;
     * isNeedShippingFee is set by statistical.
     */
    private boolean isCheckedAll, isNeedShippingFee;
    /** false after a screen returned a result that this page applies itself */
    private boolean needResume = true;
    /**
     * Unit counts per goods type from the last doSubmit, handed to the type-choice popup.
     */
    private int normalNum, preSaleNum;

    @Override
    public int getContentViewId() {
        // The cart tab layout, which also contains the login-prompt container.
        return R.layout.fragment_my_cart;
    }

    /**
     * Binds views and listeners and creates the services; no data is loaded here, onResume does
     * that.
     */
    @Override
    protected void initViews(View root) {
        cartContent = root.findViewById(R.id.cart_content);
        notLoginContainer = root.findViewById(R.id.cart_not_login_container);
        topBar = root.findViewById(R.id.topBar);
        lvList = root.findViewById(R.id.lvList);
        llEmpty = root.findViewById(R.id.llEmpty);
        llTotal = root.findViewById(R.id.llTotal);
        llOthersBuy = root.findViewById(R.id.llOthersBuy);
        llAddPackage = root.findViewById(R.id.ll_add_package);
        tvSettlement = root.findViewById(R.id.tvSettlement);
        tvPackage = root.findViewById(R.id.tv_package);
        tvCheckAll = root.findViewById(R.id.tvCheckAll);
        btnCheckAll = root.findViewById(R.id.btn_CheckAll);
        tvDelete = root.findViewById(R.id.tvDelete);
        tvNumAll = root.findViewById(R.id.tvNumAll);
        tvPriceTotal = root.findViewById(R.id.tvPriceTotal);
        tvShippingFee = root.findViewById(R.id.shipping_fee_tv);

        // In the tab there is nothing to go back to.
        topBar.ivLeft.setVisibility(View.GONE);
        topBar.setDrawableRightIco(R.drawable.home_pager_search_black);
        topBar.setRightOnClickListener(this);
        root.findViewById(R.id.tvGotoFavoriate).setOnClickListener(this);
        root.findViewById(R.id.tvGotoHome).setOnClickListener(this);
        llAddPackage.setOnClickListener(this);
        tvCheckAll.setOnClickListener(this);
        btnCheckAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvSettlement.setOnClickListener(this);
        // The "others also bought" block of the layout is never shown in this tab.
        llOthersBuy.setVisibility(View.GONE);

        CommonEmptyView emptyView = root.findViewById(R.id.cart_empty_view);
        // First button opens favourites, second switches HomeActivity to its first tab.
        emptyView.showTwoBtnLayout("去收藏", "去逛逛", true, v -> gotoOther(MyFavoriteActivity.class), v -> gotoHomeTab());

        // The local cart service is built on the application context, not on the hosting Activity.
        localCartService = new LocalCartServiceImpl(getActivity().getApplicationContext());
        adapter = new CartAdapter(getActivity());
        lvList.setAdapter(adapter);
        // The adapter count includes the welfare row, so a cart with only welfare still counts as
        // non-empty and llEmpty stays hidden.
        lvList.setEmptyView(llEmpty);
        lvList.setOnItemClickListener((parent, view, position, id) -> {
            // Positions from listProduct.size() on belong to the welfare row, which has no product
            // to open.
            if (position >= listProduct.size()) {
                return;
            }
            // Pending changes are pushed before leaving so the detail screen and later loads see
            // them.
            syncNoBack();
            LocalCartItemProduct item = listProduct.get(position);
            // 组合商品（productVariantID为0）打开其第一件商品
            long productVariantID = item.getProductVariantID() == 0
                    ? (item.getLocalCartItemProduct() != null && item.getLocalCartItemProduct().size() > 0
                    ? item.getLocalCartItemProduct().get(0).getProductVariantID() : 0L)
                    : item.getProductVariantID();
            // A null promotion ID is sent as 0, meaning the plain product page.
            gotoProductDetail(productVariantID, item.getPromotionID() != null ? item.getPromotionID() : 0);
        });
        lvList.setOnItemLongClickListener((parent, view, position, id) -> {
            if (position >= listProduct.size()) {
                // Returning true consumes the long press so the item click does not also fire.
                return true;
            }
            LocalCartItemProduct item = listProduct.get(position);
            new AppleStyleConfirmDialog(getActivity()) {
                @Override
                public void pozDo(AppleStyleConfirmDialog dialog) {
                    dialog.dismiss();
                    ShowLoadingDialog(getActivity());
                    // Clearing first makes goDelete see only this row; deleteOne records its
                    // negative deltas and goDelete sends them.
                    deleteList.clear();
                    deleteOne(item);
                    goDelete();
                }

                @Override
                public void negDo(AppleStyleConfirmDialog dialog) {
                    dialog.dismiss();
                }
            }.showDialog("提示", "确认要删除此商品吗？", "确定", "取消");
            return true;
        });

        cartService = new CartServiceImpl();
        // Shared answer handler for every sync sent through cartService, whatever the request
        // code.
        cartService.setSyncCallBackListener(new CartServiceSyncCallBackListener() {
            @Override
            public void onSuccess(ResultBusinessVO<CartSyncBackVO> output, int requestType) {
                HideLoadingDialog();
                // The fragment's view is gone (tab destroyed), so nothing is drawn; the loading
                // dialog was still hidden above.
                if (getView() == null) {
                    return;
                }
                // On a failed answer the pending deltas stay, so the next sync sends them again.
                if (!output.isSuccess()) {
                    toast("同步数据失败");
                    return;
                }
                // After a sync the server cart holds everything: pending changes and the local
                // cart are done with.
                listSyncStep.clear();
                localCartService.deleteAll();
                CartSyncBackVO body = output.getData();
                // The welfare choices come from the sync answer; CartAdapter's last row and
                // statistical's totals read them from the shared order info.
                getOrdersInfo().setCartWelFareVOList(body.getCartWelFareVOList());
                // The cached server list is shown at once by the next loadCart and counted by
                // notifyCartNum for the badge.
                AppStatic.ListServerCartItemProduct = body.getListProduct();
                showData(AppStatic.ListServerCartItemProduct);
                // Only the 结算 path continues into check-out; any other request code stops after
                // the redraw.
                if (requestType == requestCodeNextSync) {
                    doSubmit();
                }
            }

            @Override
            public void onFailure(ServiceException se, int requestType) {
                // Pending deltas and the local cart are kept, so a later sync retries them.
                HideLoadingDialog();
                toast("同步数据失败");
            }
        });
    }

    @Override
    public void fetchData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged out, the login prompt replaces the cart and nothing is loaded or synced.
        if (!isLogined()) {
            showNotLogin(true);
            return;
        }
        showNotLogin(false);
        // needResume is false only right after onActivityResult applied a quantity change itself;
        // it is reset so later resumes reload again.
        if (needResume) {
            loadCart();
        } else {
            needResume = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Changes not yet sent go to the server when the tab is left.
        syncNoBack();
    }

    /**
     * Adds the login-prompt child fragment only when none is present and removes it once logged
     * in, so repeated resumes do not stack copies.
     */
    private void showNotLogin(boolean show) {
        cartContent.setVisibility(show ? View.GONE : View.VISIBLE);
        notLoginContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        androidx.fragment.app.Fragment notLogin = getChildFragmentManager().findFragmentById(R.id.cart_not_login_container);
        if (show && notLogin == null) {
            // commitAllowingStateLoss lets the transaction go through even after the fragment
            // state has been saved.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.cart_not_login_container, new MyCartListNotLogFragment()).commitAllowingStateLoss();
        } else if (!show && notLogin != null) {
            getChildFragmentManager().beginTransaction().remove(notLogin).commitAllowingStateLoss();
        }
    }

    /**
     * Creates the shared order info on first use; every reader in this class goes through here, so
     * it never sees null.
     */
    private MakeOrdersInfoVO getOrdersInfo() {
        if (AppStatic.makeOrdersInfoVO == null) {
            AppStatic.makeOrdersInfoVO = new MakeOrdersInfoVO();
        }
        return AppStatic.makeOrdersInfoVO;
    }

    /**
     * Shows the cached server cart at once, then syncs the local cart and reloads.
     */
    private void loadCart() {
        showData(AppStatic.ListServerCartItemProduct);
        // Welfare choices start unchecked on each visit.
        BaseActivity.clearWelfareCheckState(getActivity());
        // The loading dialog is closed by the sync listener when the answer arrives.
        ShowLoadingDialog(getActivity());
        // The shopping-bag section is requested in parallel and only shows or hides its entry.
        getPackageSection();
        syncLocalData();
    }

    /**
     * Sends the whole on-device cart to the server; the answer goes to the shared listener with
     * requestCodeInitSync.
     */
    private void syncLocalData() {
        if (getView() == null) {
            return;
        }
        // isSyncing is a static flag shared by every CartServiceImpl user, so a sync started
        // elsewhere also delays this one.
        if (CartServiceImpl.isSyncing) {
            // Another sync is running; try again shortly.
            new Handler().postDelayed(this::syncLocalData, 500);
            return;
        }
        OperatePromoData operatePromoData = new OperatePromoData();
        // OperatePromoData reshapes the local rows by promotion before they are turned into sync
        // items.
        List<LocalCartItemProduct> listLocal = operatePromoData.operatePromoData(localCartService.getList());
        // First argument is 1 here and in the other full syncs; syncNoBack and the 结算 sync pass 0.
        cartService.sync(1, operatePromoData.getListSync(listLocal), requestCodeInitSync);
    }

    /**
     * Pushes the pending quantity changes without waiting for the answer.
     */
    private void syncNoBack() {
        // Does nothing while logged out, with nothing pending, or before initViews created
        // cartService.
        if (AppStatic.isLogined() && listSyncStep.size() > 0 && cartService != null) {
            // A copy is handed over, so later save or clear calls on listSyncStep do not change
            // what was sent; request code 0 makes the listener only redraw.
            cartService.sync(0, new ArrayList<>(listSyncStep), 0);
        }
    }

    /**
     * Reads the shopping-bag section configuration; only its first table entry is used.
     */
    private void getPackageSection() {
        request("/Common/Section_V1.ashx")
                .params("SectionName", "Config#ShoppingBag")
                .params("GetSection", "1")
                .params("GetSectionItem", "0")
                .params("GetProductInfo", "0")
        .execute(new HttpCallBack<HomeData>(getActivity(), false, false, false) {
            @Override
            public void onSuccess(HomeData output) {
                // A missing or empty table leaves shoppingBag null, which hides the entry.
                shoppingBag = output != null && output.getTable() != null && output.getTable().size() > 0 ? output.getTable().get(0) : null;
                setPackageSection();
            }

            @Override
            public void onError(ApiException e) {
                shoppingBag = null;
                setPackageSection();
            }
        });
    }

    private void setPackageSection() {
        // The answer can arrive before initViews has bound the views.
        if (llAddPackage == null) {
            return;
        }
        if (shoppingBag != null) {
            tvPackage.setText(String.format("%s >", shoppingBag.getSectionTitle()));
            // The URL is stored on the view itself and read back by onClick for ll_add_package.
            llAddPackage.setTag(shoppingBag.getNavigationUrl());
            // Entry is hidden when the cart has no rows and no welfare, even if the section
            // exists.
            boolean isEmpty = listProduct.isEmpty() && !getOrdersInfo().hasWelFareList();
            llAddPackage.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        } else {
            llAddPackage.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds listProduct from a server list; a null list leaves the cart empty.
     */
    private void showData(List<LocalCartItemProduct> list) {
        listProduct.clear();
        if (list != null) {
            for (LocalCartItemProduct product : list) {
                // Each row's check box comes from the state stored per product, so choices survive
                // reloads and fresh server objects.
                product.setCheck(BaseActivity.getCheckedState(getActivity(), product));
                listProduct.add(product);
            }
        }
        // statistical refreshes the adapter, footer and badge in one place.
        statistical();
    }

    /**
     * Records a quantity change to send with the next sync; opposite changes cancel out.
     */
    private void save(long productVariantID, long promotionID, long promotionItemID, long promotionGiftItemID, int deltaQty, int stepQty) {
        if (deltaQty == 0) {
            return;
        }
        for (CartItemSyncVO p : listSyncStep) {
            if (p.getProductVariantID() == productVariantID && p.getPromotionID() == promotionID
                    && p.getPromotionItemID() == promotionItemID && p.getPromotionGiftItemID() == promotionGiftItemID) {
                p.setQty(p.getQty() + deltaQty);
                if (p.getQty() == 0) {
                    // The loop returns right after removing, so iteration does not continue over
                    // the changed list.
                    listSyncStep.remove(p);
                } else {
                    p.setStepQty(stepQty);
                }
                return;
            }
        }
        CartItemSyncVO sync = new CartItemSyncVO();
        sync.setProductVariantID(productVariantID);
        sync.setPromotionID(promotionID);
        sync.setPromotionItemID(promotionItemID);
        sync.setPromotionGiftItemID(promotionGiftItemID);
        sync.setQty(deltaQty);
        sync.setStepQty(stepQty);
        listSyncStep.add(sync);
    }

    /**
     * Changes a row's quantity by deltaQty (its gifts follow) and sends it: a plain product whose
     * stock covers it with the single-item call, anything else with a full sync.
     */
    private void changeQty(long productVariantID, long promotionID, int deltaQty) {
        for (final LocalCartItemProduct item : listProduct) {
            if (item.getProductVariantID() != productVariantID || item.getPromotionID() != promotionID) {
                continue;
            }
            ShowLoadingDialog(getActivity());
            List<LocalCartItemProduct> listComposition = item.getLocalCartItemProduct();
            // For a set, each member moves by its step times deltaQty; for example stepQty 2 and
            // deltaQty 1 adds 2 to each member, and member quantities change locally at once.
            if (listComposition != null && listComposition.size() > 0) {
                for (LocalCartItemProduct product : listComposition) {
                    save(product.getProductVariantID(), product.getPromotionID(), product.getPromotionItemID(), 0, product.getStepQty() * deltaQty, product.getStepQty());
                    product.setQty(product.getQty() + product.getStepQty() * deltaQty);
                }
            } else {
                save(item.getProductVariantID(), item.getPromotionID(), item.getPromotionItemID(), 0, deltaQty, item.getStepQty());
            }
            // The row's own quantity is not touched here; the single-item path applies newQty only
            // after the server accepts it.
            final int newQty = item.getQty() + deltaQty;
            List<LocalCartItemGift> listGift = item.getListGift();
            if (listGift != null) {
                for (LocalCartItemGift g : listGift) {
                    // Gifts at 0 stay at 0 and record no change.
                    if (g.getQty() == 0) {
                        continue;
                    }
                    // A gift moves by its step times deltaQty and is clamped at 0; for example qty
                    // 1, step 1, delta -3 gives 0.
                    g.setQty(Math.max(0, g.getQty() + g.getStepQty() * deltaQty));
                    save(g.getProductVariantID(), g.getPromotionID(), g.getPromotionItemID(), g.getPromotionGiftItemID(), g.getStepQty() * deltaQty, g.getStepQty());
                }
            }
            // 限购
            if (item.getPromotionID() > 0 && ("-6".equals(item.getStatusCode()) || "-7".equals(item.getStatusCode()) || "-8".equals(item.getStatusCode()))
                    && item.getMaxQtyPerOrder() != 0) {
                item.setIsValid(item.getMaxQtyPerOrder() >= newQty);
            }
            // Only non-promotion rows whose stock covers the whole cart's quantity plus the delta
            // use the single-item call.
            if (item.getPromotionID() <= 0 && inspectUUstock(item, deltaQty)) {
                cartService.goShoppingCartSyncSingle(new AjaxUtilCallBackListener() {
                    @Override
                    public void onSuccess(ResultVO output) {
                        HideLoadingDialog();
                        // A code other than 1 is reported with the server message and the row
                        // keeps its old quantity.
                        if (output.getCode() == 1) {
                            item.setQty(newQty);
                            // Those two status codes are cleared once newQty is within stock
                            // again.
                            if (newQty <= item.getUUStockQty() && ("-888".equals(item.getStatusCode()) || "-999".equals(item.getStatusCode()))) {
                                item.setStatusCode(null);
                            }
                            // After the single call the whole pending list and local cart are
                            // dropped, then totals are redrawn from listProduct without a reload.
                            listSyncStep.clear();
                            localCartService.deleteAll();
                            statistical();
                        } else {
                            toast("商品数量改变失败,请重试" + output.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(ServiceException se) {
                        HideLoadingDialog();
                        toast("商品数量改变失败,请重试" + se.getMessage());
                    }
                }, String.valueOf(item.getProductVariantID()), String.valueOf(newQty));
            } else {
                // Promotions and stock shortfalls go through a full sync, so the server works out
                // gifts and states again.
                cartService.sync(1, listSyncStep, requestCodeInitSync);
            }
            // The first matching row ends the search.
            return;
        }
    }

    /**
     * Whether the variant's stock covers what the whole cart holds of it plus deltaQty.
     */
    private boolean inspectUUstock(LocalCartItemProduct prod, int deltaQty) {
        int nowQty = 0;
        for (LocalCartItemProduct item : listProduct) {
            List<LocalCartItemProduct> listComposition = item.getLocalCartItemProduct();
            if (listComposition != null && listComposition.size() > 0) {
                for (LocalCartItemProduct product : listComposition) {
                    if (product.getProductVariantID().equals(prod.getProductVariantID())) {
                        if (!product.getIsValid()) {
                            return false;
                        }
                        nowQty += product.getQty();
                    }
                }
            } else if (item.getProductVariantID().equals(prod.getProductVariantID())) {
                nowQty += item.getQty();
            }
            if (item.getListGift() != null) {
                for (LocalCartItemGift gift : item.getListGift()) {
                    if (gift.getCheck() && gift.getProductVariantID().equals(prod.getProductVariantID())) {
                        nowQty += gift.getQty();
                    }
                }
            }
        }
        return nowQty + deltaQty <= prod.getUUStockQty();
    }

    /**
     * Records the removal of one row as negative deltas of its current quantities and queues the
     * row in deleteList; nothing is sent here.
     */
    private void deleteOne(LocalCartItemProduct item) {
        // The row's stored check state is set to true.
        BaseActivity.saveCheckedState(getActivity(), item, true);
        List<LocalCartItemProduct> list = item.getLocalCartItemProduct();
        if (list != null && list.size() > 0) {
            for (LocalCartItemProduct i : list) {
                // A set removes each member by its full quantity; a plain row by its own.
                save(i.getProductVariantID(), i.getPromotionID(), i.getPromotionItemID(), 0, -i.getQty(), i.getStepQty());
            }
        } else {
            save(item.getProductVariantID(), item.getPromotionID(), item.getPromotionItemID(), 0, -item.getQty(), item.getStepQty());
        }
        if (item.getListGift() != null) {
            for (LocalCartItemGift gift : item.getListGift()) {
                save(gift.getProductVariantID(), gift.getPromotionID(), gift.getPromotionItemID(), gift.getPromotionGiftItemID(),
                        gift.getCheck() ? -gift.getQty() : 0, gift.getStepQty());
            }
        }
        deleteList.add(item);
    }

    /**
     * Deletes every checked row after confirmation; with none checked it only shows a hint.
     */
    private void deleteCheck() {
        boolean found = false;
        for (LocalCartItemProduct item : listProduct) {
            if (item.getCheck()) {
                found = true;
                break;
            }
        }
        if (!found) {
            toast("请选择要删除的商品");
            return;
        }
        new AppleStyleConfirmDialog(getActivity()) {
            @Override
            public void pozDo(AppleStyleConfirmDialog dialog) {
                dialog.dismiss();
                ShowLoadingDialog(getActivity());
                deleteList.clear();
                for (LocalCartItemProduct item : listProduct) {
                    if (item.getCheck()) {
                        deleteOne(item);
                    }
                }
                goDelete();
            }

            @Override
            public void negDo(AppleStyleConfirmDialog dialog) {
                dialog.dismiss();
            }
        }.showDialog("提示", "确认要删除所选中商品吗？", "确定", "取消");
    }

    /**
     * Sends the recorded deletion deltas; when they net to nothing, there is nothing to send and
     * the dialog is closed.
     */
    private void goDelete() {
        if (listSyncStep.isEmpty()) {
            HideLoadingDialog();
            return;
        }
        boolean canDelete = true;
        // Each row is tested with its quantity removed, so the test is whether the remaining cart
        // fits the stock.
        for (LocalCartItemProduct item : deleteList) {
            if (!inspectUUstock(item, -item.getQty())) {
                canDelete = false;
                break;
            }
        }
        // If any deleted row fails that test, a full sync is sent instead so the server works the
        // cart out again.
        if (!canDelete) {
            cartService.sync(1, listSyncStep, requestCodeInitSync);
            return;
        }
        CartServiceImpl.goShoppingCart_Delete(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO output) {
                HideLoadingDialog();
                if (output.getCode() == 1) {
                    listSyncStep.clear();
                    localCartService.deleteAll();
                    // Rows are removed by reference from both the shown list and the cached server
                    // list, so the cache matches without a reload.
                    for (LocalCartItemProduct item : deleteList) {
                        listProduct.remove(item);
                        if (AppStatic.ListServerCartItemProduct != null) {
                            AppStatic.ListServerCartItemProduct.remove(item);
                        }
                    }
                    deleteList.clear();
                    statistical();
                } else {
                    toast("删除失败" + output.getMessage());
                }
            }

            @Override
            public void onFailure(ServiceException se) {
                HideLoadingDialog();
                toast("删除失败" + se.getMessage());
            }
        }, listSyncStep, listProduct.size() != deleteList.size() ? 0 : 1);
    }

    /**
     * The top rows' check state is persisted; members and gifts change only in memory.
     */
    private void setAllCheck(boolean checked) {
        for (LocalCartItemProduct item : listProduct) {
            item.setCheck(checked);
            BaseActivity.saveCheckedState(getActivity(), item, checked);
            if (item.getLocalCartItemProduct() != null) {
                for (LocalCartItemProduct i : item.getLocalCartItemProduct()) {
                    i.setCheck(checked);
                }
            }
            if (item.getListGift() != null) {
                for (LocalCartItemGift gift : item.getListGift()) {
                    gift.setCheck(checked);
                }
            }
        }
    }

    /**
     * An empty cart never counts as all checked, so the toggle shows 全选.
     */
    private void checkIfAllChecked() {
        int checked = 0;
        for (LocalCartItemProduct item : listProduct) {
            if (item.getCheck()) {
                ++checked;
            }
        }
        isCheckedAll = !listProduct.isEmpty() && checked == listProduct.size();
        tvCheckAll.setText(isCheckedAll ? "取消" : "全选");
        btnCheckAll.setBackgroundResource(isCheckedAll ? R.drawable.common_selected : R.drawable.common_unselected2);
    }

    /**
     * Cart badge: every unit in the server cart, gifts included.
     */
    private void notifyCartNum() {
        int cartNum = 0;
        if (AppStatic.ListServerCartItemProduct != null) {
            for (LocalCartItemProduct product : AppStatic.ListServerCartItemProduct) {
                List<LocalCartItemProduct> listSon = product.getLocalCartItemProduct();
                if (listSon != null && listSon.size() > 0) {
                    for (LocalCartItemProduct pt : listSon) {
                        cartNum += pt.getQty();
                    }
                } else {
                    cartNum += product.getQty();
                }
                if (product.getListGift() != null) {
                    for (LocalCartItemGift g : product.getListGift()) {
                        cartNum += g.getQty();
                    }
                }
            }
        }
        // Both global counters get the same number for other screens to read.
        GetCartNum.returnCartNum = cartNum;
        AppStatic.Cart_Num = cartNum;
        // The badge lives on HomeActivity; hosted elsewhere only the counters change.
        if (getActivity() instanceof HomeActivity) {
            TextView tvCartNum = ((HomeActivity) getActivity()).tvCartNum;
            tvCartNum.setText(String.valueOf(cartNum));
            tvCartNum.setVisibility(cartNum > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Footer figures from the checked rows, their checked gifts and the selected welfare.
     */
    private void statistical() {
        // The footer cannot be drawn once the view is gone; this also skips the adapter refresh
        // and badge update.
        if (getView() == null) {
            return;
        }
        int numAll = 0;
        double priceProduct = 0, priceGift = 0;
        for (LocalCartItemProduct prod : listProduct) {
            if (!prod.getCheck()) {
                continue;
            }
            if (prod.getLocalCartItemProduct() != null && prod.getLocalCartItemProduct().size() > 0) {
                for (LocalCartItemProduct p : prod.getLocalCartItemProduct()) {
                    numAll += p.getQty();
                    priceProduct = Arith.add(priceProduct, Arith.mul(p.getQty(), p.getPromotionID() > 0 ? p.getUnitPrice() : p.getRetailMemberPrice()));
                }
            } else {
                numAll += prod.getQty();
                priceProduct = Arith.add(priceProduct, Arith.mul(prod.getQty(), prod.getPromotionID() > 0 ? prod.getUnitPrice() : prod.getRetailMemberPrice()));
            }
            if (prod.getListGift() != null) {
                for (LocalCartItemGift gift : prod.getListGift()) {
                    if (gift.getCheck()) {
                        numAll += gift.getQty();
                        priceGift = Arith.add(priceGift, Arith.mul(gift.getQty(), gift.getPrice()));
                    }
                }
            }
        }
        double priceTotal = Arith.add(priceProduct, priceGift);
        MakeOrdersInfoVO ordersInfo = getOrdersInfo();
        // Welfare quantity and amount are added only when the sync supplied a welfare list.
        if (ordersInfo.getCartWelFareVOList() != null) {
            numAll += ordersInfo.getSelectWelFareQty();
            priceTotal += ordersInfo.getSelectWelFareAmount();
        }
        // Every checkbox, gift and welfare change ends here, so the list, toggle, bag entry and
        // badge stay in step with the totals.
        adapter.notifyDataSetChanged();
        checkIfAllChecked();
        setPackageSection();
        notifyCartNum();

        tvNumAll.setText("(" + numAll + ")");
        tvPriceTotal.setText(ToolsUtil.adjustPriceStyle(getActivity(), String.format(Locale.CHINA, "%#.2f", priceTotal)));
        // With no city data the fee counts as 0 and the fee line is hidden.
        double shippingFee = AppStatic.getCityStateVO() != null ? AppStatic.getCityStateVO().getShippingFee() : 0;
        if (shippingFee > 0) {
            double minAmount = Double.valueOf(AppStatic.getgetMinDeliveryAmount());
            tvShippingFee.setVisibility(View.VISIBLE);
            // Example with minimum 59 and fee 6: total 0 shows 满59.0元免6.0元配送费, total 40 shows
            // 差19.00元免6.0元配送费, and 59 or more shows 可免6.0元配送费.
            if (priceTotal <= 0) {
                isNeedShippingFee = true;
                tvShippingFee.setText("满" + minAmount + "元免" + shippingFee + "元配送费");
            } else if (priceTotal < minAmount) {
                isNeedShippingFee = true;
                tvShippingFee.setText("差" + String.format(Locale.CHINA, "%#.2f", minAmount - priceTotal) + "元免" + shippingFee + "元配送费");
            } else {
                isNeedShippingFee = false;
                tvShippingFee.setText("可免" + shippingFee + "元配送费");
            }
        } else {
            isNeedShippingFee = false;
            tvShippingFee.setVisibility(View.GONE);
        }
        // The footer stays up for welfare alone, matching the welfare row that CartAdapter adds.
        llTotal.setVisibility(listProduct.size() > 0 || ordersInfo.hasWelFareList() ? View.VISIBLE : View.GONE);
    }

    /**
     * Switches HomeActivity to its first tab; elsewhere nothing happens.
     */
    private void gotoHomeTab() {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setCurrentTab(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // ivRight is the top bar's right icon, set to search in initViews.
            case R.id.ivRight:
                gotoOther(ProductSearchActivity.class);
                break;
            case R.id.tvGotoFavoriate:
                // Pending changes are pushed before leaving the tab.
                syncNoBack();
                gotoOther(MyFavoriteActivity.class);
                break;
            case R.id.tvGotoHome:
                syncNoBack();
                gotoHomeTab();
                break;
            case R.id.ll_add_package:
                // The tag was set by setPackageSection; an empty URL does nothing.
                String navigationUrl = (String) llAddPackage.getTag();
                if (!TextUtils.isEmpty(navigationUrl)) {
                    PopADCommandDealer.dealWithCommandFull(getContext(), navigationUrl);
                }
                break;
            case R.id.btn_CheckAll:
            case R.id.tvCheckAll:
                // Flips by the current isCheckedAll, then statistical recomputes it from the rows.
                setAllCheck(!isCheckedAll);
                statistical();
                break;
            case R.id.tvDelete:
                deleteCheck();
                break;
            case R.id.tvSettlement:
                // With pending changes the server must hold them before check-out, so the sync
                // goes first and its listener calls doSubmit.
                if (listSyncStep.size() > 0) {
                    // The changes go first; the sync's answer continues with the check-out.
                    ShowLoadingDialog(getActivity());
                    cartService.sync(0, listSyncStep, requestCodeNextSync);
                } else {
                    doSubmit();
                }
                break;
            case R.id.tvAdd:
            case R.id.tvSub:
            case R.id.tvNum:
            case R.id.llNum: {
                // The row was stored on these views by CartAdapter.getView.
                LocalCartItemProduct item = (LocalCartItemProduct) v.getTag();
                // Combined promotion rows keep their stock per member.
                if (item.getUUStockQty() <= 0 && !(item.getPromotionID() > 0 && item.getProductVariantID() == 0)) {
                    toast(msgNoUUStockQty);
                    break;
                }
                // Tapping the editor marks the row checked in storage, so it shows checked when
                // the cart is next shown.
                BaseActivity.saveCheckedState(getActivity(), item, true);
                Intent intent = new Intent(getActivity(), AdjustmentNumActivity.class);
                intent.putExtra("LocalCartItemProduct", item);
                // The edited quantity returns in onActivityResult with requestCodeAdjustmentNum.
                startActivityForResult(intent, requestCodeAdjustmentNum);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeAdjustmentNum) {
            // This page applies the result itself; the resume that follows must not reload.
            needResume = false;
            if (resultCode == Activity.RESULT_OK && data != null) {
                long productVariantID = data.getLongExtra("ProductVariantID", 0);
                long promotionID = data.getLongExtra("PromotionID", 0);
                // A missing Qty extra reads as 0, which makes the delta minus the current
                // quantity.
                int qty = data.getIntExtra("Qty", 0);
                for (LocalCartItemProduct item : listProduct) {
                    if (item.getProductVariantID() == productVariantID && item.getPromotionID() == promotionID) {
                        changeQty(productVariantID, promotionID, qty - item.getQty());
                        break;
                    }
                }
            }
        }
    }

    /**
     * 结算：分常温和预售两种，两种都有时让用户选一种
     */
    private void doSubmit() {
        int typeKey = 0;
        normalNum = 0;
        preSaleNum = 0;
        for (LocalCartItemProduct prod : listProduct) {
            if (!prod.getCheck()) {
                continue;
            }
            if ("PreSale".equals(prod.getProductTypeKey())) {
                typeKey |= 2;
                preSaleNum += getQty4Product(prod);
            } else {
                typeKey |= 1;
                normalNum += getQty4Product(prod);
            }
        }
        MakeOrdersInfoVO ordersInfo = getOrdersInfo();
        // With no goods checked, only welfare marked for delivery may go on, and it goes as normal
        // (type 1).
        if (typeKey == 0 && ordersInfo.getSelectWelFareIsDelivery() != 1) {
            if (ordersInfo.getSelectWelFareQty() > 0) {
                new AppleStyleConfirmDialog(getActivity()) {
                    @Override
                    public void pozDo(AppleStyleConfirmDialog dialog) {
                        dialog.dismiss();
                        // The confirm button switches HomeActivity to its second tab to pick
                        // goods.
                        if (getActivity() instanceof HomeActivity) {
                            ((HomeActivity) getActivity()).setCurrentTab(1);
                        }
                    }

                    @Override
                    public void negDo(AppleStyleConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                }.showDialog("提示", "福利商品不能单独结算，再选一些商品吧~", "去选商品", "取消");
            } else {
                toast("请选择商品");
            }
            return;
        }
        if (typeKey == 3) {
            View view = View.inflate(getActivity(), R.layout.pop_window_mycart_check, null);
            MyCartCheckPopWindow popWindow = new MyCartCheckPopWindow(new MyCartCheckPopWindow.MyCartCheckPopWindowCallBack() {
                @Override
                public void goSubmit(int result) {
                    // The popup returns the chosen type in the same 0/1 form doSubmit4typeKey
                    // takes.
                    doSubmit4typeKey(result);
                }

                @Override
                public void backCart() {
                }
            }, getActivity(), view, -1, -1, true, new MyCartCheckVO(normalNum, preSaleNum));
            popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        } else {
            doSubmit4typeKey(typeKey == 2 ? 0 : 1);
        }
    }

    /**
     * Units of one row for the type popup: members or the row itself, plus checked gifts.
     */
    private int getQty4Product(LocalCartItemProduct prod) {
        int qty = 0;
        if (prod.getLocalCartItemProduct() != null && prod.getLocalCartItemProduct().size() > 0) {
            for (LocalCartItemProduct product : prod.getLocalCartItemProduct()) {
                qty += product.getQty();
            }
        } else {
            qty += prod.getQty();
        }
        if (prod.getListGift() != null) {
            for (LocalCartItemGift gift : prod.getListGift()) {
                if (gift.getCheck()) {
                    qty += gift.getQty();
                }
            }
        }
        return qty;
    }

    /**
     * Labels a row by promotion or variant name and keeps only the text before the first <br>; for
     * example 商品 A<br>B becomes 商品 A.
     */
    private static String getProductName(LocalCartItemProduct prod) {
        String name = prod.getPromotionID() > 0 ? "促销 " + prod.getPromotionName() : "商品 " + prod.getVariantName();
        return name.contains("<br>") ? name.split("<br>")[0] : name;
    }

    /**
     * Builds one check-out line; note the gift item ID is the second argument here, unlike in
     * save.
     */
    private static CartItemSyncVO toSync(long productVariantID, long promotionGiftItemID, long promotionID, long promotionItemID, int qty, int stepQty, int isPreDel) {
        CartItemSyncVO sync = new CartItemSyncVO();
        sync.setProductVariantID(productVariantID);
        sync.setPromotionGiftItemID(promotionGiftItemID);
        sync.setPromotionID(promotionID);
        sync.setPromotionItemID(promotionItemID);
        sync.setQty(qty);
        sync.setStepQty(stepQty);
        sync.setIsPreDel(isPreDel);
        return sync;
    }

    /**
     * Checks the chosen rows of one goods type (0 预售, 1 常温) and, when the server confirms the
     * stock, opens the order screen with them.
     */
    private void doSubmit4typeKey(final int type) {
        double priceProduct = 0, priceDiscount = 0, priceGift = 0;
        final List<CartItemSyncVO> listSync = new ArrayList<>();
        final List<LocalCartItemProduct> listShortage = new ArrayList<>();
        // The shared list of ordered rows is rebuilt here; rows added before an early return stay
        // in it until the next call clears it.
        AppStatic.ListOrdersMakedItemProduct.clear();
        for (LocalCartItemProduct prod : listProduct) {
            // Rows of the other goods type are skipped: type 0 takes only PreSale rows, type 1
            // only the rest.
            if (!prod.getCheck() || (type == 0) != "PreSale".equals(prod.getProductTypeKey())) {
                continue;
            }
            if (!prod.getIsValid()) {
                SimpleAlertDialog("提示", String.format("促销活动'%s'已失效: %s", prod.getPromotionName(), prod.getStatusMsg()), "确定", "");
                return;
            }
            if ("-999".equals(prod.getStatusCode())) {
                SimpleAlertDialog("提示", String.format("您购物车中的 “%s” 商品不能购买，原因：%s。", getProductName(prod), prod.getStatusMsg()), "确定", "");
                return;
            }
            // Single products (and promotions of one product) need their own stock.
            if ((prod.getPromotionID() <= 0 || prod.getProductVariantID() != 0) && prod.getUUStockQty() < prod.getQty()) {
                if (prod.getUUStockQty() > 0) {
                    SimpleAlertDialog("提示", String.format("“%s”库存不足", getProductName(prod)), "确定", "");
                } else {
                    SimpleAlertDialog("提示", String.format("“%s”没有库存，暂不能下单，请手动取消", getProductName(prod)), "确定", "");
                }
                return;
            }
            AppStatic.ListOrdersMakedItemProduct.add(prod);
            List<LocalCartItemProduct> listComposition = prod.getLocalCartItemProduct();
            if (listComposition != null && listComposition.size() > 0) {
                for (LocalCartItemProduct product : listComposition) {
                    if (product.getUUStockQty() < product.getQty()) {
                        SimpleAlertDialog("提示", String.format(" 促销%s中 %s库存不足", prod.getPromotionName(), product.getVariantName()), "确定", "");
                        return;
                    }
                    // Example: retail 10, member price 8, qty 3 adds 30 to the product total and 6
                    // to the discount.
                    priceProduct += Arith.mul(product.getRetailUnitPrice(), product.getQty());
                    priceDiscount += (product.getRetailUnitPrice() - (product.getPromotionID() > 0 ? product.getUnitPrice() : product.getRetailMemberPrice())) * product.getQty();
                    listSync.add(toSync(product.getProductVariantID(), 0L, product.getPromotionID(), product.getPromotionItemID(),
                            product.getQty(), product.getStepQty(), product.getIsPreDel()));
                }
            } else {
                priceProduct += Arith.mul(prod.getRetailUnitPrice(), prod.getQty());
                priceDiscount += (prod.getRetailUnitPrice() - (prod.getPromotionID() > 0 ? prod.getUnitPrice() : prod.getRetailMemberPrice())) * prod.getQty();
                listSync.add(toSync(prod.getProductVariantID(), 0L, prod.getPromotionID(), prod.getPromotionItemID(),
                        prod.getQty(), prod.getStepQty(), prod.getIsPreDel()));
            }
            if (prod.getListGift() != null) {
                List<CartItemSyncVO> listSyncGift = new ArrayList<>();
                double rowGift = 0, rowProduct = 0, rowDiscount = 0;
                for (LocalCartItemGift gift : prod.getListGift()) {
                    if (!gift.getCheck()) {
                        continue;
                    }
                    // One short gift drops all of the row's gifts from the order and their sums,
                    // and lists the row once for confirmGiftShortage.
                    if (gift.getUUStockQty() < gift.getQty()) {
                        // A gift that ran out drops the row's gifts; the user is asked below.
                        listShortage.add(prod);
                        listSyncGift.clear();
                        rowGift = rowProduct = rowDiscount = 0;
                        break;
                    }
                    rowGift += Arith.mul(gift.getPrice(), gift.getQty());
                    rowProduct += Arith.mul(gift.getRetailUnitPrice(), gift.getQty());
                    rowDiscount += Arith.mul(gift.getRetailUnitPrice() - gift.getPrice(), gift.getQty());
                    listSyncGift.add(toSync(gift.getProductVariantID(), gift.getPromotionGiftItemID(), gift.getPromotionID(), gift.getPromotionItemID(),
                            gift.getQty(), gift.getStepQty(), gift.getIsPreDel()));
                }
                priceGift += rowGift;
                priceProduct += rowProduct;
                priceDiscount += rowDiscount;
                listSync.addAll(listSyncGift);
            }
        }

        final MakeOrdersInfoVO ordersInfo = getOrdersInfo();
        if (listSync.isEmpty() && ordersInfo.getSelectWelFareIsDelivery() != 1) {
            toast("请选择商品");
            return;
        }
        // Welfare amount counts as product value with no discount.
        priceProduct += ordersInfo.getSelectWelFareAmount();
        // Payable goods total without fee, used for the shipping fee and stock check below.
        double priceTotal = Arith.sub(priceProduct, priceDiscount);
        ordersInfo.setPromotionID(0L);
        ordersInfo.setDiscountAmount(0.0);
        ordersInfo.setListProduct(listSync);
        ordersInfo.setPriceProduct(priceProduct);
        ordersInfo.setPriceDiscount(priceDiscount);
        ordersInfo.setPriceGift(priceGift);
        // Amount due is the full retail value; amount paid is that minus the discount.
        ordersInfo.setAmountDue(priceProduct);
        ordersInfo.setAmountPaid(Arith.sub(priceProduct, priceDiscount));

        // 订单金额未满起送金额且不收配送费时不能下单
        if (AppStatic.getCityStateVO().getShippingFee() <= 0
                && ordersInfo.getPriceTotalPay() - ordersInfo.getDiscountAmount() < Double.valueOf(AppStatic.getgetMinDeliveryAmount())
                && ordersInfo.getSelectWelFareIsDelivery() == 0) {
            new AppleStyleConfirmDialog(getActivity(), 3) {
                @Override
                public void pozDo(AppleStyleConfirmDialog dialog) {
                    dialog.dismiss();
                    gotoHomeTab();
                }

                @Override
                public void negDo(AppleStyleConfirmDialog dialog) {
                    dialog.dismiss();
                }
            }.showDialog("提示", "您当前的订单金额未满" + AppStatic.getgetMinDeliveryAmount() + "元，不满足送货标准， 请继续选购商品！", "去首页", "取消");
            return;
        }

        ShowLoadingDialog(getActivity());
        // The fee is charged only when the city has one and the goods total is below the minimum
        // delivery amount.
        double shippingFee = AppStatic.getCityStateVO().getShippingFee() > 0 && priceTotal < Double.valueOf(AppStatic.getgetMinDeliveryAmount())
                ? AppStatic.getCityStateVO().getShippingFee() : 0;
        cartService.goShoppingCart_CheckStock(shippingFee, priceTotal, listSync, new CartServiceSyncCallBackListener() {
            @Override
            public void onSuccess(ResultBusinessVO<CartSyncBackVO> output, int requestType) {
                HideLoadingDialog();
                if (output.getCode() == 1) {
                    // The quantity passed on counts welfare plus every line sent, gifts included.
                    int qty = ordersInfo.getSelectWelFareQty();
                    boolean isPreDel = false;
                    for (CartItemSyncVO sync : listSync) {
                        qty += sync.getQty();
                        if (sync.getIsPreDel() == 1) {
                            isPreDel = true;
                        }
                    }
                    final Intent intent = new Intent(getActivity(), MakeOrdersActivityNew.class);
                    intent.putExtra("MAKE_ORDERS_CART", String.valueOf(qty));
                    intent.putExtra("TypeKey", type == 0 ? "PreSale" : "Normal");
                    final boolean finalIsPreDel = isPreDel;
                    // Order of prompts: gift shortage first, then the pre-delivery notice;
                    // declining either leaves the user in the cart.
                    confirmGiftShortage(listShortage, () -> {
                        if (finalIsPreDel) {
                            new AppleStyleConfirmDialog(getActivity(), 2) {
                                @Override
                                public void pozDo(AppleStyleConfirmDialog dialog) {
                                    dialog.dismiss();
                                    // Accepting the pre-delivery notice overrides the TypeKey
                                    // extra set above.
                                    intent.putExtra("TypeKey", "isPreDel");
                                    startActivityForResult(intent, requestCodeMakeOrdersActivityNew);
                                }

                                @Override
                                public void negDo(AppleStyleConfirmDialog dialog) {
                                    dialog.dismiss();
                                }
                            }.showDialog("提示", Html.fromHtml("您要结算的商品包含 <font color='#f0302f'>" + AppStatic.getCity().getPreDeliveryTitle()
                                    + " </font>商品，不支持立即送达。是否继续去结算？"), "是", "否");
                        } else {
                            startActivityForResult(intent, requestCodeMakeOrdersActivityNew);
                        }
                    });
                } else if (output.getCode() == 3) {
                    // The server's cart changed: show it again.
                    SimpleAlertDialog("提示", output.getMsg(), "确定", "");
                    // The server's list replaces the cart, so pending changes and the local cart
                    // are dropped.
                    listSyncStep.clear();
                    localCartService.deleteAll();
                    if (output.getData() != null) {
                        AppStatic.ListServerCartItemProduct = output.getData().getListProduct();
                        showData(AppStatic.ListServerCartItemProduct);
                    }
                } else if (output.getCode() == 2) {
                    // Code 2 only shows the server's message; the cart is left as it is.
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
    }

    /**
     * When some promotions' gifts ran out, asks whether to buy without them first.
     */
    private void confirmGiftShortage(List<LocalCartItemProduct> listShortage, Runnable next) {
        if (listShortage.isEmpty()) {
            next.run();
            return;
        }
        StringBuilder names = new StringBuilder();
        for (LocalCartItemProduct prod : listShortage) {
            if (names.length() > 0) {
                names.append("、");
            }
            names.append("“").append(prod.getPromotionName()).append("”");
        }
        String message = String.format("下列促销<br> %s <br>的赠品<font color='#ff0000'>已赠完</font>，<br>是否取消赠品继续购买？", names);
        new AppleStyleConfirmDialog(getActivity(), 4) {
            @Override
            public void pozDo(AppleStyleConfirmDialog dialog) {
                dialog.dismiss();
                next.run();
            }

            @Override
            public void negDo(AppleStyleConfirmDialog dialog) {
                dialog.dismiss();
            }
        }.showDialog("提示", Html.fromHtml(message), "是", "否");
    }

    /**
     * Cart rows: one per product (a promotion set lists its members), then one welfare row when
     * the server cart has welfare.
     */
    private class CartAdapter extends BaseAdapter {
        private final Context context;
        private final LayoutInflater inflater;

        CartAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Welfare shows only when the shared order info holds a non-empty list from the last sync.
         */
        private boolean hasWelfare() {
            List<CartWelFareVO> list = getOrdersInfo().getCartWelFareVOList();
            return list != null && list.size() > 0;
        }

        @Override
        public int getCount() {
            return listProduct.size() + (hasWelfare() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // The welfare position has no item object.
            return position < listProduct.size() ? listProduct.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= listProduct.size()) {
                return getWelfareView(parent);
            }
            final LocalCartItemProduct item = listProduct.get(position);
            View view = inflater.inflate(R.layout.item_cart, parent, false);
            CheckBox cbCheck = view.findViewById(R.id.cbCheck);
            ImageView ivProduct = view.findViewById(R.id.ivProduct);
            ImageView ivFlag = view.findViewById(R.id.ivFlag);
            TextView tvName = view.findViewById(R.id.tvName);
            TextView tvPromoName = view.findViewById(R.id.tvPromoName);
            LinearLayout llPromoTitle = view.findViewById(R.id.llPromoTitle);
            TextView tvPromoFlag = view.findViewById(R.id.tvPromoFlag);
            TextView tvPrice = view.findViewById(R.id.tvPrice);
            LinearLayout llNum = view.findViewById(R.id.llNum);
            ImageView tvSub = view.findViewById(R.id.tvSub);
            TextView tvNum = view.findViewById(R.id.tvNum);
            ImageView tvAdd = view.findViewById(R.id.tvAdd);
            LinearLayout llGift = view.findViewById(R.id.llGift);
            LinearLayout llNormal = view.findViewById(R.id.llNormal);
            LinearLayout llPromo = view.findViewById(R.id.llPromo);
            MyListView lvProdList = view.findViewById(R.id.lvProdList);

            tvPromoName.setText(item.getPromotionName());
            // The initial state is set before the listener is attached, so drawing does not fire
            // it.
            cbCheck.setChecked(item.getCheck());
            cbCheck.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                // Checking a row stores its state and checks or unchecks all its gifts, then the
                // totals follow.
                item.setCheck(isChecked);
                BaseActivity.saveCheckedState(context, item, isChecked);
                if (item.getListGift() != null) {
                    for (LocalCartItemGift gift : item.getListGift()) {
                        gift.setCheck(isChecked);
                    }
                }
                statistical();
            });
            if (!item.getIsValid()) {
                tvPromoFlag.setVisibility(View.VISIBLE);
                tvPromoFlag.setText(String.format("已失效：%s", item.getStatusMsg()));
            } else {
                tvPromoFlag.setVisibility(View.GONE);
            }

            List<LocalCartItemProduct> listComposition = item.getLocalCartItemProduct();
            // Only a row with variant 0 and members is drawn as a set; a promotion row with
            // members and a variant of its own is drawn as a single product named after its first
            // member.
            if (listComposition != null && listComposition.size() > 0 && item.getProductVariantID() == 0) {
                // 促销组合：列出其中的商品
                llPromo.setVisibility(View.VISIBLE);
                llNormal.setVisibility(View.GONE);
                llPromoTitle.setVisibility(View.VISIBLE);
                lvProdList.setAdapter(new CompositionAdapter(listComposition));
                // Member taps push pending changes and open the member's plain product page.
                lvProdList.setOnItemClickListener((p, v, pos, id) -> {
                    syncNoBack();
                    gotoProductDetail(listComposition.get(pos).getProductVariantID(), 0);
                });
            } else {
                llNormal.setVisibility(View.VISIBLE);
                llPromo.setVisibility(View.GONE);
                String variantName = listComposition != null && listComposition.size() > 0 ? listComposition.get(0).getVariantName() : item.getVariantName();
                ToolsUtil.setVariantName4FuckingServer(variantName, item, tvName, context);
                Glide.with(context).load(item.getItemImagePath()).apply(AppStatic.glide_options).into(ivProduct);
                tvNum.setText(String.valueOf(item.getQty()));
                if (item.getPromotionID() > 0) {
                    ivFlag.setVisibility(View.VISIBLE);
                    llPromoTitle.setVisibility(View.VISIBLE);
                    tvPrice.setText(String.format(Locale.CHINA, "¥%#.2f", item.getUnitPrice()));
                } else {
                    ivFlag.setVisibility(View.GONE);
                    llPromoTitle.setVisibility(View.GONE);
                    tvPrice.setText(String.format(Locale.CHINA, "¥%#.2f", item.getRetailMemberPrice()));
                }
                // All four views carry the row, so onClick's quantity case reads it from whichever
                // one is tapped.
                for (View numView : new View[]{llNum, tvNum, tvAdd, tvSub}) {
                    numView.setTag(item);
                    numView.setOnClickListener(MyCartFragment.this);
                }
            }

            llGift.removeAllViews();
            boolean hasGift = false;
            if (item.getListGift() != null) {
                for (LocalCartItemGift gift : item.getListGift()) {
                    // Gifts with no quantity are not drawn, and the gift block hides when none
                    // remain.
                    if (gift.getQty() <= 0) {
                        continue;
                    }
                    CartItemGiftView giftView = new CartItemGiftView(context);
                    giftView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    giftView.setProductGiftItemVO(gift);
                    // The gifts of an unchecked row show unchecked.
                    giftView.setChecked(item.getCheck() && gift.getCheck());
                    giftView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        gift.setCheck(isChecked);
                        // Checking a gift of an unchecked row checks and stores the row as well;
                        // unchecking a gift leaves the row as it is.
                        if (isChecked && !item.getCheck()) {
                            item.setCheck(true);
                            BaseActivity.saveCheckedState(context, item, true);
                        }
                        statistical();
                    });
                    giftView.setOnClickListener(v -> {
                        syncNoBack();
                        // Gift taps push pending changes before opening the gift's product page.
                        gotoProductDetail(gift.getProductVariantID());
                    });
                    llGift.addView(giftView);
                    hasGift = true;
                }
            }
            llGift.setVisibility(hasGift ? View.VISIBLE : View.GONE);
            return view;
        }

        private View getWelfareView(ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_cart_welfare, parent, false);
            TextView tvWelfareTip = view.findViewById(R.id.tv_welfare_tip);
            ImageView ivWelfare = view.findViewById(R.id.iv_welfare);
            LinearLayout llWelfare = view.findViewById(R.id.ll_welfare_item);
            Glide.with(context).load(R.drawable.welfare).into(ivWelfare);
            tvWelfareTip.setText(getString(R.string.cart_welfare_tip));
            llWelfare.removeAllViews();
            // getCount adds this row only when hasWelfare found a non-empty list, so the list is
            // present here.
            for (CartWelFareVO cartWelFareVO : getOrdersInfo().getCartWelFareVOList()) {
                CartWelFareItemView welFareItemView = new CartWelFareItemView(context);
                // Each welfare change recomputes the totals, which read the choices from the
                // shared order info.
                welFareItemView.setCartWelFareVO(cartWelFareVO, v -> statistical());
                llWelfare.addView(welFareItemView);
            }
            return view;
        }
    }

    /**
     * The members of a promotion set, read-only.
     */
    private class CompositionAdapter extends BaseAdapter {
        private final List<LocalCartItemProduct> list;

        CompositionAdapter(List<LocalCartItemProduct> list) {
            this.list = list;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_item_promotions, parent, false);
            LocalCartItemProduct item = list.get(position);
            // Both check boxes and the quantity editor are hidden; members show a fixed quantity.
            view.findViewById(R.id.cbCheck).setVisibility(View.GONE);
            view.findViewById(R.id.cbNoCheck).setVisibility(View.GONE);
            view.findViewById(R.id.ivFlag).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ivZFlag).setVisibility(View.GONE);
            view.findViewById(R.id.llNum).setVisibility(View.GONE);
            view.findViewById(R.id.llNumNoEdit).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tvNumNoEdit)).setText(String.valueOf(item.getQty()));
            Glide.with(parent.getContext()).load(item.getItemImagePath()).apply(AppStatic.glide_options)
                    .into((ImageView) view.findViewById(R.id.ivProduct));
            ToolsUtil.setVariantName4FuckingServer(item, (TextView) view.findViewById(R.id.tvName), parent.getContext());
            ((TextView) view.findViewById(R.id.tvPrice)).setText(String.format(Locale.CHINA, "¥%#.2f", item.getUnitPrice()));
            return view;
        }
    }
}
