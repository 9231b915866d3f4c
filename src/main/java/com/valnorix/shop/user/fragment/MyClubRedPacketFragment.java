/*
 * Shows the customer's brand-club red packets as a list that can refresh and load more, fetching
 * rows from the club cash-coupon endpoint for the current branch and parsing the reply's table
 * into BrandClubRedPacketVO items. The inner adapter binds each row by its unpack state (-1, 0, 1
 * or anything else), which decides the visible views, the button's label and colours, and what a
 * tap does. For state 1, a tap made after the unpack time posts an unpack request and shows the
 * result in a dialog. Closing that dialog reloads the list. Every row binding uses the two
 * formatter fields.
 */
package com.valnorix.shop.user.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseRecyclerViewFragment;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.newclub.view.NewClubDialog;
import com.valnorix.shop.user.handler.MyClubCouponDetailActivity;
import com.valnorix.shop.user.vo.BrandClubRedPacketVO;
import com.valnorix.shop.user.vo.ClubRedPacketDataVO;
import com.valnorix.shop.user.vo.UnpackCouponResult;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 品牌俱乐部红包
 */
public class MyClubRedPacketFragment extends BaseRecyclerViewFragment {

    /**
     * Parses the server's unpack time once its "T" separator has been swapped for "_"; it is
     * created once and reused for every row.
     */
    private SimpleDateFormat simpleDateFormat;
    /**
     * Uses no grouping and up to eleven fraction digits and drops trailing zeros, so an unused
     * amount of 12.50 prints as "12.5" and 3.0 prints as "3".
     */
    private DecimalFormat decimalFormat;

    @Override
    protected void initViews(View rootView) {
        // Both formatters are set before the base setup runs because the adapter's convert reads
        // them for every row it binds.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
        decimalFormat = new DecimalFormat("###################.###########");
        super.initViews(rootView);
        needRefreshAndLoadMore();
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new ClubRedPacketAdapter(R.layout.item_club_red_packet_in_wallet,getList());
    }

    @Override
    public List parseList(String data) {
        // Only the table list of the parsed reply becomes the page's rows.
        ClubRedPacketDataVO vo = JsonUtils.jsonToObject(data, ClubRedPacketDataVO.class);
        return vo.getTable();
    }

    @Override
    public View setEmptyView() {
        CommonEmptyView emptyView = new CommonEmptyView(getContext(), getResources().getDrawable(R.drawable.no_data_hongbao), getString(R.string.no_data_hongbao));
        return emptyView;
    }

    @Override
    public HttpParams setParams(int page, int size) {
        // Only the branch ID from the current city state is sent; the page and size arguments are
        // not added here.
        HttpParams params = new HttpParams();
        params.put("BranchID",String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        return params;
    }

    @Override
    public String setUrl() {
        return "/BrandClub/BrandClub_GetCashCoupon_ByCustomerID.ashx";
    }

    class ClubRedPacketAdapter extends BaseQuickAdapter<BrandClubRedPacketVO, BaseViewHolder> {

        public ClubRedPacketAdapter(int layoutResId, List<BrandClubRedPacketVO> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BrandClubRedPacketVO item) {
            boolean unpackTime = false;
            try {
                // The time is read in the device's default time zone and compared with the current
                // clock. If parsing fails, unpackTime stays false and a state-1 tap is treated as
                // too early.
                long time = simpleDateFormat.parse(item.getUnpackTime().replace("T", "_")).getTime();
                unpackTime = System.currentTimeMillis() >= time;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // In this holder's setGone the boolean says whether the view is shown. The date row
            // and its divider show for every state except 0, the face value and detail link show
            // only for state -1, and the unpack info shows only for state 0.
            helper.setGone(R.id.ll_red_packet_start_end_date, item.getUnpackState() != 0);
            helper.setGone(R.id.divider_line_view, item.getUnpackState() != 0);
            helper.setGone(R.id.tv_red_packet_face_value, item.getUnpackState() == -1);
            helper.setGone(R.id.tv_see_detail, item.getUnpackState() == -1);
            helper.setGone(R.id.tv_red_packet_unpack_info, item.getUnpackState() == 0);
            helper.setText(R.id.tv_brand_short_name, item.getBrandClubShortName());
            helper.setText(R.id.tv_club_red_packet_name, "无门槛使用");
            helper.setText(R.id.tv_club_red_packet_qty, String.format(Locale.CHINA, "x%d", item.getQty()));
            helper.setText(R.id.tv_red_packet_unpack_info, item.getUnpackInfo());
            // The source line is shown only when the source text is non-empty.
            helper.setGone(R.id.tv_club_red_packet_source, !TextUtils.isEmpty(item.getSource()));
            helper.setText(R.id.tv_club_red_packet_source, String.format(Locale.CHINA, "来源：%s", item.getSource()));
            helper.setText(R.id.tv_red_packet_face_value, String.format(Locale.CHINA, "¥%s", decimalFormat.format(item.getUnusedAmount())));
            try {
                // Keeps the date part before "T" of each date and turns its dashes into dots,
                // giving "yyyy.MM.dd - yyyy.MM.dd". A missing date throws, and the catch below
                // hides the row and the divider instead.
                String dateRange = item.getCouponStartDate().split("T")[0].replaceAll("-", ".") + " - " + item.getCouponEndDate().split("T")[0].replaceAll("-", ".");
                helper.setText(R.id.tv_red_packet_start_end_date, String.format(Locale.CHINA, "有效期：%s", dateRange));
            } catch (Exception e) {
                helper.setGone(R.id.ll_red_packet_start_end_date, false);
                helper.setGone(R.id.divider_line_view, false);
                e.printStackTrace();
            }
            TextView unpackView = (TextView) helper.getView(R.id.tv_red_packet_unpack);
            String unpackViewText;
            boolean boxVisibility;
            // State -1 shows "去使用" only while some amount is unused, 0 shows "待拆包", and 1 shows
            // "拆包". Any other state hides the button and disables the packet image.
            switch (item.getUnpackState()) {
                case -1:
                    boxVisibility = item.getUnusedAmount() > 0;
                    unpackViewText = "去使用";
                    break;
                case 0:
                    boxVisibility = true;
                    unpackViewText = "待拆包";
                    break;
                case 1:
                    unpackViewText = "拆包";
                    boxVisibility = true;
                    break;
                default:
                    unpackViewText = "";
                    boxVisibility = false;
                    break;
            }
            helper.getView(R.id.iv_red_packet).setEnabled(boxVisibility);
            unpackView.setVisibility(boxVisibility ? View.VISIBLE : View.GONE);
            unpackView.setText(unpackViewText);
            // State 0 gets a grey background with white text; every other state gets yellow with
            // black text.
            unpackView.setBackgroundResource(item.getUnpackState() == 0 ? R.drawable.bg_rectangle_grey : R.drawable.bg_rectangle_yellow);
            unpackView.setTextColor(item.getUnpackState() == 0 ? Color.WHITE : Color.BLACK);
            // The listener keeps this bind-time result, so whether the unpack time has passed is
            // decided when the row was bound, not when it is tapped.
            final boolean finalUnpackTime = unpackTime;
            unpackView.setOnClickListener(v -> {
                Intent intent;
                switch (item.getUnpackState()) {
                    case -1:
                        // Goes to the home screen with homePage 1 and closes the hosting activity
                        // if one is attached.
                        intent = new Intent(getContext(), HomeActivity.class);
                        intent.putExtra("homePage", 1);
                        gotoOther(intent);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        break;
                    case 1:
                        if (finalUnpackTime) {
                            // SelectDate is the date part of the coupon start date; BranchID and
                            // BrandClubID pick the packet to open.
                            request("/BrandClub/BrandClub_CashCoupon_UnPack.ashx")
                                    .params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()))
                                    .params("BrandClubID", "" + item.getBrandClubID())
                                    .params("SelectDate", item.getCouponStartDate().split("T")[0])
                                    .execute(new HttpCallBack<UnpackCouponResult>(acitivity, true, false, false) {
                                        @Override
                                        public void onSuccess(UnpackCouponResult unpackCouponResult) {
                                            // Only the first result row is shown in the dialog; an
                                            // empty or missing table shows nothing.
                                            if (unpackCouponResult != null && unpackCouponResult.getTable() != null && unpackCouponResult.getTable().size() > 0) {
                                                NewClubDialog newClubDialog = new NewClubDialog(acitivity);
                                                newClubDialog.buildUnpackDialog(unpackCouponResult.getTable().get(0), new NewClubDialog.OnCloseListener() {
                                                    @Override
                                                    public void onClose() {
                                                        // Reloading after the dialog closes lets the row
                                                        // show its new unpack state.
                                                        onRefresh();
                                                    }
                                                }).show();
                                            }
                                        }

                                        @Override
                                        public void onError(ApiException e) {
                                            super.onError(e);
                                            toast(e.getMessage());
                                        }
                                    });
                        } else {
                            toast("还未到拆包时间");
                        }
                        break;
                    case 0:
                        // State 0 always gets the not-yet-time toast without checking the clock.
                        toast("还未到拆包时间");
                        break;
                }
            });
            ((TextView)helper.getView(R.id.tv_see_detail)).setOnClickListener(v->{
                // The whole row item goes to the detail screen as a Serializable extra under the
                // key "BrandClubRedPacketVO".
                Intent intent = new Intent(acitivity,MyClubCouponDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("BrandClubRedPacketVO",item);
                intent.putExtras(bundle);
                gotoOther(intent);
            });
        }
    }
}
