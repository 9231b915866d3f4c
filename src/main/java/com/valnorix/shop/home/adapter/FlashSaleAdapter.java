/*
 * Binds a grouped flash-sale list in which each group has a header with a live countdown, product
 * rows, and, only when isABOrC is false, a footer. Header binding works out the remaining time
 * from server timestamps, advanced by device-clock time passed since that snapshot was first
 * bound, and runs a CountDownTimer that asks the hosting activity to reload when it ends. Every
 * started timer is also kept in countDownMap so that cancelAllTimers can stop them all. Child rows
 * pick a buy-button state from purchase status, sold-out progress and the sale window, and pass
 * button taps to the registered listener.
 */
package com.valnorix.shop.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.suctiontopadapter.BaseViewHolder;
import com.valnorix.shop.common.view.suctiontopadapter.GroupedRecyclerViewAdapter;
import com.valnorix.shop.home.handler.FlashSaleABActivity;
import com.valnorix.shop.home.handler.FlashSaleCActivity;
import com.valnorix.shop.home.vo.FlashSaleDetailVO;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FlashSaleAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Groups as passed in; the adapter reads the list but never copies or changes it, so the
     * caller must keep it in step with notifications.
     */
    private List<FlashSaleDetailVO> mGroups;

    /**
     * Keyed by the hash code of each header's time view, so a rebind of the same view replaces its
     * entry rather than adding one.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();
    /**
     * Device-clock time at which each server current-time snapshot was first bound.
     */
    private Map<String, Long> snapshotBoundAt = new HashMap<>();

    /**
     * Set through setOnItemChildClickListener; child button taps call it with no null check, so it
     * must be set before rows can be tapped.
     */
    OnItemChildClickListener onItemChildClickListener;

    /**
     * True shows the header divider and the in-progress tips and drops footers; false hides both
     * and adds a footer to every group.
     */
    boolean isABOrC=true;
    private Context context;

    public FlashSaleAdapter(Context context, List<FlashSaleDetailVO> groups,boolean isABOrC) {
        super(context);
        this.context=context;
        mGroups = groups;
        this.isABOrC=isABOrC;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null product list counts as zero children rather than failing.
        List<FlashSaleDetailVO.FlashSaleListBean> flashSaleList = mGroups.get(groupPosition).getFlashSaleList();
        return flashSaleList == null ? 0 : flashSaleList.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return !isABOrC;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_flash_sale_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.item_flash_sale_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_flash_sale_child;
    }

    @Override
    public void onBindHeaderViewHolder(final BaseViewHolder holder, int groupPosition) {
        final FlashSaleDetailVO entity = mGroups.get(groupPosition);
        if (isABOrC){
            holder.setVisible(R.id.divider_view,true);
        }else {
            holder.setVisible(R.id.divider_view,false);
        }
        // A recycled holder may still carry the timer of the group it showed before; without
        // cancelling it, two timers would write into the same time view.
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }

        // All three times come from the server, so the countdown is measured against the server's
        // current time, moved on by the device-clock time passed since it was first bound.
        long currentDate=ToolsUtil.stringToLong(entity.getCurrentTime());
        // Keyed by the snapshot string, so every header sharing one server time shares one base.
        // For example, a snapshot first bound at device time T and rebound at T+30000 gives
        // currentDate as the server time plus 30000 ms.
        Long boundAt = snapshotBoundAt.get(entity.getCurrentTime());
        if (boundAt == null) {
            boundAt = System.currentTimeMillis();
            snapshotBoundAt.put(entity.getCurrentTime(), boundAt);
        }
        currentDate += System.currentTimeMillis() - boundAt;
        long startDate=ToolsUtil.stringToLong(entity.getStartTime());
        long endDate=ToolsUtil.stringToLong(entity.getEndTime());

        final String timeTag;
        final long ms;
        // When the group's tips text equals the in-progress label, count down to the end time and
        // show the tips only in AB/C mode; otherwise count down to the start time and always hide
        // the tips.
        if (entity.getTipsTv().equals("抢购中")){
            timeTag = "距离结束还有 ";
            ms = endDate - currentDate;
            if (isABOrC){
                holder.setVisible(R.id.tips_tv,true);
            }else {
                holder.setVisible(R.id.tips_tv,false);
            }
        }else {
            timeTag = "距离开始还有 ";
            ms = startDate - currentDate;
            holder.setVisible(R.id.tips_tv,false);
        }

        // A zero or negative remainder means the target time has passed, so no timer starts and
        // the ended message is shown instead.
        if (ms > 0){
            holder.countDownTimer = new CountDownTimer(ms, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                 // The helper's output is split on commas and read as four parts, days first; when
                 // the days part equals the zero-days text it is left out, so short waits show
                 // only the last three parts.
                 String [] arr=     ToolsUtil.getCountTimeByLong(millisUntilFinished).split(",");
                 if (arr[0].equals("00天")){
                     holder.setText(R.id.time_tv,timeTag + arr[1] + arr[2] + arr[3]);
                 }else {
                     holder.setText(R.id.time_tv,timeTag + arr[0] + arr[1] + arr[2] + arr[3]);
                 }
                    }

                    @Override
                    public void onFinish() {
                        // Reload is delegated to whichever of the two known activities hosts the
                        // list; under any other context the countdown simply stops at zero.
                        if (context instanceof FlashSaleCActivity){
                            ((FlashSaleCActivity) context).loadData();
                        }else if (context instanceof FlashSaleABActivity){
                            ((FlashSaleABActivity) context).loadData();
                        }
                    }
                }.start();
            // Recorded so cancelAllTimers can reach timers whose holders have since been recycled.
            countDownMap.put(holder.get(R.id.time_tv).hashCode(), holder.countDownTimer);
        }else {
            holder.setText(R.id.time_tv,"抢购活动已结束");
            holder.setVisible(R.id.tips_tv,false);
        }


    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {


        // Child positions index straight into the group's product list, so this list must be
        // non-null whenever getChildrenCount reported children.
        final FlashSaleDetailVO.FlashSaleListBean bean = mGroups.get(groupPosition).getFlashSaleList().get(childPosition);
        Glide.with(mContext).load(bean.getItemImagePath()).apply(AppStatic.glide_options).into((ImageView) holder.get(R.id.product_img));
        holder.setText(R.id.product_name_tv,bean.getPromotionName());
        holder.setText(R.id.product_tips_tv,bean.getDescription());
        holder.setText(R.id.now_price_tv,"¥ "+String.format(Locale.CHINA, "%.2f", bean.getPrice()));
        holder.setText(R.id.old_price_tv,"¥ "+String.format(Locale.CHINA, "%.2f", bean.getOldPrice()));
        // Prices above 10000 use a smaller text size so that longer amounts still fit.
        if (bean.getPrice()>10000){
            holder.setTextSize(R.id.now_price_tv,18);
        }else {
            holder.setTextSize(R.id.now_price_tv,20);
        }
        ((TextView)holder.get(R.id.old_price_tv)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG );
        if (bean.getOldPrice()>10000){
            holder.setTextSize(R.id.old_price_tv,8);
        }else {
            holder.setTextSize(R.id.old_price_tv,10);
        }
        ((ProgressBar)holder.get(R.id.buy_progress)).setProgress((int)bean.getProgressRate());
        holder.setText(R.id.buy_progress_tv,"已售"+bean.getProgressRate()+"%");
        final TextView statusTv= (TextView) holder.get(R.id.gotobuy_tv);

        statusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemChildClickListener.onItemChildClick(statusTv,groupPosition,childPosition);
            }
        });
        // Unlike the header, the raw server snapshot is used here without adding elapsed device
        // time; a value of zero or less falls back to the device clock.
        long currentDate=ToolsUtil.stringToLong(mGroups.get(groupPosition).getCurrentTime());
        if (currentDate<=0){
            currentDate=System.currentTimeMillis();
        }
        long startDate=ToolsUtil.stringToLong(bean.getStartTime());
        long endDate=ToolsUtil.stringToLong(bean.getEndTime());
        // Checks run in priority order: already bought, then sold out (progress 100 or more), then
        // the sale window. So a sold-out item inside its window still shows the late label.
        if (bean.getBuyStatus()==1){//已抢过
            statusTv.setText("已　抢");
            statusTv.setTextColor(context.getResources().getColor(R.color.grey888));
            statusTv.setBackground(context.getDrawable(R.drawable.shape_f7_corner_3_bg));
            statusTv.setEnabled(false);
            holder.setVisible(R.id.progress_layout,false);
        }else {
            if (bean.getProgressRate()>=100){//已抢完,需要优先判断是否已抢
                statusTv.setText("您来晚了");
                statusTv.setTextColor(context.getResources().getColor(R.color.grey888));
                statusTv.setBackground(context.getDrawable(R.drawable.shape_f7_corner_3_bg));
                statusTv.setEnabled(false);
                holder.setVisible(R.id.progress_layout,false);
            }else {
                // The window is half-open: with start 1000 and end 2000, a current time of 1000 is
                // on sale, while 2000 falls through to the ended branch.
                if (currentDate>=(startDate) && currentDate<(endDate)){//抢购中
                    statusTv.setText("立即抢购");
                    statusTv.setTextColor(context.getResources().getColor(R.color.white));
                    statusTv.setBackground(context.getDrawable(R.drawable.shape_red_corner_3_tv));
                    statusTv.setEnabled(true);
                    holder.setVisible(R.id.progress_layout,true);

                }else {
                    if (currentDate< (startDate)){//未开始
                        statusTv.setText("待开始");
                        statusTv.setTextColor(context.getResources().getColor(R.color.grey888));
                        statusTv.setBackground(context.getDrawable(R.drawable.shape_f7_corner_3_bg));
                        statusTv.setEnabled(false);
                        holder.setVisible(R.id.progress_layout,false);

                    }else {//已结束
                        statusTv.setText("您来晚了");
                        statusTv.setTextColor(context.getResources().getColor(R.color.grey888));
                        statusTv.setBackground(context.getDrawable(R.drawable.shape_f7_corner_3_bg));
                        statusTv.setEnabled(false);
                        holder.setVisible(R.id.progress_layout,false);
                    }
                }
            }
        }
        // This runs last, so the progress type alone decides whether the progress row shows,
        // overriding every visibility set in the status branches above.
        if (bean.getProgressType()==0){
            holder.setVisible(R.id.progress_layout,false);
        }else {
            holder.setVisible(R.id.progress_layout,true);
        }
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener){
        this.onItemChildClickListener=onItemChildClickListener;
    }

    /**
     * Cancels the timers but keeps the map entries; each cancel only stops that timer's future
     * ticks and onFinish.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        int size = countDownMap.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer countDownTimer = countDownMap.get(countDownMap.keyAt(i));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    public interface OnItemChildClickListener{
        void onItemChildClick(View view, int groupPosition, int childPosition);
    }

}
