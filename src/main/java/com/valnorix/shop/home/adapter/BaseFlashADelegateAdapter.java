/*
 * Binds one home-page flash-sale block inside a vlayout DelegateAdapter: a countdown header, a
 * horizontal list of sale products and a tappable top bar. The countdown length comes from the
 * start, end and server-current times in the first header row. The server time is advanced by the
 * elapsedRealtime gap since the list was set, either at construction or through setMflashSaleList.
 * Every bind cancels and replaces the single shared timer, and when the timer finishes a
 * HomeMainFragment host is asked to fetch flash-sale A again. A product click records that product
 * so gotoProductDetail can repeat the same navigation later.
 */
package com.valnorix.shop.home.adapter;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.valnorix.shop.home.handler.FlashSaleABActivity;
import com.valnorix.shop.home.vo.FlashSaleList;
import com.valnorix.shop.home.vo.HomeOnclickItem;
import com.valnorix.shop.web.PopADCommandDealer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** 限时抢 */
public class BaseFlashADelegateAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private BaseActivity mContext;
    private LayoutHelper mLayoutHelper;
    private int mCount = -1;
    private int mLayoutId = -1;
    private int mViewTypeItem = -1;
    FlashSaleList.FlashSaleProductsBean.DataSetBean.TableBeanX productTabBean;
    /**
     * Server timestamps separate date and time with 'T'. Each one has that replaced by '_' before
     * parsing so it matches this pattern.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss.SSS", Locale.CHINA);

    private CountDownTimer countDownTimerA;
    HomeFlashSaleAAdapter adapter;
    private FlashSaleList mflashSaleList;
    /**
     * Monotonic time at which the current list arrived, used to work out how far the server clock
     * has moved since then.
     */
    private long listLoadedAt = SystemClock.elapsedRealtime();
    BaseFragmentV4 baseFragmentV4;
    private String navigationUrl;

    public FlashSaleList getMflashSaleList() {
        return mflashSaleList;
    }

    /**
     * The load time is reset together with the list, so a new server current time is not pushed
     * forward by time that passed before it arrived.
     */
    public void setMflashSaleList(FlashSaleList mflashSaleList) {
        this.mflashSaleList = mflashSaleList;
        this.listLoadedAt = SystemClock.elapsedRealtime();
    }

    public BaseFlashADelegateAdapter(BaseActivity context, BaseFragmentV4 baseFragmentV4,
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
        // Only the configured view type gets a holder inflated from mLayoutId.
        if (viewType == mViewTypeItem) {
            holder = new BaseViewHolder(
                    LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The countdown runs only when there is at least one header row; otherwise the else branch
        // shows the ended state.
        if (mflashSaleList != null && mflashSaleList.getFlashSaleHeader() != null &&
                mflashSaleList.getFlashSaleHeader().getTable().size() > 0) {
            FlashSaleList.FlashSaleHeaderBean.TableBean table = mflashSaleList.getFlashSaleHeader().getTable().get(0);
            long timemin = 0;//计时时间
            Boolean isOn = false;
            try {
                long StartTime = simpleDateFormat.parse(table.getEffectiveStartDate().replace("T", "_")).getTime();
                long EndTime = simpleDateFormat.parse(table.getEffectiveEndDate().replace("T", "_")).getTime();
                // Server time plus local elapsed time keeps a later rebind accurate. For example,
                // a bind 5,000 ms after the list loaded adds 5,000 ms to the server's current
                // time. elapsedRealtime is not affected by changes to the device clock.
                long CurrentTime = simpleDateFormat.parse(table.getCurrentTime().replace("T", "_")).getTime()
                        + SystemClock.elapsedRealtime() - listLoadedAt;
                // The bounds are strict. With start 1,000,000, end 4,600,000 and current
                // 2,000,000, the sale is on and the timer runs 2,600,000 ms until the end. After
                // the end, or on a parse failure that leaves timemin at 0, the value is zero or
                // negative. CountDownTimer then calls onFinish at once, which triggers the
                // refetch.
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
            // Only one timer may update the views, so the previous one is stopped before a rebind
            // creates a new one.
            if (countDownTimerA != null) {
                countDownTimerA.cancel();
            }
            countDownTimerA = new CountDownTimer(timemin, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The formatted string is split on commas, and its first four parts fill the
                    // day, hour, minute and second fields.
                    String[] time = ToolsUtil.getCountTimeByLongForCouponCenter(millisUntilFinished).split(",");
                    holder.setText(R.id.days_tv, strTop + time[0] + "天");
                    holder.setText(R.id.hours_tv, time[1]);
                    holder.setText(R.id.minutes_tv, time[2]);
                    holder.setText(R.id.seconds_tv, time[3]);
                }

                @Override
                public void onFinish() {
                    // Only a HomeMainFragment host reloads when the countdown ends; with any other
                    // host the header stays as it last showed.
                    if (baseFragmentV4 instanceof HomeMainFragment) {
                        ((HomeMainFragment) baseFragmentV4).getFlashSaleA();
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
        // Image height is the screen width minus twice the 12dp side margin, times 0.316. If the
        // width is 1080 px and dip2px gives 36 px, this is (1080 - 72) * 0.316 = 318.528,
        // truncated to 318.
        int imageHeight = (int) ((AppStatic.screenWidth - ToolsUtil.dip2px(mContext, 12) * 2) * 0.316f);
        if (mflashSaleList != null && mflashSaleList.getFlashSaleProducts() != null
                && mflashSaleList.getFlashSaleProducts().getDataSet() != null) {
            // The inner list and its adapter are set up whenever this holder's list does not show
            // the adapter yet; later binds hand it the current table list.
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.flash_sale_a_recycler_view);
            if (adapter == null || recyclerView.getAdapter() != adapter) {
                LinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(mLayoutManager);
                adapter = new HomeFlashSaleAAdapter(mContext, baseFragmentV4,
                        mflashSaleList.getFlashSaleProducts()
                                .getDataSet().getTable(), imageHeight);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The click reads the table from mflashSaleList at click time, not from
                        // the list the adapter was built with. It stores the product so
                        // gotoProductDetail can reuse it.
                        productTabBean = mflashSaleList.getFlashSaleProducts()
                                .getDataSet().getTable().get(position);
                        HomeOnclickItem.homeOnclickProductItemListen(mContext, "" + productTabBean.getProductVariantID(),
                                "" + productTabBean.getPromotionID(), "0", "" + productTabBean.getPromotionName(), UMonUtils.FlashSale());
                        UMonUtils.UMonEvent(mContext, UMonUtils.FlashSale(), "限时抢", "");
                    }
                });
                recyclerView.setAdapter(adapter);
            } else {
                // Only the data is replaced here; the imageHeight passed when the adapter was
                // built is kept.
                adapter.setNewData(mflashSaleList.getFlashSaleProducts().getDataSet().getTable());
            }
        }
        // An empty navigationUrl opens the native flash-sale screen and logs an event. Any other
        // value is handed to PopADCommandDealer.
        holder.getView(R.id.top_layout).setOnClickListener(new View.OnClickListener() {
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
        // Every position uses the same view type, which is the one onCreateViewHolder inflates.
        return mViewTypeItem;
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    /**
     * Cancelling also stops onFinish, so no refetch is triggered after this call.
     */
    public void cancelTimer() {
        if (countDownTimerA != null) {
            countDownTimerA.cancel();
        }
    }

    // 跳转到最近点击的商品详情
    public void gotoProductDetail() {
        // Does nothing until a product has been clicked. Unlike the click itself, it logs no UMon
        // event.
        if (productTabBean != null) {
            HomeOnclickItem.homeOnclickProductItemListen(mContext, "" + productTabBean.getProductVariantID(),
                    "" + productTabBean.getPromotionID(), "0", "" + productTabBean.getPromotionName(), UMonUtils.FlashSale());
        }
    }
}
