/*
 * Lists the customer's points exchange records in a pull-to-refresh list, loading them from the
 * user service 10 per page. Each time the activity resumes, and on each pull-to-refresh, it
 * reloads page 1; load-more advances currentPage and requests the next page. Each successful page
 * is appended to listToShow, which the adapter then displays. The footer text, the load-more
 * switch and the empty-state view are updated from the page size and the total size. A failed
 * load-more moves currentPage back, so the same page is requested again next time.
 */
package com.valnorix.shop.user.handler;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.service.CustomerPointExchangeListCallBackListener;
import com.valnorix.shop.user.service.UserServiceImpl;
import com.valnorix.shop.user.view.PointsExchangeRecordItemLayout;
import com.valnorix.shop.user.vo.CostomerPointExchangeRecordVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.com.cctest.view.XListView;

public class PointsExchangeRecordListActivity extends BaseActivity implements XListView.IXListViewListener {

    private TopBarView topBar;
    private LinearLayout ll_no_record;
    private XListView xlv_exchenge_records;
    // 兑换记录适配器
    private ExchangeRecordAdapter adapter;
    /**
     * 1-based index of the last page requested; onRefresh and onPostResume reset it, and
     * onLoadMore increments it before asking.
     */
    private int currentPage = 1;
    private final int pageSize = 10;
    /**
     * Accumulates every page loaded since the last page-1 load; after the first success the
     * adapter shows this same list.
     */
    private ArrayList<CostomerPointExchangeRecordVO> listToShow = new ArrayList<CostomerPointExchangeRecordVO>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_exchange_records_list);
        initView();
    }

    private void initView() {
        ll_no_record = (LinearLayout) findViewById(R.id.ll_no_record);
        xlv_exchenge_records = (XListView) findViewById(R.id.xlv_exchenge_records);
        xlv_exchenge_records.setPullRefreshEnable(true);
        // Load-more stays off until the first successful response switches it on.
        xlv_exchenge_records.setPullLoadEnable(false);
        xlv_exchenge_records.setXListViewListener(this);
        ll_no_record.setVisibility(View.GONE);
        // Both the list and the empty view stay hidden until the first response, leaving only the
        // loading dialog.
        xlv_exchenge_records.setVisibility(View.GONE);
        topBar = (TopBarView) findViewById(R.id.topBar);
        topBar.setTitle("兑换记录");
        // The adapter starts with its own empty list; setList later swaps in listToShow.
        adapter = new ExchangeRecordAdapter(PointsExchangeRecordListActivity.this, new ArrayList<CostomerPointExchangeRecordVO>());
        xlv_exchenge_records.setAdapter(adapter);
        // 双击文字回到顶部
        ToolsUtil.onDoubleClick(topBar.tvTitle, new ToolsUtil.OnDoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                xlv_exchenge_records.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Builds a new service and listener for each call, and the final pageIndex tells each callback
     * which page it answers.
     */
    private void loadData(final int pageIndex) {
        UserServiceImpl userService = new UserServiceImpl();
        userService.setCustomerPointExchangeListCallBackListener(new CustomerPointExchangeListCallBackListener() {

            @Override
            public void onSuccess(ResultBusinessVO<List<CostomerPointExchangeRecordVO>> resultMode) {
                HideLoadingDialog();
                // Turned on for every success, then turned off again below when fewer than
                // pageSize records are shown in total.
                xlv_exchenge_records.setPullLoadEnable(true);
                // 控件显示
                xlv_exchenge_records.setVisibility(View.VISIBLE);
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                xlv_exchenge_records.setRefreshTime(format.format(new Date()));
                xlv_exchenge_records.stopLoadMore();
                xlv_exchenge_records.stopRefresh();
                List<CostomerPointExchangeRecordVO> list = resultMode.getData();
                // Page 1 clears the accumulated records so a refresh replaces them instead of
                // appending.
                if (pageIndex == 1) {
                    listToShow.clear();
                    xlv_exchenge_records.setFooterText("查看更多");
                }
                listToShow.addAll(list);
                adapter.setList(listToShow);
                adapter.notifyDataSetChanged();

                // E.g. a first page of 7 sets the last-page footer and, since the total of 7 is
                // below 10, disables load-more. An empty later page with 20 shown ends on "没有更多了",
                // because the later check overwrites the footer.
                if (list.size() < pageSize) {
                    xlv_exchenge_records.setFooterText("已经是最后一页了哦");
                }
                if (list.size() == 0 && listToShow.size() != 0) {
                    xlv_exchenge_records.setFooterText("没有更多了");
                }
                if (listToShow.size() < pageSize) {
                    xlv_exchenge_records.setPullLoadEnable(false);
                }
                // With no records at all, the empty view shows and dividers are set to zero
                // height.
                if (listToShow.size() == 0) {
                    ll_no_record.setVisibility(View.VISIBLE);
                    // 当没有记录的时候，清除分割线
                    xlv_exchenge_records.setDividerHeight(0);
                } else {
                    ll_no_record.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(ServiceException exception) {
                HideLoadingDialog();
                // Undoes the increment only if no newer request has changed currentPage; e.g.
                // load-more moved 2 to 3, page 3 fails, currentPage returns to 2 and the next
                // load-more asks for 3 again.
                if (pageIndex > 1 && currentPage == pageIndex) {
                    currentPage--;
                }
                // The empty-state view is shown on any failure, even when earlier records are
                // still listed.
                ll_no_record.setVisibility(View.VISIBLE);
                xlv_exchenge_records.setVisibility(View.VISIBLE);
                xlv_exchenge_records.stopLoadMore();
                xlv_exchenge_records.stopRefresh();
            }
        });
        // Page size 10 is passed as a literal equal to pageSize.
        userService.getCustomerPointExchangeList(pageIndex, 10);
    }

    @Override
    protected void onPostResume() {
        // onPostResume runs on every resume, so returning to this screen always reloads from page
        // 1.
        ShowLoadingDialog(this);
        // 从头开始读数据
        currentPage = 1;
        loadData(currentPage);
        super.onPostResume();
    }

    @Override
    public void onRefresh() {
        // 刷新
        currentPage = 1;
        loadData(currentPage);

    }

    @Override
    public void onLoadMore() {
        // 加载更多
        currentPage++;
        loadData(currentPage);
    }

    /**
     * 兑换记录适配器
     */
    public class ExchangeRecordAdapter extends BaseAdapter {

        private List<CostomerPointExchangeRecordVO> list;
        private Context context;

        @Override
        public int getCount() {
            return list.size();
        }

        public void setList(List<CostomerPointExchangeRecordVO> mList) {
            this.list = mList;
        }

        @Override
        public CostomerPointExchangeRecordVO getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public ExchangeRecordAdapter(Context context, List<CostomerPointExchangeRecordVO> list) {
            this.list = list;
            this.context = context;
        }

        /**
         * Reuses convertView when given, casting it because every row view this adapter returns is
         * a PointsExchangeRecordItemLayout.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PointsExchangeRecordItemLayout layout = null;
            CostomerPointExchangeRecordVO recordVO = list.get(position);
            if (convertView == null) {
                layout = new PointsExchangeRecordItemLayout(context);
            } else {
                layout = (PointsExchangeRecordItemLayout) convertView;
            }
            layout.setRecordVO(recordVO);
            return layout;
        }
    }
}
