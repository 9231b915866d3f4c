/*
 * Binds each club draw entry to a row with two alternative layouts. Entries flagged as this
 * month's draw code use the second layout, with the pending count and an optional monthly tally.
 * All other entries use the first layout, styled by draw state. showFirstOrSecond switches the
 * layout pair, and showAccordingState applies one state's background, label colour, button, ticket
 * count and record line. The record line, row background and draw button are registered as child
 * clicks only for first-layout rows.
 */
package com.valnorix.shop.newclub.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.newclub.vo.ClubLuckyDrawBean;

import java.util.List;

public class ClubLuckyDrawAdapter extends BaseQuickAdapter<ClubLuckyDrawBean.TableBean, BaseViewHolder> {

    Context context;


    public ClubLuckyDrawAdapter(Context context, List<ClubLuckyDrawBean.TableBean> data) {
        super(R.layout.item_club_my_lucky_draw, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, ClubLuckyDrawBean.TableBean item) {

        // showFirstOrSecond(false) makes title_2_layout visible, so the monthly-count check below
        // must run after it to be able to hide that title again.
        if (item.isNowMonthLuckyDrawCode()) {
            showFirstOrSecond(helper, false);
            helper.setText(R.id.club_name_tv_2, item.getBrandClubName());
            helper.setText(R.id.lucky_draw_name_tv_2, item.getActivityName());
            helper.setText(R.id.wait_lucky_draw_num_tv, "" + item.getSumQty());
            // A value of -1 hides the monthly title. Any other value, e.g. 4, is shown in the
            // price colour inside the grey sentence.
            if (item.getNowMonthNum() != -1) {
                helper.setGone(R.id.title_2_layout, true);
                helper.setText(R.id.lucky_draw_total_num_tv, SpannableBuilder.create(context)
                        .append("本月获取的", R.dimen.sp_14, R.color.grey888)
                        .append(item.getNowMonthNum() + "", R.dimen.sp_14, R.color.coupon_price_color)
                        .append("张优惠券，限次月使用", R.dimen.sp_14, R.color.grey888).build());
            } else {
                helper.setGone(R.id.title_2_layout, false);
            }
        } else {
            showFirstOrSecond(helper, true);
            helper.setText(R.id.club_name_tv, item.getBrandClubName());
            helper.setText(R.id.lucky_draw_name_tv, item.getActivityName());
            helper.setText(R.id.lucky_draw_time_tv, ToolsUtil.getDateFormatePoint2(item.getStartDate()) + " - " + ToolsUtil.getDateFormatePoint2(item.getEndDate()));

            TextView luckyDrawNumTv = helper.getView(R.id.lucky_draw_num_tv);
            TextView luckyDrawRecordTv = helper.getView(R.id.lucky_draw_record_tv);


            // 抽奖状态：1进行中，2等待开始，其他为已结束
            int state = item.getState();
            // State 1 shows the button and record line with red accents. State 2 hides both and
            // greys the count. Any other value uses the disabled background and grey888 label but
            // still shows the record line.
            switch (state) {
                case 1://进行中
                    ClubLuckyDrawBean.TableBean item2 = item;
                    showAccordingState(helper,R.drawable.choujiangquan_bg,"抽奖进行中", R.color.grey333,true,
                            luckyDrawNumTv,R.color.coupon_price_color,R.drawable.tanhao_red,
                            item2.getSumQty(),luckyDrawRecordTv,
                            item2.getGetPrizeQty(),true);
                    break;
                case 2://等待开始
                    showAccordingState(helper,R.drawable.choujiangquan_bg,"等待开始", R.color.grey333,false,
                            luckyDrawNumTv,R.color.grey333,R.drawable.tanhao_gray,
                            item.getSumQty(),luckyDrawRecordTv,
                            item.getGetPrizeQty(),false);
                    break;
                default://抽奖结束

                    showAccordingState(helper,R.drawable.choujiangquan_bg_disable,"抽奖已结束", R.color.grey888,false,
                            luckyDrawNumTv,R.color.grey333,R.drawable.tanhao_gray,
                            item.getSumQty(),luckyDrawRecordTv,
                            item.getGetPrizeQty(),true);
                    break;
            }
            // Only first-layout binds register these three views; second-layout rows never do.
            helper.addOnClickListener(R.id.lucky_draw_record_tv);
            helper.addOnClickListener(R.id.choujiang_1_layout);
            helper.addOnClickListener(R.id.lucky_draw_btn);
        }


    }
    /**
     * The drawable goes on choujiang_1_layout, and text plus the colour passed as grey333 go to
     * the state label. b sets draw-button visibility, the colour passed as coupon_price_color and
     * the icon passed as tanhao_red go to the ticket count, and isShow decides whether the record
     * line appears. Callers pass both grey and red variants through these parameters regardless of
     * their names.
     */
    private void showAccordingState(BaseViewHolder helper, int choujiang_bg, String text, int grey333, boolean b,TextView luckyDrawNumTv,
                                    int coupon_price_color, int tanhao_red,int luckyDrawSum,TextView luckyDrawRecordTv,int getPrizeQty,boolean isShow) {
        helper.setBackgroundRes(R.id.choujiang_1_layout,choujiang_bg);
        helper.setText(R.id.lucky_draw_state_tv,text);
        helper.setTextColor(R.id.lucky_draw_state_tv,context.getResources().getColor(grey333));
        helper.setGone(R.id.lucky_draw_btn,b);

        luckyDrawNumTv.setTextColor(context.getResources().getColor(coupon_price_color));
        Drawable luckyNumDrawable = context.getResources().getDrawable(tanhao_red);
        luckyDrawNumTv.setCompoundDrawablesWithIntrinsicBounds(luckyNumDrawable,null,null,null);
        // This 5 dp gap is replaced by 3 dp below whenever isShow is true, so 5 dp remains only
        // when the record line is hidden.
        luckyDrawNumTv.setCompoundDrawablePadding(DeviceUtil.dip2px(context, 5));
        luckyDrawNumTv.setText("月度抽奖券 x "+luckyDrawSum);
        if(isShow){
            luckyDrawRecordTv.setVisibility(View.VISIBLE);
            luckyDrawNumTv.setCompoundDrawablePadding(DeviceUtil.dip2px(context, 3));
            // A prize count above zero shows the record link with gift and arrow icons. Zero or
            // less shows a plain grey message.
            if(getPrizeQty > 0){
                luckyDrawRecordTv.setText("查看中奖记录");
                luckyDrawRecordTv.setTextColor(context.getResources().getColor(R.color.coupon_price_color));
                Drawable drawable = context.getResources().getDrawable(R.drawable.liwu);
                Drawable drawable2 = context.getResources().getDrawable(R.drawable.lucky_draw_arrow);
                luckyDrawRecordTv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,drawable2,null);
            }else{
                // The message is chosen by matching the label, so it depends on the default case
                // passing 抽奖已结束. Any other label gets the keep-trying message.
                if (text.contains("抽奖已结束")) {
                    luckyDrawRecordTv.setText("很遗憾，您未中奖");
                }else{
                    luckyDrawRecordTv.setText("您还未中奖，请再接再厉");
                }

                luckyDrawRecordTv.setTextColor(context.getResources().getColor(R.color.grey888));
                // Icons are cleared because a recycled row may still carry the gift and arrow from
                // another entry.
                luckyDrawRecordTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
        }else{
            luckyDrawRecordTv.setVisibility(View.GONE);
        }
    }

    /**
     * True shows title_1 and content_1 and hides the second pair; false does the reverse. One pair
     * is visible after each call.
     */
    private void showFirstOrSecond(BaseViewHolder helper, boolean isShowFirst) {
        if (isShowFirst) {
            helper.setGone(R.id.title_1_layout, true);
            helper.setGone(R.id.content_1_layout, true);
            helper.setGone(R.id.title_2_layout, false);
            helper.setGone(R.id.content_2_layout, false);
        } else {
            helper.setGone(R.id.title_1_layout, false);
            helper.setGone(R.id.content_1_layout, false);
            helper.setGone(R.id.title_2_layout, true);
            helper.setGone(R.id.content_2_layout, true);
        }
    }
}
