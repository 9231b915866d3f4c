/*
 * Binds lucky-draw activity rows: image, name, an optional source club line, the hit count, and a
 * status area styled by the draw state string. For a draw that has not started, convert computes
 * the remaining time from two server-provided timestamps. That remaining time is corrected by
 * device time elapsed since the server time was first seen. convert then starts a per-row
 * CountDownTimer that fills the day, hour, minute and second views and switches the row to the
 * in-progress look when it finishes. Each timer is held by its recycled view holder and also
 * recorded in countDownMap, so cancelAllTimers can stop them together.
 */
package com.valnorix.shop.club2.adapter;

import android.content.Context;
import android.os.CountDownTimer;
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
import com.valnorix.shop.club2.vo.ClubLuckDrawVO;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyClubLuckyDrawAdapter extends BaseQuickAdapter<ClubLuckDrawVO.TableBean, MyClubLuckyDrawAdapter.ClubLuckyDrawViewHolder> {
    Context context;
    /**
     * Keyed by center_tv's hashCode, one entry per row view. A rebind of the same view replaces
     * its entry, and entries are never removed.
     */
    List<ClubLuckDrawVO.TableBean> clubList;
    //    使用SparseArray来存储计时器
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();
    /**
     * Device-clock time at which each server current-time snapshot was first bound.
     */
    private Map<String, Long> snapshotBoundAt = new HashMap<>();

    public MyClubLuckyDrawAdapter(Context context, List<ClubLuckDrawVO.TableBean> clubList) {
        super(R.layout.item_my_club_lucky_draw, clubList);
        this.context = context;
        this.clubList = clubList;
    }

    @Override
    protected void convert(ClubLuckyDrawViewHolder helper, ClubLuckDrawVO.TableBean clubLuckDraw) {
        //图片
        Glide.with(context).load(clubLuckDraw.getActivityImage()).apply(AppStatic.glide_options).into((ImageView) helper.getView(R.id.topic_img));
        helper.setText(R.id.title_tv, clubLuckDraw.getActivityName());
        if (TextUtils.isEmpty(clubLuckDraw.getBrandClubName())){
            helper.setGone(R.id.author_tv,false);
        }else {
            helper.setGone(R.id.author_tv,true);
            helper.setText(R.id.author_tv, "来自"+clubLuckDraw.getBrandClubName());
        }
        helper.setText(R.id.read_num_tv, "浏览"+clubLuckDraw.getHits());

        // Holders are recycled, so the previous item's timer is stopped first. Otherwise it would
        // keep writing countdown text into views that now show a different activity.
        if (helper.countDownTimer != null) {
            //释放之前的倒计时器
            helper.countDownTimer.cancel();
        }
        TextView center_tv = helper.getView(R.id.center_tv);
        FrameLayout bottom_layout = helper.getView(R.id.bottom_layout);
        LinearLayout timer_layout = helper.getView(R.id.timer_layout);

        // Starts from a neutral state: status text and timer hidden, black bottom background at
        // 0.5 alpha. Each state branch then shows what it needs, and the ended branches keep this
        // background.
        center_tv.setVisibility(View.GONE);
        timer_layout.setVisibility(View.GONE);
        bottom_layout.setBackgroundColor(context.getResources().getColor(R.color.club_activity_bottom_black_bg));
        bottom_layout.setAlpha(0.5f);

        if (clubLuckDraw.getLuckDrawState().equals("未开始")) {
            //未开始
            //抽奖时间
            String endTime = clubLuckDraw.getLuckyDrawDateTime();
            //来自接口的当前时间
            String startTime = clubLuckDraw.getCurrentTime();
            long lEndTime;
            try {
                // Remaining time is the draw time minus the server's current time, less the
                // device-clock time passed since that current time was first bound; if parsing
                // fails, the draw is treated as already started.
                lEndTime = ToolsUtil.stringToLong(endTime) - ToolsUtil.stringToLong(startTime);
                Long boundAt = snapshotBoundAt.get(startTime);
                if (boundAt == null) {
                    boundAt = System.currentTimeMillis();
                    snapshotBoundAt.put(startTime, boundAt);
                }
                // Example: draw at 12:00:00 and server time 11:59:00 give 60000 ms. If the row is
                // rebound 20 s after it was first bound, 20000 ms is subtracted and the countdown
                // resumes at 40000 ms.
                lEndTime -= System.currentTimeMillis() - boundAt;
            } catch (Exception e) {
                lEndTime = 0;
            }
            if (lEndTime > 0) {
                //显示抽奖倒计时
                timer_layout.setVisibility(View.VISIBLE);
                // Ticks once per second. The timer runs only while lEndTime is positive; zero or
                // negative time, including a parse failure, takes the started branch below
                // instead.
                helper.countDownTimer = new CountDownTimer(lEndTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String time = ToolsUtil.getCountTimeByLong(millisUntilFinished);
                        // Expects at least four comma-separated fields in the order days, hours,
                        // minutes, seconds.
                        String[] split = time.split(",");
                        //设置拆分的时间
                        helper.setText(R.id.days_tv, split[0]);
                        helper.setText(R.id.hours_tv, split[1]);
                        helper.setText(R.id.minutes_tv, split[2]);
                        helper.setText(R.id.seconds_tv, split[3]);

                    }

                    @Override
                    public void onFinish() {
                        // On finish the row switches to the same look as a draw already in
                        // progress: status text shown, red background at 0.8 alpha.
                        timer_layout.setVisibility(View.GONE);
                        center_tv.setVisibility(View.VISIBLE);
                        center_tv.setText("火爆抽奖中");
                        bottom_layout.setBackgroundColor(context.getResources().getColor(R.color.club_activity_bottom_red_bg));
                        bottom_layout.setAlpha(0.8f);
                    }
                };
                helper.countDownTimer.start();
                // 将计时器存储到 SparseArray
                countDownMap.put(center_tv.hashCode(), helper.countDownTimer);
            } else {
                //当前时间已经不早于抽奖时间
                center_tv.setVisibility(View.VISIBLE);
                center_tv.setText("火爆抽奖中");
                bottom_layout.setBackgroundColor(context.getResources().getColor(R.color.club_activity_bottom_red_bg));
                bottom_layout.setAlpha(0.8f);
            }

        } else if (clubLuckDraw.getLuckDrawState().equals("进行中")) {
            //进行中
            center_tv.setVisibility(View.VISIBLE);
            center_tv.setText("火爆抽奖中");
            bottom_layout.setBackgroundColor(context.getResources().getColor(R.color.club_activity_bottom_red_bg));
            bottom_layout.setAlpha(0.8f);
        } else if (clubLuckDraw.getLuckDrawState().equals("今日结束")) {
            //今日结束
            center_tv.setVisibility(View.VISIBLE);
            center_tv.setText("今日结束，明日再来");
        } else {
            //已结束
            center_tv.setVisibility(View.VISIBLE);
            center_tv.setText("抽奖已结束");
        }


        helper.addOnClickListener(R.id.author_tv);


    }

    /**
     * Cancels every timer recorded by convert. Entries stay in the map, so calling this again only
     * repeats the cancels.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        //释放所有的计时器
        for (int i = 0, length = countDownMap.size(); i < length; i++) {
            CountDownTimer cdt = countDownMap.get(countDownMap.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
    }

    /**
     * Holds the countdown running for the row this holder currently shows, so convert can cancel
     * it before rebinding.
     */
    public class ClubLuckyDrawViewHolder extends BaseViewHolder {
        public CountDownTimer countDownTimer;

        public ClubLuckyDrawViewHolder(View itemView) {
            super(itemView);
        }
    }


}
