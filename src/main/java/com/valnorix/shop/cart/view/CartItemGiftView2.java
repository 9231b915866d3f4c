/*
 * A LinearLayout row for one trade-in offer (LargeSpendingItemVO) that the shopper can select,
 * with a quantity adjusted in multiples of the offer's step. setProductGiftItemVO compares
 * productPrice with the offer's threshold. Below it, the row shows how much is missing and a
 * browse link, and turns off the checkbox and quantity controls. At or above it, those controls
 * are turned on. Tapping the number, minus or plus opens CartAdjustNumDialog, and its result
 * updates the offer's qty, the price text and the checkbox tag. It then calls the listener set
 * through setOnCheckedChangeListener as if the box had been checked. The activity passed to the
 * four-argument constructor is used for image loading, the dialog and navigation.
 */
package com.valnorix.shop.cart.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.vo.LargeSpendingItemVO;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.Arith;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.home.handler.HomeActivity;

/**
 * 描述：赠品选赠
 */

public class CartItemGiftView2 extends LinearLayout {
    private ImageView productImg;
    private TextView tvName, tvPrice, tvNum, tvFlag;
    private ImageView tvSub, tvAdd;
    /**
     * On this object qty counts steps, not items; the shown item count is qty × stepQty.
     */
    LargeSpendingItemVO LargeSpending;
    Context context;
    private View dividerView;
    private TextView contentTv;
    private TextView gotoBuyTv;
    private LinearLayout topLayout;

    boolean hasTitle = false;
    public CheckBox cbGift;
    BaseActivity activity;
    /**
     * The amount compared with the offer's threshold. It is fixed when the view is built, so a new
     * total needs a new view.
     */
    double productPrice;
    /**
     * Stored so the quantity dialog can call it directly. setOnCheckedChangeListener has to be
     * called before a quantity is confirmed.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener;

    View.OnClickListener numClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CartAdjustNumDialog cartAdjustNumDialog = new CartAdjustNumDialog(activity);
            // Minus, plus and the number all open the same dialog instead of stepping directly.
            // The dialog starts from the item count currently shown.
            cartAdjustNumDialog.showDialog(LargeSpending.getStepQty(), Integer.parseInt(tvNum.getText().toString()), new CartAdjustNumDialog.EditInputListener() {
                @Override
                public void onEditInput(AlertDialog dialog, int num) {
                    // 设置数量
                    LargeSpending.setQty(num / LargeSpending.getStepQty());
                    tvNum.setText(num + "");
                    cbGift.setTag(LargeSpending);
                    // The price is the unit price times the item count through Arith.mul, for
                    // example 9.9 × 12 gives "¥118.80".
                    tvPrice.setText(String.format("¥%#.2f", Arith.mul(LargeSpending.getPrice(), num)));
                    // Reports the row as checked so the listener can recalculate with the new
                    // quantity. The checkbox's own state is not changed by this call.
                    checkedChangeListener.onCheckedChanged(cbGift, true);
                }
            });
        }
    };

    public CartItemGiftView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CartItemGiftView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CartItemGiftView2(Context context, BaseActivity activity, boolean hasTitle, double productPrice) {
        super(context);
        this.activity = activity;
        this.hasTitle = hasTitle;
        this.productPrice = productPrice;
        init(context, null);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * The offer must not be null. It is assigned first so the init listener, when still installed,
     * records check changes on this offer.
     */
    public void setProductGiftItemVO(LargeSpendingItemVO LargeSpending) {
        this.LargeSpending = LargeSpending;

        // Fires the listener installed at this point. The threshold branch below may uncheck the
        // box again.
        cbGift.setChecked(LargeSpending.getCheck());
        Glide.with(activity).load(LargeSpending.getItemImagePath()).apply(AppStatic.glide_options).into(productImg);
        tvName.setText(LargeSpending.getVariantName());
        // For example, price 9.9, qty 2 and stepQty 6 give 9.9 × 2 × 6 = 118.8, shown as
        // "¥118.80".
        tvPrice.setText(String.format("¥%#.2f", LargeSpending.getPrice() * LargeSpending.getQty() * LargeSpending.getStepQty()));
        tvNum.setText(LargeSpending.getStepQty() * LargeSpending.getQty() + "");
        // Threshold not reached yet. The missing amount comes from Arith.sub; for example, a 500
        // threshold with 420 spent shows 80 as the shortfall.
        if (productPrice < LargeSpending.getEnoughPrice()) {

            contentTv.setText(SpannableBuilder.create(context)
                    .append("还差", R.dimen.sp_14, R.color.grey333)
                    .append(Arith.sub(LargeSpending.getEnoughPrice(), productPrice) + "", R.dimen.sp_14, R.color.red_f3)
                    .append("元，可换购以下商品：", R.dimen.sp_14, R.color.grey333)
                    .build());
            gotoBuyTv.setVisibility(View.VISIBLE);
            // The box is forced unchecked and disabled. Removing the three click listeners also
            // stops the quantity dialog from opening on this row.
            cbGift.setChecked(false);
            cbGift.setEnabled(false);
            tvNum.setOnClickListener(null);
            tvSub.setOnClickListener(null);
            tvAdd.setOnClickListener(null);
        } else {
            contentTv.setText("已满" + LargeSpending.getEnoughPrice() + "元，可换购以下商品：");
            gotoBuyTv.setVisibility(View.GONE);
            cbGift.setEnabled(true);
            // The listeners are put back here because an earlier bind below the threshold may have
            // removed them from this view.
            tvNum.setOnClickListener(numClickListener);
            tvSub.setOnClickListener(numClickListener);
            tvAdd.setOnClickListener(numClickListener);
        }

        // The divider and heading show only on rows built with hasTitle, so several offers can
        // share one header.
        if (hasTitle) {
            dividerView.setVisibility(View.VISIBLE);
            topLayout.setVisibility(VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
        }


        cbGift.setTag(LargeSpending);

    }


    /**
     * Replaces the init listener that wrote check state into LargeSpending, so the caller's
     * listener takes over that job. The quantity dialog also calls this listener.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
        cbGift.setOnCheckedChangeListener(checkedChangeListener);
    }

    public void setChecked(boolean chck) {
        cbGift.setChecked(chck);

    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_cart_item_gift_2, this, true);

        dividerView = this.findViewById(R.id.divider_view);
        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        cbGift = (CheckBox) this.findViewById(R.id.cbGift);
        productImg = (ImageView) this.findViewById(R.id.ivProduct);
        tvName = (TextView) this.findViewById(R.id.tvName);
        tvPrice = (TextView) this.findViewById(R.id.tvPrice);
        tvNum = (TextView) this.findViewById(R.id.tvNum);
        tvSub = (ImageView) this.findViewById(R.id.tvSub);
        tvAdd = (ImageView) this.findViewById(R.id.tvAdd);
        tvFlag = (TextView) this.findViewById(R.id.tvFlag);
        contentTv = findViewById(R.id.content_tv);
        gotoBuyTv = findViewById(R.id.gotobuy_tv);
        tvNum.setOnClickListener(numClickListener);
        tvSub.setOnClickListener(numClickListener);
        tvAdd.setOnClickListener(numClickListener);
        gotoBuyTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside HomeActivity the category is switched in place. Otherwise HomeActivity is
                // started with the same category string in the "categoryPage" extra.
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).changeCategory("白酒");
                } else {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.putExtra("categoryPage", "白酒");
                    activity.startActivity(intent);
                }
            }
        });
        cbGift.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Needed because the checkbox can change before an offer is bound.
                if (LargeSpending != null) {
                    LargeSpending.setCheck(b);
                }
            }
        });
    }


}
