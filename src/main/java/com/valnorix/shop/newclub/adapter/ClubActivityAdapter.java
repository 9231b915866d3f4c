/*
 * Binds club activity records to list rows. Each row gets its image, title, source club, hit
 * count, pin badge and tag chips, then a status area whose form depends on the activity type.
 * Travel and tasting rows read signup and invitation flags from getTable1 and show an invited
 * badge, an accept button, or a caption about signup state and capacity. Lucky-draw rows read
 * getTable2 and either show a fixed draw-state caption or count down to the draw time. Each
 * countdown is a CountDownTimer held by the view holder and also kept in countDownMap, so
 * cancelAllTimers can stop them all.
 */
package com.valnorix.shop.newclub.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.TextUtils;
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
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.newclub.vo.ClubActivityInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubActivityAdapter extends BaseQuickAdapter<ClubActivityInfo, ClubActivityAdapter.ClubViewHolder> {

    Context context;
    /**
     * Keyed by the hash code of a row's center text view object, so a recycled row replaces its
     * own earlier entry instead of adding a new one. Entries are never removed.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<CountDownTimer>();
    /**
     * Device-clock time at which each server current-time snapshot was first bound.
     */
    private Map<String, Long> snapshotBoundAt = new HashMap<String, Long>();
    /**
     * Carries the countdown started for the item this row shows, so the next bind of the same row
     * can cancel it.
     */
    public class ClubViewHolder extends BaseViewHolder {

        public CountDownTimer countDownTimer;

        public ClubViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The context is used for Glide loads, for resources and for building the tag chips.
     */
    public ClubActivityAdapter(Context context, List<ClubActivityInfo> data) {
        super(R.layout.item_club_activity, data);
        this.context = context;
    }

    @Override
    protected void convert(final ClubViewHolder helper, final ClubActivityInfo item) {


        final TextView centerTv = helper.getView(R.id.center_tv);
        final FrameLayout bottomLayout = helper.getView(R.id.bottom_layout);
        final LinearLayout timerLayout = helper.getView(R.id.timer_layout);
        final TextView requestTv = helper.getView(R.id.request_tv);
        //设置内容
        Glide.with(context).load(item.getTable().getActivityImage()).into((ImageView) helper.getView(R.id.bg_img));
        helper.setText(R.id.title_tv, item.getTable().getActivityTitle());

        // In this holder's setGone the flag means visible, so false hides the source label and
        // true shows it.
        if (TextUtils.isEmpty(item.getTable().getBrandClubName())) {
            helper.setGone(R.id.source_tv, false);
        } else {
            helper.setGone(R.id.source_tv, true);
            helper.setText(R.id.source_tv, "来自" + item.getTable().getBrandClubName());
        }
        helper.setText(R.id.read_num_tv, "浏览" + item.getTable().getHits());

        ImageView luckyDrawTopImg = helper.getView(R.id.lucky_draw_top_img);
        // Only an isTop value of exactly 1 shows the pin badge.
        if (item.getTable().getIsTop() == 1) {
            luckyDrawTopImg.setVisibility(View.VISIBLE);
        } else {
            luckyDrawTopImg.setVisibility(View.GONE);
        }
        // Chips are rebuilt from scratch on each bind because rows are recycled. "A,B" gives two
        // chips, while "A,,B" also gets an empty chip in the middle.
        if (!TextUtils.isEmpty(item.getTable().getActivityTags())) {
            LinearLayout layout = helper.getView(R.id.tip_layout);
            String tips[] = item.getTable().getActivityTags().split(",");
            layout.setVisibility(View.VISIBLE);
            layout.removeAllViews();
            for (int j = 0; j < tips.length; j++) {
                String tip = tips[j];
                TextView tv = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, DeviceUtil.dip2px(context, 5f), 0);
                tv.setLayoutParams(params);
                tv.setTextSize(12);
                tv.setTextColor(context.getResources().getColor(R.color.share_text_item));
                tv.setText(tip);
                TextPaint tp = tv.getPaint();
                tp.setFakeBoldText(true);
                tv.setBackgroundResource(R.drawable.shape_yellow_3_bg);
                // This padding is in raw pixels, not converted from dp like the margin above.
                tv.setPadding(15, 2, 15, 3);
                layout.addView(tv);
            }
        } else {
            LinearLayout layout = helper.getView(R.id.tip_layout);
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }

        // Stops the countdown of the item this row showed before, so it no longer writes that
        // item's time into the reused views.
        if (helper.countDownTimer != null) {
            helper.countDownTimer.cancel();
        }
        // Every status view starts hidden, so each branch below only turns on what it needs and
        // nothing from the previous item stays visible. Activity types other than the four checked
        // here end with the status area hidden.
        requestTv.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        timerLayout.setVisibility(View.GONE);
        centerTv.setVisibility(View.GONE);
        if (item.getTable().getActivityTypeCode().equals("Travel") || item.getTable().getActivityTypeCode().equals("Tasting")) {
            //旅行、品鉴
            if (item.getTable1() != null) {//判断是否报名

                // The case is chosen first by signup and then by invitation. Signed up and invited
                // shows only the invited badge; signed up but not invited shows a dimmed gray bar
                // with the signed-up caption.
                if (item.getTable1().getIsApply() == 1) {//已报名
                    if (item.getTable1().getIsInviteApply() == 1) {//已受邀 显示已受邀按钮即可
                        requestTv.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        requestTv.setBackground(context.getResources().getDrawable(R.drawable.shape_club_activity_has_request));
                        requestTv.setText("已受邀");
                    } else {
                        requestTv.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        bottomLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_club_activity_gray_bg));
                        bottomLayout.setAlpha(0.5f);
                        centerTv.setVisibility(View.VISIBLE);
                        centerTv.setText("已报名");
                    }
                } else {//未报名
                    // Not signed up but invited: the accept button appears only while the state
                    // text is the in-progress one; otherwise the status area stays empty.
                    if (item.getTable1().getIsInviteApply() == 1) {//受邀
                        bottomLayout.setVisibility(View.GONE);
                        //接受邀约  判断状态
                        if (item.getTable1().getActivityState().equals("进行中")) {
                            //进行中
                            requestTv.setVisibility(View.VISIBLE);
                            requestTv.setBackground(context.getResources().getDrawable(R.drawable.shape_club_activity_request));
                            requestTv.setText("接受邀约");
                        } else {
                            requestTv.setVisibility(View.GONE);
                        }
                    } else {
                        //未受邀

                        requestTv.setVisibility(View.GONE);
                        // Starts from the dimmed gray bar, which only the open-signup case below
                        // turns red.
                        bottomLayout.setVisibility(View.VISIBLE);
                        bottomLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_club_activity_gray_bg));
                        bottomLayout.setAlpha(0.5f);
                        // While signup is in progress the caption depends on capacity. With 3 of
                        // 10 places taken, the bar turns red at 0.8 alpha and shows "3/10"; with
                        // 10 of 10 it keeps the gray bar and shows the full caption.
                        if (item.getTable1().getActivityState().equals("进行中")) {
                            //进行中
                            //报名人数未满时显示正在报名  否则显示名额已满
                            if (item.getTable1().getUserQty() < item.getTable1().getMaxUserQty()) {
                                bottomLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_club_activity_red_bg));
                                bottomLayout.setAlpha(0.8f);
                                centerTv.setVisibility(View.VISIBLE);
                                centerTv.setText("正在报名  " + item.getTable1().getUserQty() + "/" + item.getTable1().getMaxUserQty());
                            } else {
                                centerTv.setVisibility(View.VISIBLE);
                                centerTv.setText("名额已满");
                            }
                        } else if (item.getTable1().getActivityState().equals("未开始")) {
                            centerTv.setVisibility(View.VISIBLE);
                            centerTv.setText("报名未开始");
                        } else { //已结束 过期
                            // Any state text other than the two checked above ends here.
                            centerTv.setVisibility(View.VISIBLE);
                            centerTv.setText("报名已结束");
                        }
                    }

                }
            }
        } else if (item.getTable().getActivityTypeCode().equals("LuckyDraw") || item.getTable().getActivityTypeCode().equals("MonthLuckyDraw")) {
            // Lucky-draw rows show no status when getTable2 is null; otherwise they start from the
            // dimmed gray bar.
            if (item.getTable2() != null) {
                requestTv.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_club_activity_gray_bg));
                bottomLayout.setAlpha(0.5f);

                // A not-started draw counts down only while time remains. Once the draw time has
                // passed, it shows the same live-draw caption as the in-progress state.
                if (item.getTable2().getLuckDrawState().equals("未开始")) {
                    //计算是否要显示 抽奖中
                    String dateStr = item.getTable2().getLuckyDrawDateTime();
                    String nowStr = item.getTable2().getCurrentTime();
                    // If parsing the draw time throws, dateTime stays 0 and the row goes straight
                    // to the live-draw caption.
                    long dateTime = 0;
                    try {
                        dateTime = ToolsUtil.stringToLong(dateStr);
                        long currentTime1 = ToolsUtil.stringToLong(nowStr);
                        // Remaining time uses the server's current time, e.g. a draw at 12:00 with
                        // a server time of 11:59:30 gives 30000 ms, less the device-clock time
                        // passed since that current time was first bound.
                        dateTime = dateTime - currentTime1;
                        // Each server time string is tied to the device time of its first bind.
                        // With the 30000 ms example, a row bound again 10000 ms later gets 20000
                        // ms, so the countdown keeps going down instead of restarting. Rows that
                        // share one server time string share one entry.
                        Long boundAt = snapshotBoundAt.get(nowStr);
                        if (boundAt == null) {
                            boundAt = System.currentTimeMillis();
                            snapshotBoundAt.put(nowStr, boundAt);
                        }
                        dateTime -= System.currentTimeMillis() - boundAt;
                    } catch (Exception e) {
                    }

                    if (dateTime > 0) {
                        timerLayout.setVisibility(View.VISIBLE);
                        // Ticks every 1000 ms starting from the remaining time; when it reaches
                        // zero, onFinish switches the row to the red live-draw caption.
                        helper.countDownTimer = new CountDownTimer(dateTime, 1000) {
                            @Override
                            public void onTick(long l) {
                                // The count text is indexed as comma-separated days, hours,
                                // minutes and seconds, so it must have at least four parts.
                                String countTime = ToolsUtil.getCountTimeByLong(l);
                                String[] times = countTime.split(",");
                                helper.setText(R.id.days_tv, times[0]);
                                helper.setText(R.id.hours_tv, times[1]);
                                helper.setText(R.id.minutes_tv, times[2]);
                                helper.setText(R.id.seconds_tv, times[3]);
                            }

                            @Override
                            public void onFinish() {
                                timerLayout.setVisibility(View.GONE);
                                centerTv.setVisibility(View.VISIBLE);
                                centerTv.setText("火爆抽奖中");
                                bottomLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_club_activity_red_bg));
                                bottomLayout.setAlpha(0.8f);
                            }
                        }.start();
                        // Also stored so that cancelAllTimers can reach this timer.
                        countDownMap.put(centerTv.hashCode(), helper.countDownTimer);
                    } else {
                        centerTv.setVisibility(View.VISIBLE);
                        centerTv.setText("火爆抽奖中");
                        bottomLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_club_activity_red_bg));
                        bottomLayout.setAlpha(0.8f);
                    }


                } else if (item.getTable2().getLuckDrawState().equals("进行中")) {
                    centerTv.setVisibility(View.VISIBLE);
                    centerTv.setText("火爆抽奖中");
                    bottomLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_club_activity_red_bg));
                    bottomLayout.setAlpha(0.8f);
                } else if (item.getTable2().getLuckDrawState().equals("今日结束")) {
                    // The ends-today caption keeps the dimmed gray bar.
                    centerTv.setVisibility(View.VISIBLE);
                    centerTv.setText("今日结束，明日再来");
                } else {//已结束
                    centerTv.setVisibility(View.VISIBLE);
                    centerTv.setText("抽奖已结束");
                }


            }
        }
        // Taps on the source label go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.source_tv);
    }

    /**
     * Cancels every timer stored in countDownMap but leaves the entries in place.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        int size = this.countDownMap.size();
        for (int i = 0; i < size; i++) {
            int key = this.countDownMap.keyAt(i);
            CountDownTimer listener = countDownMap.get(key);
            if (listener != null) {
                listener.cancel();
            }
        }
    }


}
