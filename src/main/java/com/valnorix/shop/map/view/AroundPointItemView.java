/*
 * Shows one PositionEntity as a list row, with its address and detail address in two text views,
 * and passes a tap on the row to a listener held statically for the whole class. setData stores
 * the entity so that onClick hands the same object on. Taps go through only while the hosting
 * BaseActivity is not finishing.
 */
package com.valnorix.shop.map.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.view.MyAdapterItemLayout;
import com.valnorix.shop.user.vo.PositionEntity;

public class AroundPointItemView extends MyAdapterItemLayout<PositionEntity> implements View.OnClickListener{

    /**
     * Static, so one listener serves every row at once, and setting it again replaces it for all
     * rows.
     */
    private static AroundPointOnClickListener aroundPointOnClickListener;
    public static void setAroundPointOnClickListener(AroundPointOnClickListener aroundPointOnClickListener) {
        AroundPointItemView.aroundPointOnClickListener = aroundPointOnClickListener;
    }

    private final TextView tv_address_name;
    private final TextView tv_address_detail;

    private BaseActivity activity;
    private PositionEntity data;

    public AroundPointItemView(Context context) {
        super(context);

        // With any other kind of context, activity stays null and onClick then never calls the
        // listener.
        if(context instanceof BaseActivity){
            activity = (BaseActivity) context;
        }
        inflate(context, R.layout.item_address_select_layout,this);
        tv_address_name = findViewById(R.id.tv_address_name);
        tv_address_detail = findViewById(R.id.tv_address_detail);

        this.setOnClickListener(this);
    }

    @Override
    public void setData(PositionEntity data, int position, ViewGroup parant) {
        // Kept for onClick; a tap before the first setData passes null to the listener.
        this.data = data;
        tv_address_name.setText(data.getAddress());
        tv_address_detail.setText(data.getDetailAddress());
    }

    @Override
    public void onClick(View v) {
        if(activity != null && !activity.isFinishing()){
            if(aroundPointOnClickListener != null){
                aroundPointOnClickListener.pointOnClick(data);
            }
        }
    }


    public static interface AroundPointOnClickListener {
        void pointOnClick(PositionEntity data);
    }
}
