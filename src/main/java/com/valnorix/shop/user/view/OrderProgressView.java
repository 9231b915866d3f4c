/*
 * Shows an order's logistics progress as a vertical timeline in a ListView, with one row per
 * status node. The outer view inflates its layout, builds a MyAdapter over its own list with
 * LogisticItemView as the row class, and setLogisticsData refills that list and notifies the
 * adapter. Each row's setData styles its node by status type (finished, ongoing, not started). It
 * also hides the connecting line under the last row, using the item count from the parent
 * AdapterView.
 */
package com.valnorix.shop.user.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.DateUtil;
import com.valnorix.shop.common.view.MyAdapter;
import com.valnorix.shop.common.view.MyAdapterItemLayout;
import com.valnorix.shop.user.vo.OrderDetailVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单查看物流详情view
 */

public class OrderProgressView extends FrameLayout {

    private BaseActivity activity;
    private ListView lv_order_progress;
    private MyAdapter<LogisticItemView, OrderDetailVO.Table5Bean> adapter;
    /**
     * Each instance has its own list, and its adapter reads it directly.
     */
    private final List<OrderDetailVO.Table5Bean> ordersLogisticsList = new ArrayList<>();

    /**
     * The context must be a BaseActivity because the constructor casts it; any other context
     * throws ClassCastException. Inflating with this as root attaches the layout's children
     * directly to this FrameLayout.
     */
    public OrderProgressView(Context context) {
        super(context);
        activity = (BaseActivity)context;
        View.inflate(context, R.layout.layout_order_progress,this);
        lv_order_progress = findViewById(R.id.lv_order_progress);
        //初始化adapter
        adapter = new MyAdapter<LogisticItemView, OrderDetailVO.Table5Bean>(context, ordersLogisticsList, LogisticItemView.class, OrderDetailVO.Table5Bean.class);
        lv_order_progress.setAdapter(adapter);
    }

    /** 传递物流数据 */
    public void setLogisticsData(List<OrderDetailVO.Table5Bean> data){
        // Clears the list in place rather than swapping the reference, because the adapter
        // holds this same list object.
        ordersLogisticsList.clear();
        // data must be non-null, since addAll throws on null; an empty list leaves the timeline
        // empty. Entries are copied into the list, so later changes to the caller's list only show
        // after another call.
        ordersLogisticsList.addAll(data);
        // Without this notify, the ListView keeps drawing the old rows even though the backing
        // list has changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Row view for one status node, whose class is handed to MyAdapter; the adapter calls setData
     * with the row's position and the parent list.
     */
    public static class LogisticItemView extends MyAdapterItemLayout<OrderDetailVO.Table5Bean>{

        private ImageView iv_dot_view;
        private View v_bottom_line;
        private TextView tv_status_name,tv_status_text,tv_time;
        public LogisticItemView(Context context) {
            super(context);
            View.inflate(context,R.layout.layout_order_progress_item_view,this);

            iv_dot_view = findViewById(R.id.iv_dot_view);
            v_bottom_line = findViewById(R.id.v_bottom_line);
            tv_status_name = findViewById(R.id.tv_status_name);
            tv_status_text = findViewById(R.id.tv_status_text);
            tv_time = findViewById(R.id.tv_time);
        }




        @Override
        public void setData(OrderDetailVO.Table5Bean data, int position, ViewGroup parGro) {
            tv_status_name.setText(data.getStatusName());
            tv_status_text.setText(data.getStatusText());
            // The status time is parsed by DateUtil.parseFromWhenDate and reformatted with the
            // SD_MDhm pattern. Of the three statuses below, only Finished leaves the time visible.
            tv_time.setText(DateUtil.parseDateToString(DateUtil.parseFromWhenDate(data.getStatusTime()),DateUtil.SD_MDhm));

            //数据设置,根据StatusType
            switch (data.getStatusType()){
                //已完成的节点
                case "Finished":
                    // getStatusType() must be non-null, because switching on a null String throws
                    // NullPointerException. A finished node gets a regular 14sp dark title, a
                    // solid black dot, a dark line down to the next node, and the time instead of
                    // the status text.
                    tv_status_name.setTextColor(getResources().getColor(R.color.grey333));
                    tv_status_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    tv_status_name.getPaint().setFakeBoldText(false);
                    iv_dot_view.setImageResource(R.drawable.shape_black_circle);
                    iv_dot_view.setPadding(0,0,0,0);
                    v_bottom_line.setBackgroundColor(getResources().getColor(R.color.grey333));
                    tv_status_text.setVisibility(GONE);
                    tv_time.setVisibility(VISIBLE);
                    break;
                //当前进行到位置
                case "OnGoing":
                    // The current node is emphasized with an 18sp bold title and a yellow-centred
                    // dot. The lighter line below it marks that the next node is not reached. The
                    // status text is shown and the time is hidden.
                    tv_status_name.setTextColor(getResources().getColor(R.color.grey333));
                    tv_status_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                    tv_status_name.getPaint().setFakeBoldText(true);
                    iv_dot_view.setImageResource(R.drawable.shape_black_circle_yellow_inside);
                    iv_dot_view.setPadding(0,0,0,0);
                    v_bottom_line.setBackgroundColor(getResources().getColor(R.color.grey888));
                    tv_status_text.setVisibility(VISIBLE);
                    tv_time.setVisibility(GONE);
                    //修改StatusText
                    switch (data.getStatusTextType()){
                        // Text and Label only restyle tv_status_text; its content was already set
                        // from getStatusText above. Text is plain 12sp grey with no background.
                        // Label is a 10sp badge on a rounded yellow background, with 5/2 padding
                        // in pixels.
                        case "Text":
                            tv_status_text.setBackgroundResource(0);
                            tv_status_text.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                            tv_status_text.setTextColor(getResources().getColor(R.color.grey888));
                            tv_status_text.setPadding(0,0,0,0);
                            break;
                        case "Label":
                            tv_status_text.setBackgroundResource(R.drawable.bg_round_corner_yellow);
                            tv_status_text.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                            tv_status_text.setTextColor(getResources().getColor(R.color.grey333));
                            tv_status_text.setPadding(5,2,5,2);
                            break;
                    }

                    break;
                //还未进行到节点
                case "NotStart":
                    // A node not yet reached gets a grey 14sp title, a grey dot with 3px padding
                    // and a grey line; both the status text and the time are hidden.
                    tv_status_name.setTextColor(getResources().getColor(R.color.grey888));
                    tv_status_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    tv_status_name.getPaint().setFakeBoldText(false);
                    iv_dot_view.setImageResource(R.drawable.shape_gery_dot);
                    iv_dot_view.setPadding(3,3,3,3);
                    v_bottom_line.setBackgroundColor(getResources().getColor(R.color.grey888));
                    tv_status_text.setVisibility(GONE);
                    tv_time.setVisibility(GONE);
                    break;
            }

            //最后一个节点不显示下方连线
            int count = parGro instanceof AdapterView ? ((AdapterView<?>) parGro).getCount() : 0;
            // count is 0 when the parent is not an AdapterView, and then the line's visibility is
            // left as it was. Otherwise only the last row hides its line: with 4 items, position 3
            // gets INVISIBLE, which keeps the line's space, and positions 0 to 2 get VISIBLE.
            if(count > 0){
                v_bottom_line.setVisibility(count-1 == position?INVISIBLE:VISIBLE);
            }

        }
    }
}
