/*
 * Shows the details of one club activity on a pager page, using data the hosting
 * ClubActivityDetailActivity has already loaded instead of fetching its own. onAttach keeps the
 * host, initViews binds the labels and the web view, and fetchData fills them from the first row
 * of the host's info Table1 list, so the host's info must be set before fetchData runs.
 */
package com.valnorix.shop.newclub.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BasePagerFragment;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.ScrollWebView;
import com.valnorix.shop.newclub.handler.ClubActivityDetailActivity;
import com.valnorix.shop.newclub.vo.ClubActivityDetailInfo;

public class ClubActivityDetailFragment extends BasePagerFragment {

    private static final String ITEM_CONTENT = "ClubActivityDetailFragment";

    ScrollWebView webView;
    TextView activityTimeTv;
    TextView activityPlaceTv;
    TextView activityNumTv;
    TextView activityEndTimeTv;
    TextView activitySponsorTv;

    /**
     * Host captured in onAttach; its info field is the only data source for fetchData.
     */
    ClubActivityDetailActivity activityDetailActivity;

    ClubActivityDetailInfo.Table1Bean table1Bean;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if this fragment is attached to any other activity
        // type.
        activityDetailActivity = (ClubActivityDetailActivity) activity;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_club_activity_detail;
    }

    @Override
    protected void initViews(View view) {
        webView = view.findViewById(R.id.webview);
        activityTimeTv = view.findViewById(R.id.activity_time_tv);
        activityPlaceTv = view.findViewById(R.id.activity_place_tv);
        activityNumTv = view.findViewById(R.id.activity_num_tv);
        activityEndTimeTv = view.findViewById(R.id.activity_end_time_tv);
        activitySponsorTv = view.findViewById(R.id.activity_sponsor_tv);
    }

    @Override
    public void fetchData() {
        // Only the first Table1 row is shown; get(0) throws on an empty list, so the host must
        // supply at least one row.
        table1Bean = activityDetailActivity.info.getTable1().get(0);
        if (table1Bean != null) {
            // ToolsUtil.returnYMDHM formats the start and end times separately, and a fixed
            // separator joins them into one line.
            activityTimeTv.setText(ToolsUtil.returnYMDHM(table1Bean.getActivityStartDateTime()) + " \u5230 " + ToolsUtil.returnYMDHM(table1Bean.getActivityEndDateTime()));
            activityPlaceTv.setText(table1Bean.getActivityAddress());
            // Shown as applied count over maximum, so 12 applied of 30 reads "12/30".
            activityNumTv.setText(table1Bean.getApplyUserQty() + "/" + table1Bean.getMaxUserQty());
            activityEndTimeTv.setText("" + ToolsUtil.returnYMDHM(table1Bean.getApplyEndDateTime()));
            activitySponsorTv.setText(table1Bean.getSponsor());
            // The HTML body is loaded inline as UTF-8 text/html with an empty base URL.
            webView.loadDataWithBaseURL("", table1Bean.getHtmlContent(), "text/html", "UTF-8", "");
        }
    }

}
