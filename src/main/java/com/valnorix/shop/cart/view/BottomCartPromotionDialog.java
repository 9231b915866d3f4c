/*
 * Shows a themed dialog with a list of promotion entries (LargeSpendingItemVO) in a ListView and,
 * above it, one gift row described by a LocalCartItemGift. The constructor inflates the layout,
 * hides the gift row's checkbox, makes the two close controls dismiss the dialog, and binds a
 * MyAdapter to listLargeSpending. That list is owned here, and setData later replaces its contents
 * in place so the same adapter keeps working. setGift fills the gift row separately from the list
 * and can be called before or after setData.
 */
package com.valnorix.shop.cart.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.cart.vo.LargeSpendingItemVO;
import com.valnorix.shop.common.view.MyAdapter;
import com.valnorix.shop.greendao.LocalCartItemGift;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Title：选购购物车促销活动
 */
public class BottomCartPromotionDialog extends Dialog implements View.OnClickListener {
    private final TextView tvName;
    private final TextView tvFlag;
    private final TextView tvUnitPrice;
    private final TextView tvQty;
    private final ListView lv_cart_promotion;
    private final TextView tv_complete;
    private final View v_finish;
    private final TextView tv_title;
    Context mContext;
    MyAdapter<CartPromotionDialogItemView, LargeSpendingItemVO> adapter;
    /**
     * The adapter is built on this exact list instance, so it has to be changed in place. If the
     * field were reassigned, the ListView would keep showing the old entries.
     */
    List<LargeSpendingItemVO> listLargeSpending = new ArrayList<>();

    public BottomCartPromotionDialog(Context context) {
        super(context, R.style.ShareDialog);
        mContext = context;
        View view = View.inflate(mContext, R.layout.popup_promotion, null);
        addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        v_finish = view.findViewById(R.id.v_finish);
        tv_title = view.findViewById(R.id.tv_title);
        // In this dialog the gift row is for display only, so its checkbox is hidden for good.
        view.findViewById(R.id.cbGift).setVisibility(View.GONE);
        tvName = view.findViewById(R.id.tvName);
        tvFlag = view.findViewById(R.id.tvFlag);
        tvUnitPrice = view.findViewById(R.id.tvUnitPrice);
        tvQty = view.findViewById(R.id.tvQty);
        tvUnitPrice.setTextColor(Color.RED);
        lv_cart_promotion = view.findViewById(R.id.lv_cart_promotion);
        tv_complete = view.findViewById(R.id.tv_complete);

        v_finish.setOnClickListener(this);
        tv_complete.setOnClickListener(this);

        adapter = new MyAdapter<>(mContext, listLargeSpending, CartPromotionDialogItemView.class, LargeSpendingItemVO.class);
        lv_cart_promotion.setAdapter(adapter);
    }

    public void setData(List<LargeSpendingItemVO> list) {
        // A null list leaves the current entries as they are instead of clearing them.
        if (list == null) {
            return;
        }
        listLargeSpending.clear();
        listLargeSpending.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Kept only so the bound gift can be reached later; nothing in this class reads it back.
     */
    LocalCartItemGift gift;

    public void setGift(LocalCartItemGift gift) {
        if (gift == null) {
            return;
        }
        this.gift = gift;
        tvName.setText(gift.getVariantName());
        // A positive price marks a paid trade-in shown with its price, for example 12.5 becomes
        // "¥12.50". Locale.CHINA fixes the decimal separator as a dot. A price of zero or less
        // shows the free-gift flag and an empty price.
        if (gift.getPrice() > 0.00) {
            tvFlag.setText("换购");
            tvUnitPrice.setText(String.format(Locale.CHINA, "¥%.2f", gift.getPrice()));
        } else {
            tvFlag.setText("赠");
            tvUnitPrice.setText("");
        }
        // The quantity label is always cleared in this dialog.
        tvQty.setText("");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
            case R.id.v_finish:
                dismiss();
                break;
        }
    }
}
