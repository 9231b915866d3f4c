/*
 * Binds a flash-sale row that combines a countdown header with a horizontal inner RecyclerView of
 * products. The countdown makes the same running-or-upcoming choice as the header-only variant,
 * but takes its current time from a separately supplied server time string, or from the device
 * clock when that string is empty. The inner product adapter lives in a field and is reused across
 * binds while the holder's RecyclerView still shows it. Item clicks remember the chosen product so
 * gotoProductDetail can open it again. When the countdown ends it asks HomeMainFragment to reload,
 * and the header opens the navigation URL or the flash-sale page.
 */
package com.valnorix.shop.home.adapter;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.base.BaseFragmentV4;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.home.fragment.HomeMainFragment;
import com.valnorix.shop.home.handler.FlashSaleCActivity;
import com.valnorix.shop.home.vo.FlashSaleDetailVO;
import com.valnorix.shop.home.vo.HomeOnclickItem;
import com.valnorix.shop.web.PopADCommandDealer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 限时抢（横向商品列表）
 */
public class BaseFlashDDelegateAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    /**
     * Server current-time string used as the countdown's clock; the VO's own current time is only
     * checked for being non-empty, never parsed.
     */
    String severTime;
    /**
     * Inner product adapter, created on a bind and reused while the holder's RecyclerView still
     * shows it.
     */
    HomeFlashSaleDAdapter adapter;

    public FlashSaleDetailVO getMflashSaleList() {
        return flashSaleDetailVO;
    }

    /**
     * Data and server time are replaced together, and the elapsed time that ages the server time
     * is measured from this call.
     */
    public void setMflashSaleList(FlashSaleDetailVO flashSaleDetailVO, String severTime) {
        this.flashSaleDetailVO = flashSaleDetailVO;
        this.severTime = severTime;
        this.listLoadedAt = SystemClock.elapsedRealtime();
    }

    private FlashSaleDetailVO flashSaleDetailVO;
    private long listLoadedAt = SystemClock.elapsedRealtime();
    /**
     * One timer for the whole adapter, cancelled before each rebind replaces it.
     */
    private CountDownTimer countDownTimerA;
    private int mCount = -1;
    private int mLayoutId = -1;
    private int mViewTypeItem = -1;
    private BaseActivity mContext;
    BaseFragmentV4 baseFragmentV4;
    private LayoutHelper mLayoutHelper;

    /**
     * Parses strings after 'T' becomes '_', in the device's default time zone.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS", Locale.CHINA);
    private String navigationUrl;

    public BaseFlashDDelegateAdapter(BaseActivity mContext, BaseFragmentV4 baseFragmentV4, LayoutHelper mLayoutHelper, int mLayoutId, int mCount, int viewTypeItem, FlashSaleDetailVO flashSaleDetailVO, String navigationUrl) {
        this.mContext = mContext;
        this.baseFragmentV4 = baseFragmentV4;
        this.mCount = mCount;
        this.mLayoutHelper = mLayoutHelper;
        this.mLayoutId = mLayoutId;
        this.mViewTypeItem = viewTypeItem;
        this.flashSaleDetailVO = flashSaleDetailVO;
        this.navigationUrl = navigationUrl;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == mViewTypeItem) {
            return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        final String strTop;
        long countDown;
        // Starts false, so a parse failure keeps the "until start" prefix and a zero countDown.
        Boolean isFlashA = false;
        // Requires the VO's current-time string even though currentTime comes from severTime or
        // the device clock.
        if (flashSaleDetailVO != null && !TextUtils.isEmpty(flashSaleDetailVO.getCurrentTime()) && !TextUtils.isEmpty(flashSaleDetailVO.getStartTime()) && !TextUtils.isEmpty(flashSaleDetailVO.getEndTime())) {
            countDown = 0;
            long currentTime;
            long startTime;
            long endTime;
            try {
                startTime = simpleDateFormat.parse(flashSaleDetailVO.getStartTime().replace("T", "_")).getTime();//活动开始时间
                endTime = simpleDateFormat.parse(flashSaleDetailVO.getEndTime().replace("T", "_")).getTime();//活动结束时间
                // With no server time the device clock is used as is; otherwise server time is
                // aged by the elapsed realtime since setMflashSaleList, for example server time +
                // 30 000 ms half a minute later.
                if (TextUtils.isEmpty(severTime)) {
                    currentTime = System.currentTimeMillis();//当前系统时间
                } else {
                    currentTime = simpleDateFormat.parse(severTime.replace("T", "_")).getTime()
                            + SystemClock.elapsedRealtime() - listLoadedAt;//服务器当前时间
                }
                // Exclusive bounds. Example: start 10 000, end 70 000, current 40 000 → running
                // with 30 000 ms left; current 5 000 → 5 000 ms until start; current 80 000 →
                // countDown −70 000.
                if (currentTime > startTime && currentTime < endTime) {//活动进行中
                    isFlashA = true;
                    countDown = endTime - currentTime;//距离结束的时间
                } else {
                    countDown = startTime - currentTime;//距离开始的时间
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            strTop = isFlashA ? "距离结束还有" : "距离开始还有";
            if (countDownTimerA != null) {
                countDownTimerA.cancel();
            }
            // A zero or negative duration makes start() call onFinish at once, which triggers the
            // reload.
            countDownTimerA = new CountDownTimer(countDown, 1000) {
                public void onTick(long l) {
                    // The first four comma-separated parts fill the day, hour, minute and second
                    // views.
                    String timeStr = ToolsUtil.getCountTimeByLongForCouponCenter(l);
                    String[] times = timeStr.split(",");
                    holder.setText(R.id.days_tv, strTop + times[0] + "天");
                    holder.setText(R.id.hours_tv, times[1]);
                    holder.setText(R.id.minutes_tv, times[2]);
                    holder.setText(R.id.seconds_tv, times[3]);
                }

                public void onFinish() {
                    if (baseFragmentV4 instanceof HomeMainFragment) {//通知主页刷新
                        ((HomeMainFragment) baseFragmentV4).getFlashSaleD();
                    }
                }
            };
            countDownTimerA.start();
        } else {//暂无数据
            holder.setText(R.id.days_tv, "活动已结束");
            holder.setText(R.id.hours_tv, "00");
            holder.setText(R.id.minutes_tv, "00");
            holder.setText(R.id.seconds_tv, "00");
        }
        // Width passed to the inner adapter: 31.6% of the screen width minus 12 dp on each side.
        // For example, 1080 px with 12 dp = 36 px gives (1080 − 72) × 0.316 = 318.5, truncated to
        // 318.
        final int itemRealWidth = (int) ((AppStatic.screenWidth - ToolsUtil.dip2px(mContext, 12) * 2) * 0.316f);
        if (flashSaleDetailVO != null && flashSaleDetailVO.getFlashSaleList() != null) {
            // The inner list and its adapter are set up whenever this holder's list does not show
            // the adapter yet; later binds hand the current list to the existing adapter.
            RecyclerView recyclerView = holder.getView(R.id.flash_sale_d_recycler_view);
            // The width only reaches the inner adapter here, when it is created; the setNewData
            // path keeps the width the adapter was built with.
            if (adapter == null || recyclerView.getAdapter() != adapter) {
                recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                adapter = new HomeFlashSaleDAdapter(mContext, baseFragmentV4, flashSaleDetailVO.getFlashSaleList(), itemRealWidth);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Indexes the field's list as it is at click time and remembers the
                        // product for gotoProductDetail.
                        productTabBean = flashSaleDetailVO.getFlashSaleList().get(position);
                        // The ids and name become strings through concatenation, so a null object
                        // arrives as "null".
                        HomeOnclickItem.homeOnclickProductItemListen(mContext, productTabBean.getProductVariantID() + "", productTabBean.getPromotionID() + "", "0", productTabBean.getPromotionName() + "", UMonUtils.FlashSale());
                        UMonUtils.UMonEvent(mContext, UMonUtils.FlashSale(), "限时抢", "");
                    }
                });
                recyclerView.setAdapter(adapter);
            } else {
                // The holder still shows this adapter, so only the product list is replaced.
                adapter.setNewData(flashSaleDetailVO.getFlashSaleList());
            }
        }
        // Unlike the header-only variant, there is no "ended" dialog; either branch opens a
        // destination.
        holder.getView(R.id.top_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(navigationUrl)) {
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
        // Fixed at construction, whatever the data holds.
        return mCount;
    }

    public void cancelTimer() {
        if (countDownTimerA != null) countDownTimerA.cancel();
    }

    /**
     * Last product clicked in the inner list; null until the first click.
     */
    FlashSaleDetailVO.FlashSaleListBean productTabBean;

    /**
     * Opens the last clicked product again; does nothing before any click.
     */
    public void gotoProductDetail() {
        if (productTabBean != null)
            HomeOnclickItem.homeOnclickProductItemListen(mContext, productTabBean.getProductVariantID() + "", productTabBean.getPromotionID() + "", "0", productTabBean.getPromotionName() + "", UMonUtils.FlashSale());
    }
}
