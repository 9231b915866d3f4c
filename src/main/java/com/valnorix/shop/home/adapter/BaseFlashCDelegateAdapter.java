/*
 * Binds one flash-sale banner row in a vlayout DelegateAdapter and runs its countdown. From the
 * table bean's current, start and end times it decides whether to count down to the end of a
 * running sale or to the next start. One CountDownTimer held by the adapter updates the day, hour,
 * minute and second views. When the timer finishes it asks HomeMainFragment to reload the
 * flash-sale data, which comes back through setMflashSaleList. Tapping the row opens the
 * navigation URL if one is set, otherwise the flash-sale page or an "ended" dialog.
 */
package com.valnorix.shop.home.adapter;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.base.BaseFragmentV4;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.view.CommonDialog;
import com.valnorix.shop.home.fragment.HomeMainFragment;
import com.valnorix.shop.home.handler.FlashSaleCActivity;
import com.valnorix.shop.home.vo.FlashSaleList;
import com.valnorix.shop.web.PopADCommandDealer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 限时抢
 */
public class BaseFlashCDelegateAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    /**
     * Shown in the day view when there is no usable data; the click handler compares the view's
     * text against it to recognise that state.
     */
    private static final String ACTIVITY_FINISH = "活动已结束";//活动结束标志字符串
    HomeFlashSaleAAdapter adapter;

    public FlashSaleList.FlashSaleHeaderBean.TableBean getMflashSaleList() {
        return flashSaleVO;
    }

    /**
     * Records the elapsed-realtime moment the data arrived, so onBindViewHolder can age the
     * server's current time by the time passed since then instead of using the device clock.
     */
    public void setMflashSaleList(FlashSaleList.FlashSaleHeaderBean.TableBean flashSaleVO) {
        this.flashSaleVO = flashSaleVO;
        this.listLoadedAt = SystemClock.elapsedRealtime();
    }

    private FlashSaleList.FlashSaleHeaderBean.TableBean flashSaleVO;
    /**
     * Monotonic timestamp of the last data load; the default covers data passed in through the
     * constructor.
     */
    private long listLoadedAt = SystemClock.elapsedRealtime();
    /**
     * Shared by every bind; each bind cancels the previous timer before creating a new one, so
     * older timers stop writing into the holder.
     */
    private CountDownTimer countDownTimerA;
    private int mCount = -1;
    private int mLayoutId = -1;
    private int mViewTypeItem = -1;
    private BaseActivity mContext;
    BaseFragmentV4 baseFragmentV4;
    private LayoutHelper mLayoutHelper;

    /**
     * Parses server strings after their 'T' is turned into '_', in the device's default time zone,
     * so current, start and end times all get the same offset.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS", Locale.CHINA);
    private String navigationUrl;

    public BaseFlashCDelegateAdapter(BaseActivity mContext, BaseFragmentV4 baseFragmentV4, LayoutHelper mLayoutHelper, int mLayoutId, int mCount, int viewTypeItem, FlashSaleList.FlashSaleHeaderBean.TableBean flashSaleVO, String navigationUrl) {
        this.mContext = mContext;
        this.baseFragmentV4 = baseFragmentV4;
        this.mCount = mCount;
        this.mLayoutHelper = mLayoutHelper;
        this.mLayoutId = mLayoutId;
        this.mViewTypeItem = viewTypeItem;
        this.flashSaleVO = flashSaleVO;
        this.navigationUrl = navigationUrl;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns mViewTypeItem, so this adapter's own view types never reach
        // the null return.
        if (viewType == mViewTypeItem) {
            return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final String strTop;
        long countDown;
        // All three time strings must be non-empty; otherwise the else branch shows the ended text
        // with zeros.
        if (flashSaleVO != null && !TextUtils.isEmpty(flashSaleVO.getCurrentTime()) && !TextUtils.isEmpty(flashSaleVO.getEffectiveStartDate()) && !TextUtils.isEmpty(flashSaleVO.getEffectiveEndDate())) {
            holder.setGone(R.id.top_layout, true);
            countDown = 0;
            Boolean isFlashA;
            long currentTime;
            long startTime;
            long endTime;
            try {
                // Server time plus the time elapsed since setMflashSaleList; for example, data
                // loaded 90 000 ms ago gives server time + 90 000 ms.
                currentTime = simpleDateFormat.parse(flashSaleVO.getCurrentTime().replace("T", "_")).getTime()
                        + SystemClock.elapsedRealtime() - listLoadedAt;//当前时间
                startTime = simpleDateFormat.parse(flashSaleVO.getEffectiveStartDate().replace("T", "_")).getTime();//活动开始时间
                endTime = simpleDateFormat.parse(flashSaleVO.getEffectiveEndDate().replace("T", "_")).getTime();//活动结束时间
                // Bounds are exclusive, so at or after the end the else branch gives a zero or
                // negative countDown. Example: start 1 000 000, end 4 600 000, current 2 000 000 →
                // running, countDown 2 600 000 ms.
                if (currentTime > startTime && currentTime < endTime) {//活动进行中
                    isFlashA = true;
                    countDown = endTime - currentTime;//距离结束的时间
                } else {
                    isFlashA = false;
                    countDown = startTime - currentTime;//距离开始的时间
                }
            } catch (ParseException e) {
                isFlashA = false;
                e.printStackTrace();
            }
            strTop = isFlashA ? "距离结束还有" : "下一场";
            if (countDownTimerA != null) {
                countDownTimerA.cancel();
            }
            // A zero or negative duration makes start() call onFinish right away without ticking,
            // so a parse failure or a past sale goes straight to the reload.
            countDownTimerA = new CountDownTimer(countDown, 1000) {
                public void onTick(long l) {
                    // The first four comma-separated parts fill the day, hour, minute and second
                    // views; the day view also gets the prefix, for example prefix + "2" + "天".
                    String timeStr = ToolsUtil.getCountTimeByLongForCouponCenter(l);
                    String[] times = timeStr.split(",");
                    holder.setText(R.id.days_tv, strTop + times[0] + "天");
                    holder.setText(R.id.hours_tv, times[1]);
                    holder.setText(R.id.minutes_tv, times[2]);
                    holder.setText(R.id.seconds_tv, times[3]);
                }

                public void onFinish() {
                    // The reload happens only when the host is the home fragment; any other host
                    // leaves the finished countdown as it is.
                    if (baseFragmentV4 instanceof HomeMainFragment) {//通知主页刷新
                        ((HomeMainFragment) baseFragmentV4).getFlashSaleC();
                    }
                }
            };
            countDownTimerA.start();
        } else {//暂无数据
            holder.setText(R.id.days_tv, ACTIVITY_FINISH);
            holder.setText(R.id.hours_tv, "00");
            holder.setText(R.id.minutes_tv, "00");
            holder.setText(R.id.seconds_tv, "00");
        }
        holder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(navigationUrl)) {
                    // Only the no-data branch writes exactly this text, because during a countdown
                    // the day view starts with a prefix, so the dialog appears only when data is
                    // missing.
                    if (ACTIVITY_FINISH.equals(((TextView) holder.getView(R.id.days_tv)).getText().toString())) {//活动已经结束
                        new CommonDialog(mContext).showTitleContentBtnDialog("抢购已结束", "您来晚了，抢购活动已结束", "我知道了", null);
                        return;
                    }
                    mContext.gotoOther(FlashSaleCActivity.class);
                    UMonUtils.UMonEvent(mContext, UMonUtils.FlashSale(), "限时抢", "");
                } else {
                    PopADCommandDealer.dealWithCommandFull(mContext, navigationUrl);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return mViewTypeItem;
    }

    @Override
    public int getItemCount() {
        // The row count is set by the constructor and does not depend on whether flash-sale data
        // is present.
        return mCount;
    }

    /**
     * Stops the current countdown; apart from this, the class cancels a timer only just before a
     * rebind replaces it.
     */
    public void cancelTimer() {
        if (countDownTimerA != null) countDownTimerA.cancel();
    }
}
