/*
 * A LinearLayout row for one free-gift offer (LargeSpendingItemVO) where the only action is
 * selecting it. setProductGiftItemVO shows the original price of one step struck through next to a
 * fixed ¥0.00, along with the fixed step quantity. It then compares productPrice with the offer's
 * threshold. Below it, the row shows the shortfall with a browse link and disables the checkbox;
 * at or above it, the checkbox is enabled. There is no quantity editing, and init installs no
 * checkbox listener, so check state reaches LargeSpending only through a listener set by
 * setOnCheckedChangeListener.
 */
package com.valnorix.shop.cart.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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

public class CartItemGiftView3 extends LinearLayout {
    private ImageView productImg;
    private TextView tvName, tvPrice, tvOldPrice, tvNumNoEdit;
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
     * The spent amount compared with the offer's threshold; it is fixed when the view is built.
     */
    double productPrice;
    /**
     * Stored and installed on the checkbox; nothing else in this class calls it.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public CartItemGiftView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CartItemGiftView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CartItemGiftView3(Context context, BaseActivity activity, boolean hasTitle, double productPrice) {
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
     * The offer must not be null, because its fields are read right away.
     */
    public void setProductGiftItemVO(LargeSpendingItemVO LargeSpending) {
        this.LargeSpending = LargeSpending;

        // Fires whatever checked listener is installed, before the threshold check below may
        // uncheck the box again.
        cbGift.setChecked(LargeSpending.getCheck());
        Glide.with(activity).load(LargeSpending.getItemImagePath()).apply(AppStatic.glide_options).into(productImg);
        tvName.setText(LargeSpending.getVariantName());
        // The original price covers one full step, for example 25 with stepQty 2 gives "¥50.00".
        tvOldPrice.setText(String.format("¥%#.2f", LargeSpending.getOldPrice() * LargeSpending.getStepQty()));
        // Applied on every bind, so the struck-through look stays on this TextView.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The gift costs nothing, so the current price is always shown as zero.
        tvPrice.setText("¥0.00");
        // The quantity is fixed at one step and cannot be edited, for example "x2".
        tvNumNoEdit.setText("x" + LargeSpending.getStepQty());
        // Threshold not reached. The shortfall comes from Arith.sub, for example 500 − 420 shows
        // 80.
        if (productPrice < LargeSpending.getEnoughPrice()) {

            contentTv.setText(SpannableBuilder.create(context)
                    .append("还差", R.dimen.sp_14, R.color.grey333)
                    .append(Arith.sub(LargeSpending.getEnoughPrice(), productPrice) + "", R.dimen.sp_14, R.color.red_f3)
                    .append("元，可赠送以下商品：", R.dimen.sp_14, R.color.grey333)
                    .build());
            gotoBuyTv.setVisibility(View.VISIBLE);
            // Unchecking goes through the installed listener. Disabling stops the shopper from
            // selecting the gift until a later bind meets the threshold.
            cbGift.setChecked(false);
            cbGift.setEnabled(false);
        } else {
            contentTv.setText("已满" + LargeSpending.getEnoughPrice() + "元，赠送以下商品：");
            gotoBuyTv.setVisibility(View.GONE);
            // Enabling only allows selection; the previous checked state from getCheck stays as it
            // was.
            cbGift.setEnabled(true);
        }

        // The divider and heading show only on rows built with hasTitle.
        if (hasTitle) {
            dividerView.setVisibility(View.VISIBLE);
            topLayout.setVisibility(VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
        }


        // The offer is stored on the checkbox so a shared listener can find it from the
        // CompoundButton it receives.
        cbGift.setTag(LargeSpending);

    }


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
        layoutInflater.inflate(R.layout.view_cart_item_gift_3, this, true);

        dividerView = this.findViewById(R.id.divider_view);
        topLayout = (LinearLayout) findViewById(R.id.top_layout);
        cbGift = (CheckBox) this.findViewById(R.id.cbGift);
        productImg = (ImageView) this.findViewById(R.id.ivProduct);
        tvName = (TextView) this.findViewById(R.id.tvName);
        tvPrice = (TextView) this.findViewById(R.id.tvPrice);
        tvOldPrice = this.findViewById(R.id.tvOldPrice);
        tvNumNoEdit = this.findViewById(R.id.tvNumNoEdit);
        contentTv = findViewById(R.id.content_tv);
        gotoBuyTv = findViewById(R.id.gotobuy_tv);
        gotoBuyTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside HomeActivity the category is switched in place. Otherwise HomeActivity is
                // started with the category in the "categoryPage" extra.
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).changeCategory("白酒");
                } else {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.putExtra("categoryPage", "白酒");
                    activity.startActivity(intent);
                }
            }
        });
    }


}
