/*
 * Shows a dialog listing a product's promotions, with a cart badge and a quantity control on each
 * row that adds to or takes from the local cart. The constructor picks one of two layouts by mode,
 * binds the close controls and the cart icon, and attaches PromotionAdapter. listViewNotify then
 * supplies the promotion list that the adapter renders. Each row is a PromotionItemLayout that
 * calls back into onClickToAdd and onClickToMinus, which update the badge, the shared
 * AppStatic.Cart_Num and GetCartNum.returnCartNum, and the local cart store. Row quantities come
 * from two sources, the server cart list held in AppStatic and the local database list, and
 * loadCartData refreshes both.
 */
package com.valnorix.shop.cart.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.handler.MyCartActivity;
import com.valnorix.shop.cart.service.LocalCartServiceImpl;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.GetCartNum;
import com.valnorix.shop.common.ProductParse;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.AddMinusView;
import com.valnorix.shop.greendao.LocalCartItemProduct;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.product.vo.ProductPromotionsVO;
import com.valnorix.shop.product.vo.ProductVO;
import com.valnorix.shop.promotions.handler.PromoDetailAcitivity;
import com.valnorix.shop.user.handler.UserLoginActivity2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the row callback, so each PromotionItemLayout reports its add and minus taps back to
 * this dialog.
 */
public class PromotionDialog extends Dialog implements PromotionItemLayout.PromotionItemLayoutCallBackListen {

    /**
     * Holds the promotions the adapter shows; listViewNotify replaces it as a whole and dismiss
     * clears it.
     */
    private List<ProductPromotionsVO> list = new ArrayList<>();
    public ListView lv_dialog_promotion;
    private final Context context;
    public static final int MODE_LIST = 0;
    public static final int MODE_DETAIL = 12112;
    private PromotionAdapter adapter;
    private boolean showAnime = false;
    private TextView tv_complete, tvCartNum;
    private ImageView  closeImg, imgCart_icon;
    private LayoutAnimationController loadLayoutAnimation;
    DecimalFormat decimalFormat;
    private ProductVO productVO;
    private LayoutInflater inflater;
    /** 用來存本地庫資料項 */
    private LocalCartServiceImpl localCartService;
    /**
     * Server cart items taken from AppStatic.ListServerCartItemProduct, next to the locally stored
     * items; getQTY adds the matches from both lists.
     */
    private List<LocalCartItemProduct> stat_list;
    private List<LocalCartItemProduct> db_list;
    /**
     * The hosting activity, cast from the constructor's context; it is used for navigation and to
     * start the promotion detail screen.
     */
    BaseActivity activity;

    public PromotionDialog(Context context, ProductVO productVO, int mode) {
        super(context, R.style.ShareDialog);
        // The context must be a BaseActivity, otherwise this cast throws ClassCastException.
        this.activity = (BaseActivity) context;
        this.decimalFormat = new DecimalFormat("#,##0.00");
        this.loadLayoutAnimation = AnimationUtils.loadLayoutAnimation(activity, R.anim.home_listview2);
        this.context = context;
        this.productVO = productVO;
        View view = null;
        //  使用layoutinflater
        inflater = LayoutInflater.from(context);
        // MODE_DETAIL inflates the in-detail layout and MODE_LIST the plain one; both layouts must
        // contain the ids looked up below.
        switch (mode) {
            case MODE_DETAIL:
                view = inflater.inflate(R.layout.dialog_promotion_in_detail, null);
                showAnime = true;
                break;
            case MODE_LIST:
                view = inflater.inflate(R.layout.dialog_promotion, null);
                showAnime = false;
                break;
        }

        this.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        closeImg = (ImageView) view.findViewById(R.id.close_img);
        lv_dialog_promotion = (ListView) view.findViewById(R.id.lv_dialog_promotion);
        // Looked up through the dialog rather than through view, which works only because
        // addContentView above has already attached view.
        tv_complete = (TextView) findViewById(R.id.tv_complete);

        tvCartNum = (TextView) findViewById(R.id.tvCartNum);
        imgCart_icon = (ImageView) findViewById(R.id.imgCart_icon);

        // The v_finish area, the complete text and the close image all just dismiss the dialog.
        view.findViewById(R.id.v_finish).setOnClickListener(finishListener);
        tv_complete.setOnClickListener(finishListener);
        closeImg.setOnClickListener(finishListener);
        imgCart_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before either navigation; logged-out users go to the login
                // screen with request code 0 instead of the cart.
                PromotionDialog.this.dismiss();
                boolean isLogin = AppStatic.isLogined();
                if (isLogin) {
                    activity.gotoOther(MyCartActivity.class);
                } else {
                    activity.gotoOtherForResult(UserLoginActivity2.class, 0);
                }
            }
        });

        // Creates the local cart service that onClickToAdd and onClickToMinus use, and loads both
        // cart lists.
        loadCartData();

        adapter = new PromotionAdapter(context);
        lv_dialog_promotion.setAdapter(adapter);
        lv_dialog_promotion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final ProductPromotionsVO vo = (ProductPromotionsVO) parent.getAdapter().getItem(position);
                // Only promotions with non-empty tips that do not contain 买赠 open the detail
                // screen. The result goes back to the activity under
                // BaseActivity.PromotionDialog_KEY, not to this dialog.
                if (!TextUtils.isEmpty(vo.getTips()) && !vo.getTips().contains("买赠")) {
                    Intent go2PromoDetailActivity = new Intent();

                    go2PromoDetailActivity.setClass(context, PromoDetailAcitivity.class);
                    go2PromoDetailActivity.putExtra("productVariantID", vo.getProductVariantID());
                    go2PromoDetailActivity.putExtra("promotionID", vo.getPromotionID());
                    activity.startActivityForResult(go2PromoDetailActivity, BaseActivity.PromotionDialog_KEY);

                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Clearing empties the list object that listViewNotify last stored, which is the caller's
        // own list. The notify makes the ListView drop its rows before the dialog closes.
        list.clear();
        adapter.notifyDataSetChanged();
        super.dismiss();
    }

    private View.OnClickListener finishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PromotionDialog.this.dismiss();
        }
    };

    @Override
    public void show() {
        // The badge is synced from AppStatic.Cart_Num on every show, because onClickToAdd and
        // onClickToMinus later parse the badge text as the running count. A zero count hides the
        // badge but still writes "0", so that parse succeeds.
        if (AppStatic.Cart_Num == 0) {
            tvCartNum.setText("0");
            tvCartNum.setVisibility(View.GONE);
            imgCart_icon.setImageResource(AppStatic.Cart_Num > 0 ? R.drawable.home_cart_1 : R.drawable.home_cart);
        } else {
            tvCartNum.setText(AppStatic.Cart_Num + "");
            tvCartNum.setVisibility(View.VISIBLE);
            imgCart_icon.setImageResource(AppStatic.Cart_Num > 0 ? R.drawable.home_cart_1 : R.drawable.home_cart);
        }
        super.show();
    }

    /**
     * Null or empty text leaves the current label unchanged.
     */
    public void setFinishText(String string) {
        if (!TextUtils.isEmpty(string)) {
            tv_complete.setText(string);
        }
    }

    /**
     * Renders list through PromotionItemLayout rows. Each row stores a Holder as its tag, so its
     * child views are looked up only once.
     */
    private class PromotionAdapter extends BaseAdapter {

        private Context context;
        /**
         * Holds the holder of the row bound most recently; getView reassigns it on every call.
         */
        private Holder holder;

        public PromotionAdapter(Context context) {
            super();
            this.context = context;
            // Overwrites the dialog's inflater field with one built from the adapter's context.
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids change whenever the list changes.
            return position;
        }

        /**
         * Returns this promotion's quantity across the server cart and the local cart. With tips
         * and a positive promotion id, cart items match by promotion id. With tips but no positive
         * id, they match by variant id alone. Without tips, they match by variant id among items
         * whose promotion id is null or 0. Within each list the last matching item's qty wins; it
         * is not a sum. Example: the server list holds the promotion with qty 2 and the local list
         * with qty 1, so the result is 3.
         */
        public int getQTY(ProductPromotionsVO vo) {
            int statNum = 0, dbNum = 0;
            // Reloads both lists on every call, so each getView reads the current cart state.
            loadCartData();

            if (!TextUtils.isEmpty(vo.getTips())) {
                for (LocalCartItemProduct product : stat_list) {
                    if (vo.getPromotionID() > 0) {
                        // PromotionID is compared by value, and cart items with no promotion are skipped.
                        if (product.getPromotionID() != null && product.getPromotionID() == vo.getPromotionID()) {
                            statNum = product.getQty();
                        }
                    } else {
                        if (product.getProductVariantID() == vo.getProductVariantID()) {
                            statNum = product.getQty();
                        }
                    }
                }
            } else {
                for (LocalCartItemProduct product : stat_list) {
                    if ((product.getPromotionID() == null || product.getPromotionID() == 0) && product.getProductVariantID() == vo.getProductVariantID()) {
                        statNum = product.getQty();
                    }
                }
            }
            // The local database list is scanned with the same matching rules as the server list
            // above.
            if (!TextUtils.isEmpty(vo.getTips())) {
                for (LocalCartItemProduct product : db_list) {
                    if (vo.getPromotionID() > 0) {
                        if (product.getPromotionID() != null && product.getPromotionID() == vo.getPromotionID()) {
                            dbNum = product.getQty();
                        }
                    } else {
                        if (product.getProductVariantID() == vo.getProductVariantID()) {
                            dbNum = product.getQty();
                        }
                    }
                }
            } else {
                for (LocalCartItemProduct product : db_list) {
                    if ((product.getPromotionID() == null || product.getPromotionID() == 0) && product.getProductVariantID() == vo.getProductVariantID()) {
                        dbNum = product.getQty();
                    }
                }
            }
            return statNum + dbNum;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ProductPromotionsVO list_vo = list.get(position);
            // A new row is built only when there is nothing to recycle; recycled rows keep the
            // holder set as their tag.
            if (convertView == null) {
                convertView = new PromotionItemLayout(context, PromotionDialog.this, productVO);
                holder = new Holder();
                holder.iv_item_promotiondialog = ((PromotionItemLayout) convertView).getIv_item_promotiondialog();
                holder.iv_item_promotiondialog_right_add = ((PromotionItemLayout) convertView).getIv_item_promotiondialog_right_add();
                holder.iv_item_promotiondialog_right_go = ((PromotionItemLayout) convertView).getIv_item_promotiondialog_right_go();
                holder.tv_item_promotiondialog_title = ((PromotionItemLayout) convertView).getTv_item_promotiondialog_title();
                holder.tv_item_promotiondialog_price = ((PromotionItemLayout) convertView).getTv_item_promotiondialog_price();
                holder.tv_item_promotiondialog_remark = ((PromotionItemLayout) convertView).getTv_item_promotiondialog_remark();
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Shows the combined cart quantity in the AddMinusView. setVo then rebinds the
            // possibly recycled row to this promotion, so its add and minus callbacks act on it.
            holder.iv_item_promotiondialog_right_add.setText(getQTY(list_vo) + "");
            ((PromotionItemLayout) convertView).setVo(list_vo);

            // When AppConstant.tipsVisible accepts the tips, the go arrow replaces the quantity
            // control.
            if (AppConstant.tipsVisible(list_vo.getTips())) {
                holder.iv_item_promotiondialog_right_go.setVisibility(View.VISIBLE);
                holder.iv_item_promotiondialog_right_add.setVisibility(View.GONE);
            } else {
                holder.iv_item_promotiondialog_right_add.setVisibility(View.VISIBLE);
                holder.iv_item_promotiondialog_right_go.setVisibility(View.GONE);
            }

            Glide.with(getContext()).load(list_vo.getItemImagePath()).apply(AppStatic.glide_options).into(holder.iv_item_promotiondialog);

            double discountRate = 1;
            // Logged-out users get rate 1, so the member price equals the plain price.
            if (AppStatic.isLogined()) {
                discountRate = AppStatic.getUser().getDiscountRate();
            }
            final String price = String.format(Locale.CHINA, "%#.2f", list_vo.getNowPrice());
            final String discount = String.format(Locale.CHINA, "%#.2f", list_vo.getNowPrice() * discountRate);

            // Example: nowPrice 10.0 and rate 0.9 give "9.00" when isMemberPrice is 1, and "10.00"
            // otherwise.
            String priceS = list_vo.getIsMemberPrice() == 1 ? discount : price;

            holder.tv_item_promotiondialog_price.setText(ToolsUtil.adjustPriceStyle(context,priceS));
            holder.tv_item_promotiondialog_title.setText(list_vo.getPromotionName());

            // Empty tips get the blue 会员价 label; otherwise the tips text is shown in the orange
            // style.
            if (TextUtils.isEmpty(list_vo.getTips())) {
                holder.tv_item_promotiondialog_remark.setTextColor(context.getResources().getColor(R.color.default_blue));
                holder.tv_item_promotiondialog_remark.setBackgroundResource(R.drawable.shape_blue_stroke_tv);
                holder.tv_item_promotiondialog_remark.setText("会员价");
            } else {
                holder.tv_item_promotiondialog_remark.setTextColor(context.getResources().getColor(R.color.coupon_price_color));
                holder.tv_item_promotiondialog_remark.setBackgroundResource(R.drawable.shape_orage_stroke_tv);
                holder.tv_item_promotiondialog_remark.setText(!TextUtils.isEmpty(list_vo.getTips()) ? list_vo.getTips() : "");
            }
            return convertView;
        }

        /**
         * Caches the row's child views, taken from the PromotionItemLayout getters when the row is
         * created.
         */
        public class Holder {
            ImageView iv_item_promotiondialog;
            AddMinusView iv_item_promotiondialog_right_add;
            ImageView iv_item_promotiondialog_right_go;
            TextView tv_item_promotiondialog_title, tv_item_promotiondialog_remark, tv_item_promotiondialog_price;

        }
    }

    /**
     * Stores the caller's list object itself, not a copy, and sets the layout animation for the
     * next layout pass. It then refreshes the rows and reloads the cart lists afterwards.
     */
    public void listViewNotify(List<ProductPromotionsVO> list) {
        this.list = list;
        lv_dialog_promotion.setLayoutAnimation(loadLayoutAnimation);
        adapter.notifyDataSetChanged();
        loadCartData();
    }

    /** 加入購物車 */
    @Override
    public void onClickToAdd(final ProductPromotionsVO vo) {
        //在这里控制数量的显示
        int count = Integer.parseInt(tvCartNum.getText().toString());
        // The count comes from the badge text that show sets. Example: badge 3 becomes 4, which is
        // written to the badge, AppStatic.Cart_Num and GetCartNum.returnCartNum.
        count += 1;
        AppStatic.Cart_Num = count;
        GetCartNum.returnCartNum = count;
        tvCartNum.setText(count + "");

        // Builds the cart item from the dialog's product and the tapped promotion, then stores it
        // locally; the badge is shown whatever the count.
        LocalCartItemProduct item = ProductParse.promotion(productVO, vo);
        localCartService.add(item);
        tvCartNum.setVisibility(View.VISIBLE);

        imgCart_icon.setImageResource(count >= 1 ? R.drawable.home_cart_1 : R.drawable.home_cart);
        ToolsUtil.startPopAnim(tvCartNum);

        // 改变首页底部那条导购Layout的显隐时机
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).showOrHideHowMuchPriceLayout(false);
        }
    }

    /** 載入購物車資料 */
    private void loadCartData() {
        // The service is created once and reused. stat_list is the shared AppStatic list itself,
        // read again on each call, while db_list comes from the local store.
        if (localCartService == null) {
            localCartService = new LocalCartServiceImpl(context);
        }
        this.stat_list = AppStatic.ListServerCartItemProduct;// 這裡有stat_list是為了作判斷
        this.db_list = localCartService.getList();
    }

    /**
     * Later rows and cart items use this product; rows already created keep the product they were
     * built with.
     */
    public void setProductVO(ProductVO productVO) {
        this.productVO = productVO;
    }

    /**
     * Does nothing; the detail screen opens through the list's item click listener instead.
     */
    @Override
    public void onClickToGo(ProductPromotionsVO vo) {
    }

    /** 減少購物車 */
    @Override
    public void onClickToMinus(ProductPromotionsVO vo) {
        // Mirrors onClickToAdd: badge 4 becomes 3. The item goes to the same add call with
        // quantity -1, and at zero the badge hides and the icon switches to the empty-cart image.
        int count = Integer.parseInt(tvCartNum.getText().toString());
        count -= 1;
        AppStatic.Cart_Num = count;
        GetCartNum.returnCartNum = count;
        tvCartNum.setText(count + "");

        LocalCartItemProduct item = ProductParse.promotion(productVO, vo);
        item.setQty(-1);
        localCartService.add(item);
        tvCartNum.setVisibility(count >= 1 ? View.VISIBLE : View.GONE);
        imgCart_icon.setImageResource(count >= 1 ? R.drawable.home_cart_1 : R.drawable.home_cart);
        // 改变首页底部那条导购Layout的显隐时机
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).showOrHideHowMuchPriceLayout(false);
        }
    }
}
