/*
 * Shows a paged list of a brand club's lucky-draw activities by overriding BaseClubTabFragment's
 * hooks for endpoint, request parameters, JSON parsing, adapter, item spacing and refresh header.
 * The club ID goes from newInstance into the fragment arguments, is read back in initViews, and is
 * then sent with each page request. When hosted by HomeActivity the fragment uses another layout
 * and a white refresh header, and fades a top background image as the list scrolls. A tapped row
 * opens the draw page in a web view for a logged-in user and the login screen otherwise, and the
 * adapter's timers are cancelled in onDestroy.
 */
package com.valnorix.shop.club2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.adapter.MyClubLuckyDrawAdapter;
import com.valnorix.shop.club2.handler.ClubMainActivity;
import com.valnorix.shop.club2.vo.ClubLuckDrawVO;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.decoration.SpacesItemDecoration;
import com.valnorix.shop.common.view.refresh.MallRefreshHeader;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.web.CommonWebViewActivity;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.util.List;

public class MyClubLuckyDrawFragment extends BaseClubTabFragment {
    /**
     * Stores the club ID under the key branchClubId, which initViews reads back with a default of
     * 0; fragment arguments survive recreation, unlike plain fields.
     */
    public static MyClubLuckyDrawFragment newInstance(int clubId) {
        Bundle args = new Bundle();
        args.putInt("branchClubId", clubId);
        MyClubLuckyDrawFragment fragment = new MyClubLuckyDrawFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Club ID sent as BrandClubID in each page request; it stays 0 until initViews has run.
     */
    int branchClubId ;
    ImageView topBg;
    /**
     * Ten dp converted to pixels and used for both spacings. It is computed in customContentView,
     * so it must be set before setDividerItemDecoration builds the spacing, or the spacing is 0.
     */
    int dp10;//间隔
    @Override
    public int customContentView() {
        dp10 = ToolsUtil.dip2px(acitivity, 10);
        // Only the HomeActivity layout holds the top_bg image, and initViews looks it up in the
        // same case alone.
        if (getActivity() instanceof HomeActivity) {
            return R.layout.fragment_base_club_recyclerview;
        } else {
            return super.customContentView();
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        branchClubId =  getArguments().getInt("branchClubId",0);

        if (getActivity() instanceof HomeActivity) {
            topBg = (ImageView)view.findViewById(R.id.top_bg);
            // Fades the top background out over the first 300 pixels of vertical scroll.
            getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The fade is skipped while the list is empty.
                    if(getList().size()>0){
                        int distance = ToolsUtil.getScollYDistance(getLayoutManager());
                        if(distance<=0){
                            topBg.setAlpha(1f);
                        }else if(distance>0&&distance<=300){
                            // Linear fade: at a distance of 150 the alpha is 1 - 150/300 = 0.5,
                            // and at 300 it reaches 0, which matches the branch beyond.
                            topBg.setAlpha(((float)1-(float)distance/300f));
                        }else{
                            topBg.setAlpha(0f);
                        }
                    }
                }
            });
        }
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        // The adapter is built on the fragment's own list object, so rows read through getList and
        // through the adapter are the same.
        return new MyClubLuckyDrawAdapter(acitivity, getList());
    }

    @Override
    public List parseList(String result) {
        // The response JSON maps to ClubLuckDrawVO, and its table becomes this page's rows.
        ClubLuckDrawVO vo = JsonUtils.jsonToObject(result, ClubLuckDrawVO.class);
        return vo.getTable();
    }

    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        SpacesItemDecoration spaces_1 = new SpacesItemDecoration(dp10, dp10);
        return spaces_1;
    }

    @Override
    public RefreshHeader setRefreshHeader() {
        if (getActivity() instanceof HomeActivity) {
            return new MallRefreshHeader(getActivity(), getResources().getColor(R.color.white));
        } else {
            return super.setRefreshHeader();
        }
    }

    @Override
    public HttpParams setParams(int pageIndex, int pageSize) {
        HttpParams params = new HttpParams();
        // BranchID comes from the app-wide city selection, while the club ID and paging values are
        // passed as decimal strings.
        params.put("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        params.put("BrandClubID", branchClubId + "");
        params.put("PageIndex", pageIndex + "");
        params.put("PageSize", pageSize + "");
        return params;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the adapter's timers so they do not outlive the fragment; the null check covers a
        // fragment destroyed before its adapter existed.
        MyClubLuckyDrawAdapter adapter = (MyClubLuckyDrawAdapter) getAdapter();
        if(adapter!=null){
            adapter.cancelAllTimers();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row is read from the fragment's list by position, so that list and the
        // adapter must stay in step.
        ClubLuckDrawVO.TableBean item = (ClubLuckDrawVO.TableBean) getList().get(position);
        if(AppStatic.isLogined()){
            // The URL carries the activity code as c, the customer ID as cid and the literal text
            // [accesstoken] as at, and the activity name becomes the page title.
            CommonWebViewActivity.goWebViewWithLogin(acitivity, AppConstant.luckyDrawUrl+"?c="+item.getLuckyDrawActivityCode()+"&cid="+ AppStatic.getUser().getCustomerID()+"&at=[accesstoken]",item.getActivityName());
        }else{
            // Guests are sent to the login screen instead of the draw page.
            gotoOther(UserLoginActivity2.class);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        // Only the author label is handled. It opens the club's main page and passes the row's
        // BrandClubID under CLUB_ID.
        switch (view.getId()){
            case R.id.author_tv:
                Intent intent = new Intent(acitivity, ClubMainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("CLUB_ID", ((ClubLuckDrawVO.TableBean)getAdapter().getData().get(position)).getBrandClubID());
                intent.putExtras(bundle);
                gotoOther(intent);

                break;
        }
    }

    @Override
    public String setUrl() {
        // Endpoint path of the lucky-draw list request.
        return "/BrandClub/BrandClub_LuckyDrawActivity_Select.ashx";
    }
}
