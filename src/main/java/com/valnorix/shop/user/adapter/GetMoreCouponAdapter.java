/*
 * Binds coupon-center entries to list rows. Each row shows exactly one of four sections (remaining
 * count, progress circle, countdown, or a status tag), chosen by the entry's get state. Rows
 * waiting to open run a one-second CountDownTimer. The timer is kept on the view holder so a
 * rebind can cancel it, and in countDownMap by adapter position so cancelAllTimers can stop every
 * running timer. When a countdown ends, the row either reports its position to the
 * OnFinishListener or grays itself in place.
 */
package com.valnorix.shop.user.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.home.view.CircleProgressView;
import com.valnorix.shop.user.vo.CouponCenterVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetMoreCouponAdapter extends BaseQuickAdapter<CouponCenterVO.TableBean, GetMoreCouponAdapter.ClubViewHolder> {

    Context context;
    Resources resource;
    /**
     * When non-null, countdown completion is forwarded here instead of the adapter restyling the
     * row itself.
     */
    OnFinishListener onFinishListener;
    /**
     * Holds the latest timer started for each adapter position. A newer timer at the same position
     * cancels and replaces the old one.
     */
    private SparseArray<CountDownTimer> countDownMap=new SparseArray<CountDownTimer>();
    /**
     * Device-clock time at which each server current-time snapshot was first bound.
     */
    private Map<String, Long> snapshotBoundAt=new HashMap<String, Long>();

    public GetMoreCouponAdapter(Context context, List<CouponCenterVO.TableBean> dataList,OnFinishListener onFinishListener) {
        super(R.layout.item_get_coupon_center, dataList);
        this.context = context;
        // Cached so that setResAccordingState can look up colors on every bind.
        this.resource = this.context.getResources();
        this.onFinishListener=onFinishListener;
    }


    /**
     * Rows are recycled, so every bind first hides all four sections and then shows only the one
     * the state calls for. This stops a view from keeping a previous entry's section visible.
     */
    @Override
    protected void convert(final ClubViewHolder helper, final CouponCenterVO.TableBean item) {
        Glide.with(context)
                .load(item.getPromotionCouponImage())
                .apply(AppStatic.glide_options.fitCenter())
                .into((ImageView) helper.getView(R.id.coupon_img));

        helper.setText(R.id.coupon_name_tv, item.getCouponTypeName());
        helper.setText(R.id.price_tv, item.getFaceValue() + "");
        helper.setText(R.id.coupon_tips_tv, item.getUsingTips());

        LinearLayout surplusLayout = (LinearLayout) helper.getView(R.id.surplus_layout);
        LinearLayout surplusNumLayout = (LinearLayout) helper.getView(R.id.surplus_num_layout);
        TextView surplusNumTv = (TextView) helper.getView(R.id.surplus_num_tv);
        TextView hasGetNumTv1 = (TextView) helper.getView(R.id.has_get_num_tv_1);

        FrameLayout progressLayout = (FrameLayout) helper.getView(R.id.progress_layout);
        CircleProgressView progressView = (CircleProgressView) helper.getView(R.id.progress_view);
        TextView hasGetNumTv3 = (TextView) helper.getView(R.id.has_get_num_tv_progress);

        LinearLayout counterTimerLayout = (LinearLayout) helper.getView(R.id.counter_timer_layout);
        LinearLayout hasGetLayout = (LinearLayout) helper.getView(R.id.has_get_layout);
        ImageView hasGetTagImg = (ImageView) helper.getView(R.id.has_get_tag_img);
        LinearLayout gotoUseLayout = (LinearLayout) helper.getView(R.id.goto_use_layout);
        TextView hasGetNumTv2 = (TextView) helper.getView(R.id.has_get_num_tv_2);

        helper.addOnClickListener(R.id.counpon_user_tv_1);
        helper.addOnClickListener(R.id.counpon_user_tv_2);
        helper.addOnClickListener(R.id.counpon_goto_use_tv);


        // The holder may now show a different entry, and its old timer would otherwise keep
        // writing tick text into these views.
        if (helper.countDownTimer != null) {
            helper.countDownTimer.cancel();
        }
        surplusLayout.setVisibility(View.INVISIBLE);
        progressLayout.setVisibility(View.INVISIBLE);
        counterTimerLayout.setVisibility(View.INVISIBLE);
        hasGetLayout.setVisibility(View.INVISIBLE);

        // Map of states to displays: 0 shows the grab layout; 1 runs the countdown; 2, 5 and any
        // unknown value are grayed with coupon_yijieshu; 3 and 6 are grayed with
        // coupon_mingrizailai; 4 keeps normal colors and shows the claimed count with the go-use
        // layout.
        switch (item.getGetState()) {
            case 0://--立即领取
                setResAccordingState(helper, false);
                showStartGetLayout(item, surplusLayout,progressLayout, surplusNumLayout, surplusNumTv,progressView, hasGetNumTv1, hasGetNumTv3);
                break;
            case 1://--待领取
                setResAccordingState(helper, false);
                // The two daily display modes get the today-specific label, and every other mode
                // gets the general one.
                if(item.getShowGetProgress().equals("DayResidue")||item.getShowGetProgress().equals("DayGetProgress")){
                    helper.setText(R.id.leave_tips_tv,"今日开抢还剩");
                }else {
                    helper.setText(R.id.leave_tips_tv,"距开抢还剩");
                }

                long startTime = 0;

                // This stays 0 if either time fails to parse, so the row then drops to the else
                // branch and shows the grab layout, as if the countdown had ended.
                long countTime = 0;//--倒计时的毫秒数
                try {
                    startTime = ToolsUtil.stringToLong(item.getStartDateTime());
                    long currentTimeMillis = ToolsUtil.stringToLong(item.getCurrentTime());
                    // Both times come from the item, so the countdown is measured against the time
                    // the item carries; for example, 10:00:00 start minus 09:59:30 current gives
                    // 30000 ms, less the device-clock time passed since that current time was
                    // first bound.
                    countTime = startTime - currentTimeMillis;
                    // Entries carrying the same current-time string share one map entry. For
                    // example, an entry first bound at device time T and rebound 12000 ms later
                    // counts down from 30000 - 12000 = 18000 ms, rather than restarting at 30000.
                    Long boundAt = snapshotBoundAt.get(item.getCurrentTime());
                    if (boundAt == null) {
                        boundAt = System.currentTimeMillis();
                        snapshotBoundAt.put(item.getCurrentTime(), boundAt);
                    }
                    countTime -= System.currentTimeMillis() - boundAt;
                } catch (Exception e) {

                }
                // A countdown of zero or less goes straight to the grab layout with no timer.
                if (countTime > 0) {//--倒计时还没完成
                    counterTimerLayout.setVisibility(View.VISIBLE);
                    // Ticks every 1000 ms. The timer captures helper, so it writes into whatever
                    // entry that holder shows when it fires.
                    helper.countDownTimer = new CountDownTimer(countTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The returned string is split on commas; fields 0 to 3 feed the days,
                            // hours, minutes and seconds views, so it must hold at least four
                            // fields.
                            String[] arr = ToolsUtil.getCountTimeByLongForCouponCenter(millisUntilFinished).split(",");
                            // A day count of "0" hides the days block, leaving only hours, minutes
                            // and seconds.
                            if(arr[0].equals("0")){
                                helper.setVisible(R.id.days_layout,false);
                            }else {
                                helper.setVisible(R.id.days_layout,true);
                                SpannableBuilder sb = SpannableBuilder.create(context)
                                        .append(arr[0],R.dimen.sp_18,R.color.coupon_price_color)
                                        .append("  天",R.dimen.sp_12,R.color.grey333);

                                helper.setText(R.id.days_tv,sb.build());
                            }

                            helper.setText(R.id.hours_tv,arr[1]);
                            helper.setText(R.id.minutes_tv,arr[2]);
                            helper.setText(R.id.seconds_tv,arr[3]);
                        }

                        @Override
                        public void onFinish() {

                            if (onFinishListener!=null){
                                // The position is read when the timer finishes, not when it
                                // started, so it reflects the holder's place at that moment.
                                onFinishListener.onFinish(GetMoreCouponAdapter.this,helper.getAdapterPosition());
                            }else {
                                // Applies the same gray ended look as states 2 and 5, directly to
                                // the views captured for this bind.
                                setResAccordingState(helper, true);
                                hasGetLayout.setVisibility(View.VISIBLE);
                                hasGetTagImg.setImageResource(R.drawable.coupon_yijieshu);
                                gotoUseLayout.setVisibility(View.GONE);
                            }



                        }
                    }.start();
                    // Reads the timer stored at this position before overwriting it, so a replaced
                    // timer is stopped rather than left running unreachable.
                    CountDownTimer oldTimer = countDownMap.get(helper.getAdapterPosition());
                    if (oldTimer != null && oldTimer != helper.countDownTimer) {
                        oldTimer.cancel();
                    }
                    countDownMap.put(helper.getAdapterPosition(),helper.countDownTimer);
                } else {//--倒计时完成
                    // Once start time has passed, the row behaves like state 0.
                    showStartGetLayout(item, surplusLayout, progressLayout,surplusNumLayout, surplusNumTv,progressView, hasGetNumTv1, hasGetNumTv3);
                }
                break;
            case 2://--已领完
            case 5://--已领完
                setResAccordingState(helper, true);
                hasGetLayout.setVisibility(View.VISIBLE);
                hasGetTagImg.setImageResource(R.drawable.coupon_yijieshu);
                gotoUseLayout.setVisibility(View.GONE);
                break;
            case 3://--明日再来
            case 6://--明日再来
                setResAccordingState(helper, true);
                hasGetLayout.setVisibility(View.VISIBLE);
                hasGetTagImg.setImageResource(R.drawable.coupon_mingrizailai);
                gotoUseLayout.setVisibility(View.GONE);
                break;
            case 4://--已领取
                setResAccordingState(helper, false);
                hasGetLayout.setVisibility(View.VISIBLE);
                hasGetTagImg.setImageResource(R.drawable.coupon_yiling);
                gotoUseLayout.setVisibility(View.VISIBLE);
                // The claimed count is shown next to the go-use layout only for this state.
                hasGetNumTv2.setText("已领" + item.getPerGetNumber() + "张");
                break;
            default:
                setResAccordingState(helper, true);
                hasGetLayout.setVisibility(View.VISIBLE);
                hasGetTagImg.setImageResource(R.drawable.coupon_yijieshu);
                gotoUseLayout.setVisibility(View.GONE);
                break;

        }
    }


    /**
     * 立即领取时根据领取方式来显示剩余数量还是进度圈
     *
     * @param item              实体对象
     * @param surplusLayout     剩余整体布局
     * @param surplusNumLayout  剩余数量布局
     * @param surplusNumTv      剩余数量
     * @param progressLayout    进度圈布局
     * @param progressView      进度圈
     * @param hasGetNumTv       已领数量文本
     * @param hasGetNumTvProgress       已领数量文本(进度圈)
     */
    private void showStartGetLayout(CouponCenterVO.TableBean item, LinearLayout surplusLayout,FrameLayout progressLayout,
                                    LinearLayout surplusNumLayout,  TextView surplusNumTv, CircleProgressView progressView,
                                    TextView hasGetNumTv, TextView hasGetNumTvProgress) {

        // Maps the mode string to an index: Residue is 0, DayResidue is 1, DayGetProgress is 2,
        // GetProgress is 3. Any other string stays -1 and takes the default branch.
        int showGetProgress=-1;
        switch (item.getShowGetProgress()) {
            case "Residue"://--剩余数量
                showGetProgress=0;
                break;
            case "DayResidue"://--今日剩余数量
                showGetProgress=1;
                break;
            case "DayGetProgress"://--今日领取进度
                showGetProgress=2;
                break;
            case "GetProgress"://--领取进度
                showGetProgress=3;
                break;
        }

        // Modes 0 and 1 show the remaining count as text. Modes 2 and 3 show the progress circle,
        // driven by the same residue value.
        switch (showGetProgress) {
            case 0:case 1:
                surplusLayout.setVisibility(View.VISIBLE);
                surplusNumLayout.setVisibility(View.VISIBLE);
                surplusNumTv.setText(item.getResidueValue() + "张");
                hasGetNumTv.setText("已领" + item.getPerGetNumber() + "张");

                // The claimed-count line appears only when at least one coupon was claimed. With 0
                // it is removed from layout.
                if(item.getPerGetNumber()>0){
                    hasGetNumTv.setVisibility(View.VISIBLE);
                }else{
                    hasGetNumTv.setVisibility(View.GONE);
                }

                break;
            case 2: case 3:
                progressLayout.setVisibility(View.VISIBLE);
                progressView.setSweepAngle(item.getResidueValue());
                hasGetNumTvProgress.setText("已领" + item.getPerGetNumber() + "张");

                if(item.getPerGetNumber()>0){
                    hasGetNumTvProgress.setVisibility(View.VISIBLE);
                }else{
                    hasGetNumTvProgress.setVisibility(View.GONE);
                }
                break;
            // Unknown modes still show the surplus area but drop the number row, so only the
            // claimed line can appear.
            default:
                surplusLayout.setVisibility(View.VISIBLE);
                surplusNumLayout.setVisibility(View.GONE);

                hasGetNumTv.setText("已领" + item.getPerGetNumber() + "张");

                if(item.getPerGetNumber()>0){
                    hasGetNumTv.setVisibility(View.VISIBLE);
                }else{
                    hasGetNumTv.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * @param isGray 是否是灰色的
     */
    private void setResAccordingState(ClubViewHolder helper, boolean isGray) {
        // Both branches set the same item background, four text colors and tip background. A
        // recycled row switching between normal and gray therefore never keeps a color from its
        // previous style.
        if (!isGray) {
            helper.setBackgroundRes(R.id.item_layout, R.drawable.coupon_bg);
            helper.setTextColor(R.id.coupon_name_tv, resource.getColor(R.color.grey333));
            helper.setTextColor(R.id.price_tag_tv, resource.getColor(R.color.coupon_price_color));
            helper.setTextColor(R.id.price_tv, resource.getColor(R.color.coupon_price_color));
            helper.setTextColor(R.id.coupon_tips_tv, resource.getColor(R.color.coupon_price_color));
            helper.setBackgroundRes(R.id.coupon_tips_tv, R.drawable.shape_price_tips_tag_bg_enable);

        } else {
            helper.setBackgroundRes(R.id.item_layout, R.drawable.coupon_gray_bg);
            helper.setTextColor(R.id.coupon_name_tv, resource.getColor(R.color.grey888));
            helper.setTextColor(R.id.price_tag_tv, resource.getColor(R.color.grey888));
            helper.setTextColor(R.id.price_tv, resource.getColor(R.color.grey888));
            helper.setTextColor(R.id.coupon_tips_tv, resource.getColor(R.color.grey888));
            helper.setBackgroundRes(R.id.coupon_tips_tv, R.drawable.shape_price_tips_tag_bg_disable);
        }
    }


    /**
     * Carries the row's running countdown so the next bind of this holder can cancel it.
     */
    public class ClubViewHolder extends BaseViewHolder {
        public CountDownTimer countDownTimer;

        public ClubViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Stops every timer recorded in countDownMap. The entries are cancelled but not removed from
     * the map.
     */
    public void cancelAllTimers() {
        if (countDownMap==null){
            return;
        }

        // The size is read once; the loop only cancels timers and does not change the map.
        int size=countDownMap.size();

        for(int i=0;i<size;i++){
            CountDownTimer timer= countDownMap.get(countDownMap.keyAt(i));
            if (timer!=null){
                timer.cancel();
            }
        }

    }

    /**
     * Called when a row's countdown reaches zero, with this adapter and the holder's adapter
     * position at that moment.
     */
    public interface OnFinishListener{
        void onFinish(BaseQuickAdapter adapter,int position);
    }
}
