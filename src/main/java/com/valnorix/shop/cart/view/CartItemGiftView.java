/*
 * A LinearLayout row that shows one LocalCartItemGift in the cart and keeps the gift's check flag
 * in step with its checkbox. init inflates the layout and adds an internal listener that writes
 * checkbox changes back into whichever gift is bound. setProductGiftItemVO binds a gift and picks
 * trade-in or free-gift styling from its price. It hides the checkbox when the check flag is null
 * and the quantity when it is not positive. A listener passed to setOnCheckedChangeListener
 * replaces the internal one, and from then on the gift's flag is no longer updated by this view.
 */
package com.valnorix.shop.cart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.cart.vo.LargeSpendingItemVO;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.greendao.LocalCartItemGift;

public class CartItemGiftView extends LinearLayout {

    public CheckBox cbGift;
    public TextView tvName, tvUnitPrice, tvQty;
    private TextView tvFlag;
    /**
     * Only stored and returned through its getter and setter; no drawing or logic here reads it.
     */
    LargeSpendingItemVO LargeSpending;

    public LargeSpendingItemVO getLargeSpending() {
        return LargeSpending;
    }

    public void setLargeSpending(LargeSpendingItemVO LargeSpending) {
        this.LargeSpending = LargeSpending;
    }

    Context context;

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    public CartItemGiftView(Context context) {
        super(context);
        init(context, null);
    }

    public CartItemGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CartItemGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private LocalCartItemGift localCartItemGift = null;

    public LocalCartItemGift getProductGiftItemVO() {
        return localCartItemGift;
    }

    /**
     * The gift must not be null, because its fields are read right away. It is assigned before the
     * checkbox is touched, so the internal listener writes to this gift and not to the previous
     * one.
     */
    public void setProductGiftItemVO(LocalCartItemGift localCartItemGift) {

        this.localCartItemGift = localCartItemGift;


        // A null check flag means the gift cannot be selected, so the checkbox is hidden. The else
        // branch does not make it visible again; showCheckBox(true) is what restores it.
        if (localCartItemGift.getCheck() == null) {
            cbGift.setVisibility(View.GONE);
        } else {
            // Setting the state fires the installed listener. The internal one writes the same
            // value straight back into the gift.
            cbGift.setChecked(localCartItemGift.getCheck());
        }

        // Filling tvName is handed to this ToolsUtil helper, which receives the gift, the label
        // and the Context.
        ToolsUtil.setVariantName4FuckingServer(localCartItemGift, tvName, context);

        // A positive price shows it with the red rectangle flag, for example 8.5 becomes "¥8.50".
        // Otherwise the oval free-gift flag is shown and the price label is hidden.
        if (localCartItemGift.getPrice() > 0.0f) {
            tvUnitPrice.setText(String.format("¥%#.2f", localCartItemGift.getPrice()));
            tvUnitPrice.setVisibility(View.VISIBLE);
            tvFlag.setText("换购");
            tvFlag.setBackgroundResource(R.drawable.bg_rectangle_red);
        } else {
            tvFlag.setText("赠");
            tvFlag.setBackgroundResource(R.drawable.bg_rectangle_red_oval);
            tvUnitPrice.setVisibility(View.GONE);
        }
        // For example, qty 2 shows "X2". Zero or negative hides the label, and nothing in this
        // method shows it again.
        tvQty.setText(String.format("X%d", localCartItemGift.getQty()));
        if (localCartItemGift.getQty() <= 0) {
            tvQty.setVisibility(View.GONE);
        }

        // The gift is stored on the checkbox so that a shared checked-change listener can find
        // which gift changed from the CompoundButton it receives.
        cbGift.setTag(localCartItemGift);
    }


    /**
     * Replaces the internal listener from init, so the caller has to update the gift's check flag
     * itself.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        cbGift.setOnCheckedChangeListener(listener);
    }

    public void setChecked(boolean chck) {
        cbGift.setChecked(chck);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_cart_item_gift, this, true);

        cbGift = (CheckBox) this.findViewById(R.id.cbGift);
        tvName = (TextView) this.findViewById(R.id.tvName);
        tvUnitPrice = (TextView) this.findViewById(R.id.tvUnitPrice);
        tvQty = (TextView) this.findViewById(R.id.tvQty);
        tvFlag = (TextView) this.findViewById(R.id.tvFlag);


        cbGift.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Needed because the checkbox can change before any gift is bound, for example
                // through setChecked.
                if (localCartItemGift != null) {
                    localCartItemGift.setCheck(b);
                }
            }
        });
    }

    /**
     * 控制赠品CheckBox是否显示
     *
     * @param visible true显示，false隐藏
     */
    public void showCheckBox(boolean visible) {
        cbGift.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
