/*
 * Renders one payment-method row for an adapter list. The constructor inflates the row layout and
 * caches its views. setData fills the icon, name, description and check state from a
 * PaymentMethodVO and chooses between two layouts. The Checkable methods delegate to the row's
 * check box, so a list in choice mode can drive selection.
 */
package com.valnorix.shop.balance.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.balance.vo.PaymentMethodVO;
import com.valnorix.shop.common.view.MyAdapterItemLayout;

public class PaymentMethodItemView extends MyAdapterItemLayout<PaymentMethodVO> implements Checkable {

    private ImageView iv_icon;
    private ImageView iv_icon_2;
    private LinearLayout tv_layout;
    private TextView tv_name;
    private TextView tv_describe;
    private CheckBox cb_check;

    public PaymentMethodItemView(Context context) {
        super(context);
        inflate(context, R.layout.item_layout_payment_method, this);
        iv_icon = findViewById(R.id.iv_icon);
        iv_icon_2 = findViewById(R.id.iv_icon_2);
        tv_layout = findViewById(R.id.tv_layout);
        tv_name = findViewById(R.id.tv_name);
        tv_describe = findViewById(R.id.tv_describe);
        cb_check = findViewById(R.id.cb_check);
    }

    @Override
    public void setData(PaymentMethodVO data, int pos, ViewGroup parentView) {
        iv_icon.setImageResource(data.getIconResId());
        tv_name.setText(data.getName());
        tv_describe.setText(data.getDescribe());
        cb_check.setChecked(data.isSelected());
        // getNeckName must not be null. The value "unionPay" hides the first icon and the text
        // block and shows only the second icon. INVISIBLE keeps the text block's space in the row.
        // Every other value shows the first icon and the text.
        if (data.getNeckName().equals("unionPay")){
            iv_icon.setVisibility(GONE);
            iv_icon_2.setVisibility(VISIBLE);
            tv_layout.setVisibility(INVISIBLE);
        }else{
            iv_icon.setVisibility(VISIBLE);
            iv_icon_2.setVisibility(GONE);
            tv_layout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Only the check box changes here, and the icon and text views are left as setData set
        // them.
        cb_check.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return cb_check.isChecked();
    }

    @Override
    public void toggle() {
        cb_check.toggle();
    }

}
