/*
 * Shows a row with a title, an item count and a check box. The row implements Checkable by passing
 * every call to the inner CheckBox, so list views in a choice mode can read and set its state. All
 * three constructors funnel into initial, which inflates the layout and caches the child views.
 */
package com.valnorix.shop.cart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.cart.vo.MyCartCheckVO;

public class MyCartCheckItemView extends LinearLayout implements Checkable {
    private TextView tv_title;
    private TextView tv_detail;
    private CheckBox cb_check;

    public MyCartCheckItemView(Context context) {
        super(context);
        initial(context);
    }

    public MyCartCheckItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial(context);
    }

    public MyCartCheckItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initial(context);
    }

    /**
     * The layout is inflated into this view, so the lookups below find its children.
     */
    private void initial(Context context) {
        View.inflate(context, R.layout.item_my_cart_check, this);
        cb_check = findViewById(R.id.cb_check);
        tv_title = findViewById(R.id.tv_title);
        tv_detail = findViewById(R.id.tv_detail);
    }

    public void setData(MyCartCheckVO.MyCartCheckItemVo vo) {
        tv_title.setText(vo.title);
        // The count is joined to the "件" suffix, so a num of 3 shows as "3件".
        tv_detail.setText(vo.num + "件");
    }

    @Override
    public void setChecked(boolean checked) {
        cb_check.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return cb_check.isChecked();
    }

    /**
     * Toggling flips the inner box, and isChecked reports the inner box's state, so the two always
     * agree.
     */
    @Override
    public void toggle() {
        cb_check.toggle();
    }

}
