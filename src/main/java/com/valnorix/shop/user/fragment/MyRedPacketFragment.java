/*
 * Shows the customer's cash red packets as a paged list with pull-to-refresh and load-more. The
 * base recycler fragment drives the request, paging and list; this class supplies the endpoint,
 * the ActivityType=Cash parameter, parsing of the JSON into RedPacketVOList's table, and the
 * empty-state view. The inner adapter binds each row using the outer number and date formatters.
 * It picks a colour, image and button label from the status key and channel flag. When tapped, the
 * row opens HomeActivity with a product category or shows an alert. The formatters are created
 * before super.initViews so they exist by the time rows are bound.
 */
package com.valnorix.shop.user.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseRecyclerViewFragment;
import com.valnorix.shop.cart.vo.RedPacketVO;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.user.vo.RedPacketVOList;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyRedPacketFragment extends BaseRecyclerViewFragment {

    // 时间格式化
    private SimpleDateFormat simpleDateFormat;
    private DecimalFormat decimalFormat;

    @Override
    protected void initViews(View view) {
        // The pattern puts an underscore between date and time, and convert replaces the "T" in
        // server timestamps with "_" so the text matches this pattern.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
        // With '#' digits only, up to 11 fractional digits are kept and trailing zeros and a bare
        // point are dropped: 50.0 gives "50", 12.50 gives "12.5".
        decimalFormat = new DecimalFormat("###################.###########");   // 去掉小数点后多余的零
        super.initViews(view);
        needRefreshAndLoadMore();   // 开启下拉刷新上加载更多
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new RedPacketAdapter(R.layout.item_red_packet_in_wallet, getList());
    }

    @Override
    public List parseList(String json) {
        return JsonUtils.jsonToObject(json, RedPacketVOList.class).getTable();
    }

    @Override
    public View setEmptyView() {
        return new CommonEmptyView(getContext(), getResources().getDrawable(R.drawable.no_data_hongbao), getString(R.string.no_data_hongbao));
    }

    @Override
    public HttpParams setParams(int currentPage, int pageSize) {
        HttpParams params = new HttpParams();
        params.put("ActivityType", "Cash");
        return params;
    }

    @Override
    public String setUrl() {
        return "/promotion/PromotionCouponForCustomer.ashx";
    }

    // 钱包中红包列表的adapter
    private class RedPacketAdapter extends BaseQuickAdapter<RedPacketVO, BaseViewHolder> {

        /**
         * Output format for the validity range. Input is parsed by the outer simpleDateFormat and
         * re-rendered with dots.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

        RedPacketAdapter(int layoutResId, List<RedPacketVO> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RedPacketVO item) {
            double minSpending = item.getMinSpending();
            // The threshold is compared with exactly zero; for example 100.0 becomes "满100可用" and
            // 0.0 becomes "无门槛使用".
            helper.setText(R.id.tv_red_packet_name, minSpending == 0 ? "无门槛使用" : String.format(Locale.CHINA, "满%s可用", decimalFormat.format(minSpending)));
            helper.setText(R.id.tv_red_packet_face_value, String.format(Locale.CHINA, "¥%s", decimalFormat.format(item.getFaceValue())));
            // In this adapter library, setGone(id, visible) shows the view when the flag is true,
            // so the source line appears only for a non-empty source; the text below is still set
            // either way.
            helper.setGone(R.id.tv_club_red_packet_source, !TextUtils.isEmpty(item.getSource()));
            helper.setText(R.id.tv_club_red_packet_source, String.format(Locale.CHINA, "来源：%s", item.getSource()));

            String startString = item.getEffectiveStartDate().replace("T", "_");
            String endString = item.getEffectiveEndDate().replace("T", "_");
            // If either date fails to parse, the exception is printed and the date text of this
            // row is not updated.
            try {
                Date start = simpleDateFormat.parse(startString);
                Date end = simpleDateFormat.parse(endString);
                helper.setText(R.id.tv_red_packet_start_end_date, "有效期：" + String.format(Locale.CHINA, "%s-%s", sdf.format(start), sdf.format(end)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            ImageView ivRedPacket = helper.getView(R.id.iv_red_packet);
            TextView tvUseNow = helper.getView(R.id.tv_red_packet_use_now);
            /**
             * (0, "正常"),
             * (-1, "过期"),
             * (-2, "未开始"),
             * (1, "使用")
             */
            int status = item.getPromotionCouponActivityStatusKey();
            // The red, usable look requires both status 0 and availability on the current channel;
            // every other combination falls through to the grey branch.
            if (status == 0 && item.getIsCurrentChannel() == 1) {   // IsCurrentChannel 用于判断是否在当前渠道可用
                helper.setTextColor(R.id.tv_red_packet_face_value, getResources().getColor(R.color.red_f3));    // 满足可用时 面值为红色
                ivRedPacket.setImageResource(R.drawable.red_envelope);
                tvUseNow.setBackgroundResource(R.drawable.bg_rectangle_red);
                tvUseNow.setText("去使用");
            } else {
                helper.setTextColor(R.id.tv_red_packet_face_value, getResources().getColor(R.color.grey6a));   // 不可用时面值则显示灰色
                ivRedPacket.setImageResource(R.drawable.red_envelope_disable);
                tvUseNow.setBackgroundResource(R.drawable.bg_rectangle_disable);
                tvUseNow.setText("不可用");
                // The grey branch first sets "不可用", and the switch then overrides it by status.
                // Status 0 on another channel keeps "不可用". Status -2 restores the normal envelope
                // image but keeps the disabled button background.
                switch (status) {
                    case 1:
                        tvUseNow.setText("已使用");
                        break;
                    case -1:
                        tvUseNow.setText("已过期");
                        break;
                    case -2:
                        ivRedPacket.setImageResource(R.drawable.red_envelope);
                        tvUseNow.setText("未开始");
                        break;
                    default:
                        break;
                }
            }
            // A new listener is set on every bind, so a recycled view reacts for its current item;
            // taps do nothing unless the status is 0.
            tvUseNow.setOnClickListener(v -> {
                if (status == 0) {
                    if (item.getIsCurrentChannel() == 1) {
                        Intent intent = new Intent(mContext, HomeActivity.class);
                        String productCategory = item.getProductCategory();
                        if (!TextUtils.isEmpty(productCategory)) {
                            intent.putExtra("categoryPage", productCategory);
                        } else {
                            // An empty string is passed when there is no category, so HomeActivity
                            // always receives the categoryPage extra.
                            intent.putExtra("categoryPage", "");
                        }
                        gotoOther(intent);
                    } else {
                        // 若在当前渠道不可用 点击时给出提示
                        acitivity.SimpleAlertDialog("提示", "该红包在当前渠道不可用\n" + item.getActivityName(), "确定", "");
                    }
                }
            });
        }
    }

}
