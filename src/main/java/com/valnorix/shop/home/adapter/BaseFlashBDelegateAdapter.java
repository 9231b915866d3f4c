/*
 * Binds a home-page flash-sale block inside a vlayout DelegateAdapter as a countdown header with
 * one tappable item area and no product list. The countdown length comes from the start, end and
 * server-current times in the first header row. The server time is advanced by the elapsedRealtime
 * gap since the list was set at construction or through setMflashSaleList. Each bind cancels and
 * replaces the single shared timer, and when the timer finishes a HomeMainFragment host is asked
 * to fetch flash-sale B again.
 */
package com.valnorix.shop.home.adapter;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.base.BaseFragmentV4;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.home.fragment.HomeMainFragment;
import com.valnorix.shop.home.handler.FlashSaleABActivity;
import com.valnorix.shop.home.vo.FlashSaleList;
import com.valnorix.shop.web.PopADCommandDealer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** 限时抢 */
public class BaseFlashBDelegateAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private BaseActivity mContext;
    private LayoutHelper mLayoutHelper;
    private int mCount = -1;
    private int mLayoutId = -1;
    private int mViewTypeItem = -1;
    /**
     * Server timestamps have their 'T' replaced by '_' before parsing so they match this pattern.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);

    private CountDownTimer countDownTimerA;
    HomeFlashSaleAAdapter adapter;
    private FlashSaleList mflashSaleList;
    /**
     * Monotonic time at which the current list arrived; later binds add the time elapsed since
     * then to the server clock.
     */
    private long listLoadedAt = SystemClock.elapsedRealtime();
    BaseFragmentV4 baseFragmentV4;
    private String navigationUrl;

    public FlashSaleList getMflashSaleList() {
        return mflashSaleList;
    }

    /**
     * Resetting the load time with the list keeps a fresh server current time from being shifted
     * by time that passed earlier.
     */
    public void setMflashSaleList(FlashSaleList mflashSaleList) {
        this.mflashSaleList = mflashSaleList;
        this.listLoadedAt = SystemClock.elapsedRealtime();
    }

    public BaseFlashBDelegateAdapter(BaseActivity context, BaseFragmentV4 baseFragmentV4,
                                     LayoutHelper layoutHelper,
                                     int layoutId, int count, int viewTypeItem, FlashSaleList mflashSaleList,
                                     String navigationUrl) {
        this.mContext = context;
        this.baseFragmentV4 = baseFragmentV4;
        this.mCount = count;
        this.mLayoutHelper = layoutHelper;
        this.mLayoutId = layoutId;
        this.mViewTypeItem = viewTypeItem;
        this.mflashSaleList = mflashSaleList;
        this.navigationUrl = navigationUrl;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        if (viewType == mViewTypeItem) {
            holder = new BaseViewHolder(
                    LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (mflashSaleList != null && mflashSaleList.getFlashSaleHeader() != null &&
                mflashSaleList.getFlashSaleHeader().getTable().size() > 0) {
            FlashSaleList.FlashSaleHeaderBean.TableBean table = mflashSaleList.getFlashSaleHeader().getTable().get(0);
            long timemin = 0;//计时时间
            Boolean isOn = false;
            try {
                long StartTime = simpleDateFormat.parse(table.getEffectiveStartDate().replace("T", "_")).getTime();
                long EndTime = simpleDateFormat.parse(table.getEffectiveEndDate().replace("T", "_")).getTime();
                // A bind 3,000 ms after the list loaded adds 3,000 ms to the server's current
                // time, so the countdown stays accurate across rebinds.
                long CurrentTime = simpleDateFormat.parse(table.getCurrentTime().replace("T", "_")).getTime()
                        + SystemClock.elapsedRealtime() - listLoadedAt;
                // With start 10,000, end 70,000 and current 40,000, the sale is on and the timer
                // runs 30,000 ms. A zero or negative result, after the end or on a parse failure,
                // makes CountDownTimer call onFinish immediately, which triggers the refetch.
                if (CurrentTime > StartTime && CurrentTime < EndTime) {
                    isOn = true;
                    timemin = EndTime - CurrentTime;
                } else {
                    timemin = StartTime - CurrentTime;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String strTop = isOn ? "距离结束还有" : "距离开始还有";
            // The adapter keeps one timer field, so the old countdown is stopped before a new one
            // starts writing to the holder.
            if (countDownTimerA != null) {
                countDownTimerA.cancel();
            }
            countDownTimerA = new CountDownTimer(timemin, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String[] time = ToolsUtil.getCountTimeByLongForCouponCenter(millisUntilFinished).split(",");
                    holder.setText(R.id.days_tv, strTop + time[0] + "天");
                    holder.setText(R.id.hours_tv, time[1]);
                    holder.setText(R.id.minutes_tv, time[2]);
                    holder.setText(R.id.seconds_tv, time[3]);
                }

                @Override
                public void onFinish() {
                    // Only a HomeMainFragment host refetches when the countdown ends.
                    if (baseFragmentV4 instanceof HomeMainFragment) {
                        ((HomeMainFragment) baseFragmentV4).getFlashSaleB();
                    }
                }
            };
            countDownTimerA.start();
        } else {
            // Shown when there is no list, no header or an empty header table.
            holder.setText(R.id.days_tv, "活动已结束");
            holder.setText(R.id.hours_tv, "00");
            holder.setText(R.id.minutes_tv, "00");
            holder.setText(R.id.seconds_tv, "00");
        }

        // An empty navigationUrl opens the native flash-sale screen and logs an event. Any other
        // value goes to PopADCommandDealer.
        holder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(navigationUrl)) {
                    mContext.gotoOther(FlashSaleABActivity.class); // 跳移动原生限时抢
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
        return mCount;
    }

    /**
     * Cancelling also prevents onFinish, so no refetch follows this call.
     */
    public void cancelTimer() {
        if (countDownTimerA != null) {
            countDownTimerA.cancel();
        }
    }

}
