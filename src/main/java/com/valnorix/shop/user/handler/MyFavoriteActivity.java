/*
 * Shows the favourite products returned by FavouriteService in a swipe-menu list and lets each row
 * add or remove units of that product in the local cart. loadData requests the list, and the
 * listener registered in setCallback swaps the result into the adapter; when the result is empty,
 * a hot-sale grid filled by getOtherBuy is shown. Removing a favourite, by long press or swipe,
 * calls update with 0, and a successful update reloads the list. Row steppers write to
 * LocalCartService and keep the badge text, AppStatic.Cart_Num and GetCartNum.returnCartNum equal,
 * and onResume redraws the badge and the rows.
 */
package com.valnorix.shop.user.handler;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.bespeak.vo.BespeakProductVO;
import com.valnorix.shop.cart.handler.MyCartActivity;
import com.valnorix.shop.cart.service.LocalCartService;
import com.valnorix.shop.cart.service.LocalCartServiceImpl;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.GetCartNum;
import com.valnorix.shop.common.ProductParse;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.service.SectionServiceImpl;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AddMinusView;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.greendao.LocalCartItemProduct;
import com.valnorix.shop.product.vo.ProductVO;
import com.valnorix.shop.home.vo.HomeData;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.http.request.PostRequest;
import com.valnorix.shop.product.service.OnStockNotEnoughClickListener;
import com.valnorix.shop.user.service.FavouriteService;
import com.valnorix.shop.user.service.FavouriteServiceGetListCallBackListener;
import com.valnorix.shop.user.service.FavouriteServiceImpl;
import com.valnorix.shop.user.service.FavouriteServiceUpdateCallBackListener;
import com.valnorix.shop.user.view.BrandClubProductIOnClickListener;
import com.valnorix.shop.user.vo.MyFavoriteListPagerVO;
import com.valnorix.shop.user.vo.MyFavoriteVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Also acts as the click listener for the cart icon, the top bar and the go-home text, all of
 * which are handled by onClick according to view id.
 */
public class MyFavoriteActivity extends BaseActivity implements View.OnClickListener {
    final static String tag = "MyFavoriteActivity";
    private TopBarView topBar;
    /**
     * Favourites currently shown. Each successful getList response replaces this list wholesale,
     * and the new list is also assigned to the adapter's mylist. Both must be updated together, or
     * the adapter keeps showing the old list.
     */
    List<MyFavoriteVO> list;
    private MyListAdapater listAdapter;
    FavouriteService favouriteService = new FavouriteServiceImpl();
    protected long promotionID;
    protected long promotionItemID;
    private LinearLayout llOthersBuy;
    private TextView tvGotoHome;
    private GridView gridOthersBuy;
    private SwipeMenuListView lvMyfavorite;
    SectionServiceImpl sectionService = new SectionServiceImpl();
    ImageView imgCart_icon;
    TextView tvCartNum;
    protected long productVariantID;
    /**
     * Points at AppStatic.ListServerCartItemProduct. loadCartData refreshes it before each row
     * reads its quantity.
     */
    private List<LocalCartItemProduct> stat_list;
    /**
     * Cart lines returned by the local cart service. loadCartData reloads them on every row bind.
     */
    private List<LocalCartItemProduct> db_list;
    /**
     * Drawable each product image held when its row was last bound, keyed by list position. It is
     * cleared whenever a new list arrives, because the positions then refer to other items.
     */
    private HashMap<Integer, Drawable> ivmap = new HashMap<>();

    /**
     * Opens product detail for the tapped favourite. The item is converted to product form through
     * ProductParse, and the row's image and name views are passed along to jumpToProductDetail.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MyFavoriteVO myFavoritey = list.get(position);

            jumpToProductDetail(ProductParse.parseLocalCartItemFavoriteVO(myFavoritey), view.findViewById(R.id.ivProduct), view.findViewById(R.id.tvName), false);
        }
    };
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is captured as final so the confirmation callback, which runs later, acts
            // on the row that was long-pressed.
            final MyFavoriteVO item = listAdapter.getItem(position);
            new AppleStyleConfirmDialog(MyFavoriteActivity.this) {
                @Override
                public void pozDo(AppleStyleConfirmDialog dialog) {
                    // Confirming shows the loading dialog and asks the service to set this
                    // variant's favourite state to 0. The update listener hides the loading dialog
                    // later and reloads the list on success.
                    long id = item.getProductVariantID();
                    ShowLoadingDialog(MyFavoriteActivity.this);
                    favouriteService.update(id, 0);
                    dialog.dismiss();
                }

                @Override
                public void negDo(AppleStyleConfirmDialog dialog) {
                    dialog.dismiss();
                }
            }.showDialog("提醒", "您确定要删除此收藏吗?", "确定", "取消");
            // Returning true consumes the long press, so the normal item click does not also fire
            // afterwards.
            return true;
        }
    };
    /**
     * Created in onCreate and set to null in every onResume. loadCartData recreates it on demand,
     * and getView calls loadCartData for every bound row.
     */
    LocalCartService localCartService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favoriate);
        initView();
        setCallback();
        loadData();
        localCartService = new LocalCartServiceImpl(this);
        // Starts with an empty list so the adapter has something to count before the first
        // response replaces it.
        list = new ArrayList<>();
        listAdapter = new MyListAdapater(this, list);
        lvMyfavorite.setAdapter(listAdapter);
    }

    private void initView() {
        lvMyfavorite = (SwipeMenuListView) findViewById(R.id.lvMyfavorite);
        llOthersBuy = (LinearLayout) findViewById(R.id.llOthersBuy);
        tvGotoHome = (TextView) findViewById(R.id.tvGotoHome);
        gridOthersBuy = (GridView) findViewById(R.id.gridOthersBuy);
        topBar = (TopBarView) findViewById(R.id.topBar);
        imgCart_icon = (ImageView) findViewById(R.id.imgCart_icon);
        imgCart_icon.setOnClickListener(MyFavoriteActivity.this);
        tvCartNum = (TextView) findViewById(R.id.tvCartNum);
        lvMyfavorite.setOnItemClickListener(itemClickListener);
        lvMyfavorite.setOnItemLongClickListener(onItemLongClickListener);
        // The top bar's right icon is hidden; the cart image below it is the cart entry point on
        // this screen.
        topBar.ivRight.setVisibility(View.GONE);
        tvGotoHome.setOnClickListener(this);
        topBar.setLeftOnClickListener(this);
        topBar.setRightOnClickListener(this);
        // Every row's swipe menu gets exactly one red delete button, 80 dp wide, so menu index 0
        // always means delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                openItem.setBackground(new ColorDrawable(Color.parseColor("#ff3b30")));
                openItem.setWidth(ToolsUtil.dip2px(MyFavoriteActivity.this, 80));
                openItem.setTitle("删除");
                openItem.setTitleSize(17);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };
        lvMyfavorite.setOpenInterpolator(new OvershootInterpolator());

        lvMyfavorite.setMenuCreator(creator);
        lvMyfavorite.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item the creator adds. It runs the same removal as the
                // long-press dialog, but without asking for confirmation first.
                switch (index) {
                    case 0:
                        MyFavoriteVO item = listAdapter.getItem(position);
                        long id = item.getProductVariantID();
                        ShowLoadingDialog(MyFavoriteActivity.this);
                        favouriteService.update(id, 0);
                        break;
                }
                // Returning false lets the swipe list close the opened menu after the click.
                return false;
            }
        });

    }



    /**
     * 设置回调
     */
    private void setCallback() {
        favouriteService.setFavouriteServiceGetListCallBackListener(new FavouriteServiceGetListCallBackListener() {
            @Override
            public void OnSuccess(ResultBusinessVO<MyFavoriteListPagerVO> resultBusinessVO) {
                // The loading dialog started by loadData is hidden on both the success and the
                // error outcome.
                HideLoadingDialog();
                if (resultBusinessVO.isSuccess()) {
                    HideLoadingDialog();
                    MyFavoriteListPagerVO pagerVO = resultBusinessVO.getData();
                    // The Table of the pager's data set becomes the entire new list. The adapter
                    // is pointed at that same list object before it is told to redraw.
                    list = pagerVO.getDataSet().Table;
                    // Cached drawables are keyed by position, so they are dropped before positions
                    // start to refer to the new items.
                    ivmap.clear();
                    listAdapter.mylist = list;
                    listAdapter.notifyDataSetChanged();
                    // Builds an empty view with a go-home button and adds it to the list's parent.
                    // Registering it as the list's empty view makes the list show it whenever the
                    // adapter has no rows.
                    CommonEmptyView selfEmptyView = new CommonEmptyView(MyFavoriteActivity.this, getResources().getDrawable(R.drawable.no_data_shoucang), getString(R.string.no_data_shoucang));
                    selfEmptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    selfEmptyView.showNodataBtnAndSetStyle("去首页", true, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            gotoHomeAcitivity();
                        }
                    });
                    ((ViewGroup) lvMyfavorite.getParent()).addView(selfEmptyView);
                    lvMyfavorite.setEmptyView(selfEmptyView);
                    // An empty response, for example zero rows, shows the others-buy block and
                    // fetches its hot-sale products. Any non-empty list hides that block.
                    boolean show = list.size() == 0;
                    llOthersBuy.setVisibility(show ? View.VISIBLE : View.GONE);
                    if (show) {
                        getOtherBuy();
                    }
                } else {
                    toast(resultBusinessVO.getMsg());
                }

                // Runs after both branches. The cart container is visible only while the adapter
                // has rows, so after a failed response it still follows whatever list the adapter
                // currently holds.
                findViewById(R.id.home_cart).setVisibility(listAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void OnFailure(ServiceException e) {
                HideLoadingDialog();
                toast( e.getMessage());
                Log.e(tag, "获取数据失败:" + e.getMessage());
                e.printStackTrace();
            }
        });
        // On success, the whole favourite list is fetched again instead of the row being dropped
        // locally, so the screen shows the service's state after each deletion.
        favouriteService.setFavouriteServiceUpdateCallBackListener(new FavouriteServiceUpdateCallBackListener() {
            @Override
            public void onSuccess(ResultBusinessVO<Boolean> resultBusinessVO) {
                HideLoadingDialog();
                if (resultBusinessVO.isSuccess()) {
                    HideLoadingDialog();
                    loadData();
                } else {
                    // A failed removal leaves the list as it is and only reports the message in a
                    // simple alert.
                    SimpleAlertDialog("移除商品失败", resultBusinessVO.getMsg(), "确定", "");
                    Log.e(tag, "移除商品失败:" + resultBusinessVO.getMsg());
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                HideLoadingDialog();
                // The exception's own message goes only to the log; the user sees a fixed message.
                SimpleAlertDialog("移除商品失败", "数据错误，请稍后再试", "确定", "");
                Log.e(tag, "移除商品失败:" + e.getMessage());
                e.printStackTrace();
            }
        });

    }

    private void getOtherBuy() {
        // Posts to the common section endpoint for the section named Config#HotSale. The response
        // is parsed as HomeData.
        PostRequest request = request("/Common/Section_V1.ashx").params("SectionName", "Config#HotSale").params("GetSection", "0").params("GetSectionItem", "1").params("GetProductInfo", "1");
        request.execute(new HttpCallBack<HomeData>(this) {

            @Override
            public void onSuccess(HomeData homeBean) {
                // A null or empty table leaves the grid untouched.
                if (homeBean.getTable() != null && homeBean.getTable().size() > 0) {
                    // The grid is laid out as a single row with one column per product, each 106
                    // dp wide. For example, 4 products give a width of dp2px(106) × 4 and 4
                    // columns.
                    int width = AppStatic.dp2px(106) * homeBean.getTable().size();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                    gridOthersBuy.setLayoutParams(params);
                    gridOthersBuy.setNumColumns(homeBean.getTable().size());
                    gridOthersBuy.setAdapter(new MyGridAdapter(homeBean.getTable()));
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    /**
     * Adapter for the hot-sale grid over the table list it is given. getItemId always returns 0.
     */
    private class MyGridAdapter extends BaseAdapter {
        private List<HomeData.TableBean> mylist = null;

        MyGridAdapter(List<HomeData.TableBean> gridViewImageUrls) {
            this.mylist = gridViewImageUrls;
        }

        @Override
        public int getCount() {
            return mylist.size();
        }

        @Override
        public HomeData.TableBean getItem(int position) {
            return mylist.get(position);
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final HomeData.TableBean item = mylist.get(position);
            // Content is bound only when a view is first inflated; a recycled view is returned as
            // it is.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_grid_others_buy, null);
                final ImageView ivProduct = (ImageView) view.findViewById(R.id.ivProduct);
                Glide.with(getApplicationContext()).load(item.getItemImagePath()).apply(AppStatic.glide_options).into(ivProduct);
                TextView tvVarriantName = (TextView) view.findViewById(R.id.tvVarriantName);
                TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
                tvVarriantName.setText(item.getVariantName());
                // The logged-in user's discount rate applies only to member-priced items. For
                // example, a now price of 20.00 at rate 0.8 shows ¥16.00, while a non-member item
                // shows ¥20.00.
                float discount = AppStatic.isLogined() ? AppStatic.getUser().getDiscountRate() : 1.0f;
                tvPrice.setText(String.format(Locale.CHINA, "¥%#.2f", item.getIsMemberPrice() == 1 ? item.getNowPrice() * discount : item.getNowPrice()));
                // The variant ID is kept in the image's tag and parsed back from its string form
                // when the image is tapped.
                ivProduct.setTag(mylist.get(position).getProductVariantID());
                ivProduct.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        gotoProductDetail(Long.parseLong(ivProduct.getTag().toString()));
                    }
                });
            }
            return view;
        }
    }

    /**
     * 执行购买操作
     *
     * @param item
     */
    private void buyNow(MyFavoriteVO item) {
        LocalCartItemProduct localCartItem = new LocalCartItemProduct();
        localCartItem.setListGift(new ArrayList<>());
        localCartItem.setProductVariantID(item.getProductVariantID());// 商品ID
        localCartItem.setVariantName(item.getVariantName());
        localCartItem.setQty(1);// 购买数量
        localCartItem.setStepQty(1);// 快速购买步长
        localCartItem.setPromotionID(item.getPromotionID());
        localCartItem.setPromotionItemID(item.getPromotionItemID());
        localCartItem.setUUStockQty(0);
        localCartItem.setItemCount(0);
        localCartItem.setPromotionStatus(item.getPromotionID() > 0);
        localCartItem.setRetailUnitPrice(item.getRetailUnitPrice());
        localCartItem.setRetailMemberPrice(item.getRetailMemberPrice());
        localCartItem.setItemImagePath(item.getItemImagePath());

        localCartItem.setCheck(true);
        localCartService.add(localCartItem);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; any id without a case falls to default and does nothing.
        switch (v.getId()) {
            case R.id.imgCart_icon://右上角的购物车
                gotoOther(MyCartActivity.class);
                break;
            case R.id.ivLeft: // 返回
                this.onBackPressed();
                break;
            case R.id.tvGotoHome: // 回到首页
                gotoHomeAcitivity();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the cart service so the next row bind recreates it through loadCartData. Then the
        // badge and all rows are redrawn, so quantities are re-read from the cart lists.
        localCartService = null;
        getCartNum();
        listAdapter.mylist = list;
        listAdapter.notifyDataSetChanged();
    }

    public void getCartNum(){
        // A count of 0 writes "0" instead of leaving old text, because the steppers parse the
        // badge text as the current count. The badge itself is then hidden.
        if(AppStatic.Cart_Num == 0){
            tvCartNum.setText("0");
            tvCartNum.setVisibility(View.GONE);
            imgCart_icon.setImageResource(AppStatic.Cart_Num>0?R.drawable.home_cart_1:R.drawable.home_cart);
        } else {
            // Any non-zero count is shown as text, but the icon switches to the filled cart only
            // for counts above 0.
            tvCartNum.setText("" + AppStatic.Cart_Num);
            tvCartNum.setVisibility(View.VISIBLE);
            imgCart_icon.setImageResource(AppStatic.Cart_Num>0?R.drawable.home_cart_1:R.drawable.home_cart);
        }
    }
    /**
     * Adapter over the favourites list. mylist is public so the activity can swap in a new list
     * before calling notifyDataSetChanged.
     */
    private class MyListAdapater extends BaseAdapter {
        private BaseActivity context;
        View sp_view;
        MyFavoriteVO vo;
        public List<MyFavoriteVO> mylist = null;
        /**
         * Shared across getView calls. Each call reassigns it, either from the view tag or from a
         * fresh inflate, before using it.
         */
        ViewHolder holder = null;
        int hei;

        MyListAdapater(BaseActivity context, List<MyFavoriteVO> list) {
            this.mylist = list;
            this.context = context;
            hei = (int) DeviceUtil.dip2pxf(context, 18.0f);
        }

        @Override
        public int getCount() {
            return mylist.size();
        }

        @Override
        public MyFavoriteVO getItem(int position) {
            return mylist.get(position);
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // New rows inflate item_product and cache their child views in a ViewHolder stored as
            // the view tag. Recycled rows read that holder back.
            if (view == null) {
                view = LayoutInflater.from(MyFavoriteActivity.this).inflate(R.layout.item_product, null);
                holder = new ViewHolder();
                holder.ivProduct = (ImageView) view.findViewById(R.id.ivProduct);
                holder.iv_BrandClubProduct = (ImageView) view.findViewById(R.id.iv_BrandClubProduct);
                holder.ivFlag = (ImageView) view.findViewById(R.id.ivFlag);
                holder.tvName = (TextView) view.findViewById(R.id.tvName);
                holder.tv_sales_qty = (TextView) view.findViewById(R.id.tv_sales_qty);
                holder.tvRetailMemberPrice = (TextView) view.findViewById(R.id.tvVipPrice);
                holder.tvRetailUnitPrice = (TextView) view.findViewById(R.id.tvPrice);
                holder.tip_layout = (LinearLayout) view.findViewById(R.id.tip_layout);
                holder.add_minus_view = (AddMinusView) view.findViewById(R.id.add_minus_view);
                holder.tv_check_promotion = (TextView) view.findViewById(R.id.tv_check_promotion);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final MyFavoriteVO item = mylist.get(position);

            boolean isBrandClouds = false;
            // The brand-club icon shows only when the city state exists, its brand club flag is 1,
            // and the item has a positive brand-club product ID. Otherwise the icon is hidden, so
            // a recycled row does not keep the previous item's icon.
            if (AppStatic.getCityStateVO() != null && AppStatic.getCityStateVO().getIsOpenBrandClub() == 1 && item.getBrandClubProductID() > 0) {
                isBrandClouds = true;
            }
            if (isBrandClouds) {
                holder.iv_BrandClubProduct.setVisibility(View.VISIBLE);
                // 设置品牌云商品点击监听
                holder.iv_BrandClubProduct.setOnClickListener(new BrandClubProductIOnClickListener(context, item.getBrandClubProductID()));
            } else {
                holder.iv_BrandClubProduct.setVisibility(View.GONE);
            }

            // Items whose IsShowPop is 1 get the promotion button instead of the stepper. Exactly
            // one of the two is visible on every bound row.
            if (item.getIsShowPop()==1) { // 显示促销按钮，隐藏加减器
                holder.add_minus_view.setVisibility(View.GONE);
                holder.tv_check_promotion.setVisibility(View.VISIBLE);
            } else {
                holder.add_minus_view.setVisibility(View.VISIBLE);
                holder.tv_check_promotion.setVisibility(View.GONE);
            }

            // With stock at 0 or below, the stepper's add is disabled and the promotion button
            // gets the disabled background.
            holder.add_minus_view.setAddEnable(item.getUUStockQty()>0);
            holder.tv_check_promotion.setBackgroundResource(item.getUUStockQty()>0? R.drawable.selector_add_cart:R.drawable.add_disabled);
            Glide.with(getApplicationContext()).load(item.getItemImagePath()).apply(AppStatic.glide_options).into(holder.ivProduct);
            // Records the image's drawable at bind time. Glide loads asynchronously, so this can
            // still be the previous or placeholder drawable.
            ivmap.put(position, holder.ivProduct.getDrawable());
            ToolsUtil.setVariantName4FuckingServer(item, holder.tvName, MyFavoriteActivity.this);
            // A zero discount rate is treated as 1.0, so a member-priced item is never shown as
            // 0.00. For example, a now price of 10.00 shows 9.00 at rate 0.9 and 10.00 at rate 0.
            float discountRate = AppStatic.isLogined() && AppStatic.getUser().getDiscountRate()!=0 ? AppStatic.getUser().getDiscountRate() : 1.0f;
            String retailMemberPrice = String.format(Locale.CHINA, "%#.2f", item.getIsMemberPrice() == 1 ? item.getNowPrice() * discountRate : item.getNowPrice());
            holder.tvRetailMemberPrice.setText(ToolsUtil.adjustPriceStyle(MyFavoriteActivity.this, retailMemberPrice));
            // The old price is formatted with the currency sign and drawn with a strike-through.
            String tvRetailUnitPrice = String.format(Locale.CHINA, "¥%#.2f", item.getOldPrice());
            holder.tvRetailUnitPrice.setText(TextUtils.equals(tvRetailUnitPrice, retailMemberPrice) ? "" : tvRetailUnitPrice);
            holder.tvRetailUnitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            boolean isShow = false;
            // Tips are a comma-separated string, and each part becomes a small bordered label; for
            // example, "A,B" gives two labels. The layout is emptied first so a recycled row shows
            // only this item's labels.
            if (!TextUtils.isEmpty(item.getTips())) {
                isShow = true;
                String[] split = item.getTips().split(",");
                holder.tip_layout.setVisibility(View.VISIBLE);
                holder.tip_layout.removeAllViews();
                for (int i = 0; i < split.length; i++) {
                    String tips_str = split[i];
                    TextView tv_tip = new TextView(getApplicationContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(2, 5, 20, 0);
                    tv_tip.setLayoutParams(params);
                    tv_tip.setTextSize(11);
                    tv_tip.setText(tips_str);
                    tv_tip.setPadding(DeviceUtil.dip2px(MyFavoriteActivity.this, 3), 0, DeviceUtil.dip2px(MyFavoriteActivity.this, 3), 0);
                    // Only a tip exactly equal to this literal gets the blue style; every other
                    // tip is orange.
                    if (tips_str.equals("限时抢")) {
                        tv_tip.setTextColor(getResources().getColor(R.color.default_blue));
                        tv_tip.setBackgroundResource(R.drawable.shape_blue_stroke_tv);
                    } else {
                        tv_tip.setTextColor(getResources().getColor(R.color.coupon_price_color));
                        tv_tip.setBackgroundResource(R.drawable.shape_orage_stroke_tv);
                    }
                    holder.tip_layout.addView(tv_tip);
                }
            } else {
                holder.tip_layout.setVisibility(View.GONE);
            }

            // 品牌云商品且有标签时，名称只显示一行
            if (isBrandClouds&&isShow) {
                holder.tvName.setMaxLines(1);
            } else {
                holder.tvName.setMaxLines(2);
            }
            // A new listener is set on every bind so that it captures this row's item instead of
            // one from a previous binding.
            holder.tv_check_promotion.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // When stock is below 1, the item is packed into a BespeakProductVO with a
                    // price from AppStatic.calculatePrice. It goes into a bundle under
                    // PerOrderBuyProduct, with isShowNotice set to true, and
                    // OnStockNotEnoughClickListener is invoked directly with a null view.
                    if (item.getUUStockQty()<1) { // 库存不足
                        Bundle bundle = new Bundle();
                        BespeakProductVO vo = new BespeakProductVO();
                        vo.setProductVariantID(item.getProductVariantID());
                        vo.setPromotionID(item.getPromotionID());
                        vo.setPromotionItemID(item.getPromotionItemID());
                        vo.setItemImagePath(item.getItemImagePath());
                        vo.setProductTypeKey(item.getProductTypeKey());
                        vo.setIsPreDel(item.getIsPreDel());
                        double realPrice = AppStatic.calculatePrice(item.getNowPrice(), item.getIsMemberPrice());
                        vo.setRealPrice(realPrice);
                        vo.setOldPrice(item.getOldPrice());
                        vo.setTips(item.getTips());
                        vo.setUUStockQty(item.getUUStockQty());
                        vo.setVariantName(item.getVariantName());
                        bundle.putSerializable("PerOrderBuyProduct", vo);
                        bundle.putBoolean("isShowNotice", true);
                        new OnStockNotEnoughClickListener(MyFavoriteActivity.this,bundle).onClick(null);
                    } else {// 有库存，显示促销弹窗
                        // With stock available, the favourite is converted to a ProductVO for
                        // showPromotionDialog. When the dialog closes, the badge text, its
                        // visibility and the icon are redrawn from AppStatic.Cart_Num.
                        ProductVO item1 = ProductParse.parseLocalCartItemFavoriteVO(item);
                        showPromotionDialog(item1,new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                tvCartNum.setText("" + AppStatic.Cart_Num);
                                tvCartNum.setVisibility(AppStatic.Cart_Num > 0 ? View.VISIBLE : View.GONE);
                                imgCart_icon.setImageResource(AppStatic.Cart_Num>0? R.drawable.home_cart_1 :R.drawable.home_cart);
                            }
                        });
                    }
                }
            });

            holder.add_minus_view.setOnChangeListener(new AddMinusView.OnChangeListener() {

                @Override
                public boolean onMinus(TextView t, View v, int i) {
                        // Removes one unit by passing the converted item, with quantity -1, to the
                        // same add call used for adding. The badge count parsed from its text then
                        // drops by one; for example, 3 becomes 2, and 1 becomes 0, which hides the
                        // badge.
                        LocalCartItemProduct cartItem = ProductParse.praseLocalCartItemFavoriteProduct(item);
                        cartItem.setQty(-1);
                        localCartService.add(cartItem);
                        int cartNum = Integer.parseInt(tvCartNum.getText().toString()) - 1;
                        tvCartNum.setText(String.valueOf(cartNum));
                        AppStatic.Cart_Num = cartNum;
                        GetCartNum.returnCartNum = cartNum;//赋值购物车数量，无论在哪个页面都应该取值
                        tvCartNum.setVisibility(cartNum > 0 ? View.VISIBLE : View.GONE);
                        imgCart_icon.setImageResource(cartNum > 0 ? R.drawable.home_cart_1 : R.drawable.home_cart);
                    return true;
                }

                @Override
                public boolean onAdd(TextView t, View v, int i) {
                    // Refuses the add when stock is below 1 or not greater than i, the value
                    // AddMinusView passes in. For example, stock 3 with i equal to 3 opens the
                    // stock-shortage flow and returns false instead of true.
                    if (item.getUUStockQty()<1||item.getUUStockQty()<=i) { // 没有库存了
                        Bundle bundle = new Bundle();
                        BespeakProductVO vo = new BespeakProductVO();
                        vo.setProductVariantID(item.getProductVariantID());
                        vo.setPromotionID(item.getPromotionID());
                        vo.setPromotionItemID(item.getPromotionItemID());
                        vo.setItemImagePath(item.getItemImagePath());
                        vo.setProductTypeKey(item.getProductTypeKey());
                        vo.setIsPreDel(item.getIsPreDel());
                        double realPrice = AppStatic.calculatePrice(item.getNowPrice(), item.getIsMemberPrice());
                        vo.setRealPrice(realPrice);
                        vo.setOldPrice(item.getOldPrice());
                        vo.setTips(item.getTips());
                        vo.setUUStockQty(item.getUUStockQty());
                        vo.setVariantName(item.getVariantName());
                        bundle.putSerializable("PerOrderBuyProduct", vo);
                        bundle.putBoolean("isShowNotice", true);
                        new OnStockNotEnoughClickListener(MyFavoriteActivity.this,bundle).onClick(null);
                        return false;
                    } else {
                        Drawable drawable = ivmap.get(position);
                        // The next count is the badge text plus one, so "4" becomes 5. This is why
                        // the badge text must stay a plain integer, which getCartNum keeps by
                        // writing "0" for an empty cart.
                        int cartNum = Integer.parseInt(tvCartNum.getText().toString());
                        cartNum += 1;
                        tvCartNum.setText(String.valueOf(cartNum));
                        tvCartNum.setVisibility(cartNum > 0 ? View.VISIBLE : View.GONE);
                        imgCart_icon.setImageResource(tvCartNum.getVisibility()== View.VISIBLE ? R.drawable.home_cart_1 : R.drawable.home_cart);
                        // Plays a pop animation on the badge once the new count is shown.
                        ToolsUtil.startPopAnim(tvCartNum);
                        LocalCartItemProduct cartItem = ProductParse.praseLocalCartItemFavoriteProduct(item);
                        localCartService.add(cartItem);

                        // Logs an add-to-cart analytics event carrying the variant name.
                        UMonUtils.UMonEvent(context, "V2_AddShoppingCart", "", cartItem.getVariantName());
                        //为购物车数量赋值
                        AppStatic.Cart_Num = cartNum;
                        GetCartNum.returnCartNum = cartNum;
                    }
                    return true;
                }
            });
            // Refreshes stat_list and db_list before quantities are read, recreating the cart
            // service if onResume cleared it. This runs on every row bind.
            loadCartData(); // 加载默认数量
            int cur_qty = 0;
            // Promotion items match cart lines by promotion ID alone, and plain items by variant
            // ID. Within one list, the last matching line wins; with no match the count stays 0.
            for (LocalCartItemProduct product : stat_list) {
                if (item.getPromotionID() > 0) { //是活动的商品
                    if (product.getPromotionID() == item.getPromotionID()) {
                        cur_qty = product.getQty();
                    }

                } else { // 普通商品
                    if (product.getProductVariantID() == item.getProductVariantID()) {
                        cur_qty = product.getQty();
                    }
                }
            }

            int cur_qty1 = 0;
            // Same matching rule, applied to the lines from the local cart service.
            for (LocalCartItemProduct product : db_list) {
                if (item.getPromotionID() > 0) { //是活动的商品
                    if (product.getPromotionID() == item.getPromotionID()) {
                        cur_qty1 = product.getQty();
                    }

                } else { // 普通商品
                    if (product.getProductVariantID() == item.getProductVariantID()) {
                        cur_qty1 = product.getQty();
                    }
                }
            }

            // The quantity shown is the sum from both lists. For example, 2 in the AppStatic list
            // plus 1 from the service shows 3.
            holder.add_minus_view.setText(String.valueOf(cur_qty + cur_qty1));//显示给默认数量
            return view;
        }

        /**
         * Caches a row's child views so that recycled rows avoid repeated findViewById lookups.
         */
        class ViewHolder {
            ImageView ivProduct;
            ImageView ivFlag;
            ImageView iv_BrandClubProduct;
            TextView tvName;
            public TextView tv_sales_qty;
            TextView tvRetailUnitPrice;
            TextView tvRetailMemberPrice;
            LinearLayout tip_layout;
            AddMinusView add_minus_view;
            RelativeLayout itemLayout;
            TextView tv_check_promotion;
        }
    }

    /**
     * Recreates the local cart service when it is null. Then stat_list is pointed at
     * AppStatic.ListServerCartItemProduct and db_list is filled from the service's getList.
     */
    private void loadCartData() {
        if (localCartService == null) {
            localCartService = new LocalCartServiceImpl(this);
        }
        stat_list = AppStatic.ListServerCartItemProduct;
        db_list = localCartService.getList();
    }

    /**
     * Shows the loading dialog and requests the favourite list. The result arrives in the get-list
     * listener from setCallback, and both of that listener's outcomes hide the dialog.
     */
    private void loadData(){
        ShowLoadingDialog(this);
        favouriteService.getList(10000,1,1);
    }
}
