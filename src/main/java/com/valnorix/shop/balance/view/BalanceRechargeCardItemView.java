/*
 * Renders one recharge amount option as a radio button in an adapter-driven list. The constructor
 * inflates the item layout once and caches the button. setData labels the button from a TableBean
 * and restores its stored selection. The Checkable methods let the hosting list read and drive the
 * checked state, and setChecked also switches the text colour.
 */
package com.valnorix.shop.balance.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RadioButton;

import com.valnorix.shop.R;
import com.valnorix.shop.balance.vo.BalanceRechargeCardVO;
import com.valnorix.shop.common.view.MyAdapterItemLayout;

import java.util.Locale;

/**
 * 充值金额项
 */

public class BalanceRechargeCardItemView extends MyAdapterItemLayout<BalanceRechargeCardVO.TableBean> implements Checkable {
    private BalanceRechargeCardVO.TableBean tableBean;
    private RadioButton tv_recharge_value;
    private Context context;

    public BalanceRechargeCardItemView(Context context) {
        super(context);
        this.context=context;
        inflate(context, R.layout.item_recharge_value, this);
        tv_recharge_value=findViewById(R.id.tv_recharge_value);
    }

    @Override
    public void setData(BalanceRechargeCardVO.TableBean rechargeItem, int position, ViewGroup parent) {
        this.tableBean=rechargeItem;
        // IsQuotaCard must not be null, since equals is called on it. Any value other than "N"
        // shows the item name followed by 元, so ItemName "100" reads "100元". "N" shows the fixed
        // 其他金额 label instead.
        if (!this.tableBean.getIsQuotaCard().equals("N")){
            tv_recharge_value.setText(String.format(Locale.CHINA,"%s元",this.tableBean.getItemName()));
        }else{
            tv_recharge_value.setText("其他金额");
        }
        // Only the radio button's state is set here, so the text colour stays as it was until
        // setChecked runs.
        tv_recharge_value.setChecked(this.tableBean.isSelected());
    }

    @Override
    public void setChecked(boolean checked) {
        tv_recharge_value.setChecked(checked);
        // Checked items use grey333 and unchecked items use grey888, so the colour always follows
        // the last setChecked call.
        tv_recharge_value.setTextColor(checked?context.getResources().getColor(R.color.grey333):context.getResources().getColor(R.color.grey888));
    }

    @Override
    public boolean isChecked() {
        return tv_recharge_value.isChecked();
    }

    @Override
    public void toggle() {
        tv_recharge_value.toggle();
    }
}
