/*
 * Shows a sectioned order list in which type 1 rows are section headers and type 2 rows are order
 * cards. The header type is forced to span the full width in grid-style layouts. Each card is
 * restyled on every bind from the order's flags and status key. That covers the header strip, a
 * live payment countdown, product thumbnails and the set of action buttons. The countdown compares
 * the pay deadline with the local clock plus the offset stored by setSeverTime, so that offset
 * must be set before rows bind. Each running timer is kept both on its holder and in countDownMap
 * so the host can stop them all through cancelAllTimers.
 */
package com.valnorix.shop.user.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.user.vo.OrderBean;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.List;
import java.util.Locale;

public class OrderListAdapter extends BaseMultiItemQuickAdapter<OrderBean, OrderListAdapter.ViewHolder> {
    Context context;
    /**
     * The same list handed to the superclass; showChild reads the previous entry from it to decide
     * whether a card sits directly under a header.
     */
    List<OrderBean> list;
    /**
     * Holds 8dp in pixels; it is the top margin of btn_layout when the total-paid row is shown.
     */
    int dp11;
    int dp15;
    /**
     * Offset in milliseconds added to System.currentTimeMillis() before comparing with a pay
     * deadline; it stays 0 until setSeverTime is called.
     */
    long severTime;
    /**
     * Keyed by the hash code of a holder's minutes_tv view, so rebinding the same holder
     * overwrites its entry and the map grows no larger than the number of holders that have run a
     * countdown.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();
    int itemWidth;
    int dp2;
    int dividerWidth;
    int imgWidth;

    public OrderListAdapter(Context context, List<OrderBean> list){
        super(list);
        this.list = list;
        addItemType(1, R.layout.item_order_list_header);
        addItemType(2, R.layout.item_order_list);

        this.context = context;
        imgWidth = ToolsUtil.dip2px(context, 60);
        dividerWidth = ToolsUtil.dip2px(context, 10);

        dp11 = ToolsUtil.dip2px(context, 8);
        dp15 = ToolsUtil.dip2px(context, 15);
        // Thumbnail side for multi-item orders: four equal squares in whatever width is left after
        // 138dp. For example, with a 1080px screen and 138dp converting to 414px, each is (1080 -
        // 414) / 4 = 166px.
        itemWidth = (AppStatic.screenWidth - ToolsUtil.dip2px(context,138) ) /4;
        dp2 = ToolsUtil.dip2px(context, 2);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Makes view type 1 (headers) span every column when the RecyclerView uses a grid layout
        // manager.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Does the same for staggered grids, where the full-span flag has to be set on each
        // header's layout params when it is attached.
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

    @Override
    protected void convert(final ViewHolder helper, OrderBean item) {
        // Types other than 1 and 2 are left unbound.
        switch(helper.getItemViewType() ) {
            case 1:
                helper.setText(R.id.title_tv, item.getHeaderName() );
                return;
            case 2:
                showChild(helper, item);
        }
    }

    private void showChild(final ViewHolder helper, final OrderBean item){

        PercentLinearLayout itemLayout = helper.getView(R.id.item_layout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The >= 1 check guards both the first row and NO_POSITION (-1). A card directly below a
        // header gets no top margin, and other cards get dividerWidth above them. This relies on
        // adapter positions matching indices in list.
        if(helper.getAdapterPosition() >=1 &&  list.get(helper.getAdapterPosition()-1).getItemType() == 1){
            params.setMargins(dividerWidth, 0, dividerWidth, 0);
        }else{
            params.setMargins(dividerWidth, dividerWidth, dividerWidth, 0);
        }
        itemLayout.setLayoutParams(params);
        // Holders are recycled, so a timer started for an earlier order must be stopped here.
        // Otherwise it would keep writing that order's minutes and seconds into these views.
        if(helper.countDownTimer != null){
            helper.countDownTimer.cancel();
        }
        // Resets every view that the status branches below may change, so no state carries over
        // from the order this holder showed before.
        helper.setGone(R.id.top_bg_1, false);
        helper.setGone(R.id.continue_pay_tv, false);
        helper.getView(R.id.continue_pay_tv).setEnabled(true);
        helper.setBackgroundRes(R.id.minutes_tv, R.drawable.shape_corner_5_yellow);
        helper.setBackgroundRes(R.id.seconds_tv, R.drawable.shape_corner_5_yellow);

        helper.setGone(R.id.counter_timer_layout, false);
        helper.setGone(R.id.time_tv,  false);
        helper.setGone(R.id.plan_send_layout,  false);

        // Cancelled orders skip all status styling and only show the delete button and grey state
        // text.
        if(item.getIsOrderCancelled() == 1){//已取消
            helper.setGone(R.id.delete_tv,  true);
            helper.setBackgroundRes(R.id.top_bg_2, R.drawable.order_white_line_2);
            helper.setTextColor(R.id.order_state_tv, context.getResources().getColor(R.color.grey888));
        }else{
            helper.setGone(R.id.delete_tv,  false);
            // Countdown branch: shows the payment-time header and the continue-pay button, and the
            // planned delivery time when the order has one.
            if(item.getIsShowCountDown() == 1){
                helper.setGone(R.id.top_bg_1, true);
                helper.setGone(R.id.counter_timer_layout,  true);
                helper.setBackgroundRes(R.id.top_bg_1, R.drawable.order_list_top_white_bg);
                helper.setBackgroundRes(R.id.top_bg_2, R.drawable.order_white_line);
                helper.setText(R.id.top_time_tips_tv, "付款剩余时间");
                if(item.getIsPlanShipping() == 1 ){//有预计送达时间
                    helper.setGone(R.id.plan_send_layout,  true);
                    helper.setText(R.id.plan_send_time_tv, ToolsUtil.returnYMDHM5( item.getPlanShippingTime()));
                }

                // Remaining time = deadline minus (local clock + severTime). For example, a
                // deadline of 1,000,000, a local clock of 990,000 and an offset of 2,000 leave
                // 8,000 ms, so the timer runs for 8 s and ticks each second.
                long time = ToolsUtil.stringToLong( item.getPayEndTime());
                long currentTimeMillis = severTime + System.currentTimeMillis();
                long leaveTime = time - currentTimeMillis ;
                if (leaveTime > 0) {
                    helper.countDownTimer = new CountDownTimer(leaveTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Elements 2 and 3 of the comma-separated result go to the minutes and
                            // seconds views.
                            String countTime[] = ToolsUtil.getCountTimeByLongForCouponCenter(millisUntilFinished).split(",");
                            helper.setText(R.id.minutes_tv, countTime[2]);
                            helper.setText(R.id.seconds_tv, countTime[3]);
                        }
                        @Override
                        public void onFinish() {
                            helper.setText(R.id.minutes_tv, "00");
                            helper.setText(R.id.seconds_tv, "00");
                            // Once time runs out, the continue-pay button stays visible but is
                            // disabled.
                            helper.getView(R.id.continue_pay_tv).setEnabled(false);
                        }
                    }.start();
                    // The timer is also recorded in countDownMap so cancelAllTimers can reach it
                    // even after the holder is rebound or detached.
                    countDownMap.put(helper.getView(R.id.minutes_tv).hashCode(), helper.countDownTimer);
                } else {
                    // A deadline already passed shows 00:00 straight away and disables paying,
                    // with no timer started.
                    helper.setText(R.id.minutes_tv, "00");
                    helper.setText(R.id.seconds_tv, "00");
                    helper.getView(R.id.continue_pay_tv).setEnabled(false);
                }

                helper.setGone(R.id.continue_pay_tv, true);
                helper.setTextColor(R.id.order_state_tv, context.getResources().getColor(R.color.coupon_price_color));
            }else{
                // Known status keys map to 0–3. Any other key leaves -1 and falls to the default
                // case, which styles it like NotDelivery. A null key would throw
                // NullPointerException from the string switch.
                int nowState = -1;
                String orderStatus = item.getOrderDelStatusKey();
                switch (orderStatus) {
                    case "FinishInAccount":
                        nowState = 0;
                        break;
                    case "Delivered":
                        nowState = 1;
                        break;
                    case "DeliveryOnTheWay":
                        nowState = 2;
                        break;
                    case "NotDelivery":
                        nowState = 3;
                        break;
                }
                switch (nowState) {
                    case 0:
                        helper.setBackgroundRes(R.id.top_bg_2, R.drawable.order_white_line_2);
                        helper.setTextColor(R.id.order_state_tv, context.getResources().getColor(R.color.grey333));
                        break;
                    case 1:
                        // Delivered orders get the grey header with the actual arrival time only
                        // when that time is present; otherwise only the plain line background is
                        // set and top_bg_1 stays hidden.
                        if(TextUtils.isEmpty(item.getActualArrivalTime())){//无实际送达时间
                            helper.setBackgroundRes(R.id.top_bg_2, R.drawable.order_white_line_2);
                        }else{
                            helper.setGone(R.id.top_bg_1, true);
                            helper.setBackgroundRes(R.id.top_bg_1, R.drawable.order_list_top_gray_bg);
                            helper.setBackgroundRes(R.id.top_bg_2, R.drawable.order_gray_line);
                            helper.setText(R.id.top_time_tips_tv, "实际送达时间");

                            helper.setBackgroundRes(R.id.minutes_tv, R.drawable.shape_corner_5_gray);
                            helper.setBackgroundRes(R.id.seconds_tv, R.drawable.shape_corner_5_gray);
                            //实际送达时间
                            if(!TextUtils.isEmpty(item.getActualArrivalTime())){
                                helper.setGone(R.id.time_tv, true);
                                helper.setText(R.id.time_tv, ToolsUtil.returnYMDHM5(item.getActualArrivalTime() ));
                            }
                        }
                        helper.setTextColor(R.id.order_state_tv, context.getResources().getColor(R.color.grey333));
                        break;
                    // Cases 2 and 3 build the same yellow header with the planned shipping text
                    // and differ only in the colour of the state text.
                    case 2:
                        helper.setGone(R.id.top_bg_1, true);
                        helper.setBackgroundRes(R.id.top_bg_1, R.drawable.order_list_top_yellow_bg);
                        helper.setBackgroundRes(R.id.top_bg_2, R.drawable.order_yellow_line);
                        helper.setText(R.id.top_time_tips_tv, "预计送达时间");
                        helper.setTextColor(R.id.order_state_tv, context.getResources().getColor(R.color.order_item_state_color));
                        helper.setGone(R.id.time_tv, true);
                        helper.setText(R.id.time_tv, item.getPlanShippingTimeText() );
                        break;
                    case 3:
                    default:
                        helper.setGone(R.id.top_bg_1, true);
                        helper.setBackgroundRes(R.id.top_bg_1, R.drawable.order_list_top_yellow_bg);
                        helper.setBackgroundRes(R.id.top_bg_2, R.drawable.order_yellow_line);
                        helper.setText(R.id.top_time_tips_tv, "预计送达时间");
                        helper.setTextColor(R.id.order_state_tv, context.getResources().getColor(R.color.grey333));
                        helper.setGone(R.id.time_tv, true);
                        helper.setText(R.id.time_tv, item.getPlanShippingTimeText() );
                        break;
                }
            }
        }

        helper.setText(R.id.make_order_time_tv, "下单时间　" + ToolsUtil.returnYMDHM5(item.getCreatedDate()) );
        helper.setText(R.id.order_code_tv, "订单编号　" + item.getOrderCode() );
        // The state text is set here for every order, after the branches above have chosen its
        // colour.
        helper.setText(R.id.order_state_tv, item.getStatus()  );

        //商品
        if(item.getImgs() !=null && item.getImgs().size()>0){
            helper.setGone(R.id.divider_layout, true);
            helper.setGone(R.id.product_layout, true);
            if( item.getImgs().size() > 1 ){//多件
                helper.setGone(R.id.single_product_layout, false);
                helper.setGone(R.id.more_product_layout, true);
                LinearLayout product_horizontal_layout = helper.getView(R.id.product_horizontal_layout);
                // The recycled layout still holds the previous order's thumbnails, so they are
                // removed before up to four new ones are added.
                product_horizontal_layout.removeAllViews();
                int totalQtyNum = 0;

                // At most four thumbnails are shown, and the quantity total adds the qty of each
                // shown entry. For example, two entries with qty 2 and 3 give a total of 5.
                int nowNum = item.getImgs().size()  >=4   ?  4    : item.getImgs().size();
                for (int i = 0; i < nowNum; i++) {
                    OrderBean.ImgsBean vo = item.getImgs().get(i);
                    totalQtyNum = totalQtyNum + vo.getQty();

                    ImageView picView = new ImageView(context);
                    picView.setBackground(   context.getResources().getDrawable(R.drawable.bg_border_grey)    );
                    picView.setImageResource(R.drawable.ic_product);
                    LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                    params0.setMargins(0, 0, dp2, 0);
                    picView.setLayoutParams(params0);
                    // Padding is 4 raw pixels, not converted from dp.
                    picView.setPadding(4,4,4,4);
                    Glide.with(context).load(vo.getItemImagePath())
                            .apply(AppStatic.glide_options)
                            .into(picView);
                    product_horizontal_layout.addView(picView);
                }
                helper.setText(R.id.total_product_num_tv, "共"+ totalQtyNum +"件商品");
            }else{//单件
                OrderBean.ImgsBean vo = item.getImgs().get(0);

                helper.setGone(R.id.single_product_layout, true);
                helper.setGone(R.id.more_product_layout, false);
                Glide.with(context).load(vo.getItemImagePath())
                        .apply(AppStatic.glide_options)
                        .into( (ImageView) helper.getView(R.id.product_img)   );

                helper.setText(R.id.product_name_tv, vo.getVariantName() + " x" + vo.getQty()  );
                // Formatted with two decimals under Locale.CHINA, so 12.5 shows as "12.50". For a
                // single-item order the amount paid stands in as the item price.
                helper.setText(R.id.product_price_tv, String.format(Locale.CHINA, "%.2f",  item.getAmountPaid()));//单品价
            }
        }else{
            helper.setGone(R.id.divider_layout, false);
            helper.setGone(R.id.product_layout, false);
        }

        // The delay-order tag replaces the timer tag only when no payment countdown is running.
        if(item.getIsShowCountDown() !=1 && item.getIsDelayOrder() ==1){//满必赔
            helper.setImageResource(R.id.top_tag_img,   R.drawable.order_item_manbipei);
        }else{
            helper.setImageResource(R.id.top_tag_img,   R.drawable.order_item_timer);
        }

        if(item.getIsPreSale() ==1){
            helper.setGone(R.id.yushou_img, true);
        }else{
            helper.setGone(R.id.yushou_img, false);
        }
        if(item.getIsPreDel() ==1){
            helper.setGone(R.id.sanxiaoshida_img, true);
            // The pre-delivery badge image comes from the current city's settings.
            Glide.with(context).load(  AppStatic.getCity().getPreDeliveryImageUrl()  ).into( (ImageView)helper.getView(R.id.sanxiaoshida_img) );
        }else{
            helper.setGone(R.id.sanxiaoshida_img, false);
        }

        if(item.getIsShowDelBtn() ==1){
            helper.setGone(R.id.delete_img, true);
        }else{
            helper.setGone(R.id.delete_img, false);
        }

        LinearLayout btn_layout = helper.getView(R.id.btn_layout);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The total-paid row appears only for multi-item orders that allow prices. The button
        // row's top margin then shrinks from 15dp to 8dp.
        if(  item.getImgs() != null && item.getImgs().size() > 1 && item.getIsShowPrice() ==1){//多件的时候
            helper.setGone(R.id.total_paid_layout, true);
            helper.setText(R.id.total_paid_tv, String.format(Locale.CHINA, "%.2f",  item.getAmountPaid())); //实付总价

            params1.setMargins(0, dp11, 0, 0);
        }else{
            helper.setGone(R.id.total_paid_layout, false);
            params1.setMargins(0, dp15, 0, 0);
        }
        btn_layout.setLayoutParams(params1);

        //订单来源
        if(TextUtils.isEmpty(item.getChannelName())){
            helper.setGone(R.id.order_source_tv,  false);
        }else{
            // The channel name shares space with the planned-delivery row and is shown only when
            // that row is gone. This depends on plan_send_layout having been set earlier in this
            // method.
            if(helper.getView(R.id.plan_send_layout).getVisibility() ==  View.GONE){
                helper.setGone(R.id.order_source_tv, true);
                helper.setText(R.id.order_source_tv, item.getChannelName() );
            }else{
                helper.setGone(R.id.order_source_tv, false);
            }
        }

        if(item.getShowCancelBtn() ==  1){//取消订单
            helper.setGone(R.id.cancel_order_tv, true);
        }else{
            helper.setGone(R.id.cancel_order_tv, false);
        }

        TextView comment_tv = helper.getView(R.id.comment_tv);
        // 0 hides the comment button, 1 shows an orange "comment" action, and any other value
        // shows the grey already-commented state.
        if (item.getIsCommented() == 0) {//不能评价
            comment_tv.setVisibility(View.GONE);
        } else if (item.getIsCommented() == 1) {//未评论
            comment_tv.setVisibility(View.VISIBLE);
            comment_tv.setText("评价");
            comment_tv.setTextColor(context.getResources().getColor(R.color.coupon_price_color));
            comment_tv.setBackground(context.getResources().getDrawable(R.drawable.item_order_stroke_bg_orage));
        } else {//已评论
            comment_tv.setVisibility(View.VISIBLE);
            comment_tv.setText("已评价");
            comment_tv.setTextColor(context.getResources().getColor(R.color.default_text));
            comment_tv.setBackground(context.getResources().getDrawable(R.drawable.item_order_stroke_bg_gray));
        }

        // The button row collapses only when every button inside it is gone. The invoice button is
        // judged by invoice type instead of by visibility because its visibility is set only
        // further down. These checks must stay after every step that changes the visibility of the
        // views it reads.
        if(helper.getView(R.id.order_source_tv).getVisibility() ==  View.GONE &&
                helper.getView(R.id.plan_send_layout).getVisibility() ==  View.GONE &&
                helper.getView(R.id.comment_tv).getVisibility() ==  View.GONE &&
                helper.getView(R.id.make_order_again_tv).getVisibility() ==  View.GONE &&
                helper.getView(R.id.cancel_order_tv).getVisibility() ==  View.GONE &&
                (item.getInvoiceType() < 1 || item.getInvoiceType() > 3) &&
                helper.getView(R.id.continue_pay_tv).getVisibility() ==  View.GONE &&
                helper.getView(R.id.delete_tv).getVisibility() ==  View.GONE ){
            helper.setGone(R.id.btn_layout,  false);
        }else{
            helper.setGone(R.id.btn_layout,  true);
        }
        // The bottom divider is dropped only when both the button row and the total-paid row are
        // hidden.
        if(helper.getView(R.id.btn_layout).getVisibility() ==  View.GONE &&
                helper.getView(R.id.total_paid_layout).getVisibility() ==  View.GONE  ){//都隐藏了
            helper.setGone(R.id.bottom_divider_view,  false);
        }else{
            helper.setGone(R.id.bottom_divider_view,  true);
        }

        //发票类型：1、2、3时显示发票按钮
        switch (item.getInvoiceType()  ){
            case 0:
                helper.setGone(R.id.invoice_info_tv, false);
                break;
            case 1:
            case 2:
            case 3:
                helper.setGone(R.id.invoice_info_tv, true);
                break;
            default:
                helper.setGone(R.id.invoice_info_tv, false);
                break;
        }

        // With no stored invoice header the button offers to issue an invoice; otherwise it opens
        // the existing invoice details.
        if(TextUtils.isEmpty(item.getCustomerInvoiceHeader())){
            helper.setText(R.id.invoice_info_tv, "补开发票");
        }else{
            helper.setText(R.id.invoice_info_tv, "发票信息");
        }
        // The click handler reads the whole order back from this tag.
        helper.getView(R.id.invoice_info_tv).setTag(item);

        // Child clicks go to the adapter's item-child click listener, which the host uses to tell
        // these areas and buttons apart by view id.
        helper.addOnClickListener(R.id.order_info_state_layout);
        helper.addOnClickListener(R.id.divider_layout);
        helper.addOnClickListener(R.id.product_layout);
        helper.addOnClickListener(R.id.invoice_info_tv);
        helper.addOnClickListener(R.id.delete_img);
        helper.addOnClickListener(R.id.delete_tv);
        helper.addOnClickListener(R.id.comment_tv);
        helper.addOnClickListener(R.id.cancel_order_tv);
        helper.addOnClickListener(R.id.continue_pay_tv);

    }

    /**
     * Cancels every timer recorded so far but leaves the entries in the map; timers that had
     * already finished are cancelled again with no effect.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        for (int i = 0, length = countDownMap.size(); i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    /**
     * Custom holder that carries the timer currently driving its countdown views, so the next bind
     * can cancel it.
     */
    public class ViewHolder extends BaseViewHolder {
        public CountDownTimer countDownTimer;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Affects only countdowns started after this call; timers already running keep the remaining
     * time computed when they started.
     */
    public void setSeverTime(long severTime){
        this.severTime = severTime;
    }

}
