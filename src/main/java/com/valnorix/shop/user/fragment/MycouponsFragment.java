/*
 * Lists the user's coupons in a ListView and loads them lazily, only once the view exists and the
 * fragment is visible. lazyLoad sets a callback on PromotionCouponSevice and requests the list. On
 * success, bindCouponsList replaces the contents of listCoupon in place; the adapter reads the
 * same list object. The bottom bar opens MycouponsFragmentActivityDialog to bind a code. A result
 * of 1001 carries the new coupon, which is inserted at the top. A tap on a usable coupon navigates
 * according to its jump type, and CouponAdapter styles each row from its status key and channel
 * flag.
 */
package com.valnorix.shop.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseFragmentV4;
import com.valnorix.shop.cart.vo.RedPacketVO;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.SectionServiceImpl;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.vo.SectionsVO;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.product.handler.ProductDetailActivity;
import com.valnorix.shop.product.handler.ProductSearchResultActivity;
import com.valnorix.shop.user.handler.GetMoreCouponActivity;
import com.valnorix.shop.user.service.PromotionCouponSevice;
import com.valnorix.shop.user.service.PromotionCouponSeviceCallBackListener;
import com.valnorix.shop.user.service.PromotionCouponSeviceImpl;
import com.valnorix.shop.user.vo.CouponVO;

import java.util.ArrayList;
import java.util.List;

public class MycouponsFragment extends BaseFragmentV4 implements View.OnClickListener, AdapterView.OnItemClickListener {
    RelativeLayout fragment_mycoupons;
    private SectionServiceImpl sectionService;
    ListView lvcouPonsList;
    RelativeLayout re_bottom, more_coupon_layout;
    List<SectionsVO> listSections;
    private CouponAdapter couponAdapter;
    private List<CouponVO> listCoupon;
    private int couponNumber;

    /**
     * 是否加载完成
     */
    private boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_mycoupons, container, false);
        fragment_mycoupons = (RelativeLayout) fragmentView.findViewById(R.id.fragment_mycoupons);
        re_bottom = (RelativeLayout) fragmentView.findViewById(R.id.re_bottom);
        re_bottom.setOnClickListener(this);
        more_coupon_layout = (RelativeLayout) fragmentView.findViewById(R.id.more_coupon_layout);
        more_coupon_layout.setOnClickListener(this);
        lvcouPonsList = (ListView) fragmentView.findViewById(R.id.lvcouPonsList);

        // The empty view is added to the ListView's parent because ListView.setEmptyView only
        // toggles visibility; the view has to be in the hierarchy to appear when the adapter is
        // empty.
        CommonEmptyView emptyView = new CommonEmptyView(getContext(), getResources().getDrawable(R.drawable.no_data_hongbao), getString(R.string.no_data_youhuiquan));
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        ((ViewGroup) lvcouPonsList.getParent()).addView(emptyView);
        lvcouPonsList.setEmptyView(emptyView);
        lvcouPonsList.setOnItemClickListener(this);
        listCoupon = new ArrayList<>();
        // The adapter keeps this same list reference, which is why bindCouponsList clears and
        // refills listCoupon instead of replacing the field.
        couponAdapter = new CouponAdapter(getActivity(), listCoupon);
        lvcouPonsList.setAdapter(couponAdapter);
        isPrepared = true;
        // Attempts the first load now that isPrepared is true; it still returns early while
        // isVisible is false.
        lazyLoad();
        return fragmentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_bottom:
                // Request code 1 is not checked later; onActivityResult reacts only to the result
                // code.
                startActivityForResult(new Intent(getActivity(),
                        MycouponsFragmentActivityDialog.class), 1);
                break;

            case R.id.more_coupon_layout:

                startActivity(new Intent(getActivity(), GetMoreCouponActivity.class));

                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(getTag(), "" + resultCode);
        // The dialog finishes with 1001 after a successful bind and 1002 otherwise; only 1001 is
        // handled, and every other code, including a cancel, changes nothing.
        switch (resultCode) {
            case 1001:
                // On 1001 the dialog always attaches the coupon under "BIND_COUPONS", so data is
                // not null-checked here.
                CouponVO couponVO = (CouponVO) data.getSerializableExtra("BIND_COUPONS");
                listCoupon.add(0, couponVO);
                // A copy of the list is passed, so clearing and re-adding keeps the new coupon
                // first.
                bindCouponsList(new ArrayList<>(listCoupon));
                break;
        }

        // The base class is called after the list update, for every result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    PromotionCouponSevice promotionCouponSevice = new PromotionCouponSeviceImpl();

    @Override
    protected void lazyLoad() {
        // Both flags must hold: isPrepared means the views exist, and isVisible comes from the
        // base fragment.
        if (!isPrepared || !isVisible) {
            return;
        }
        // The callback is set before GetList so the response has a receiver.
        promotionCouponSevice.setPromotionCouponGetListCallBackListener(new PromotionCouponSeviceCallBackListener() {
            @Override
            public void OnSuccess(List<CouponVO> data, List<RedPacketVO> listRedPacket, int totalCount) {
                // Only the coupon list is used; the red packet list and totalCount are ignored.
                bindCouponsList(data);
            }

            @Override
            public void OnFailure(ServiceException exception) {
                toast("获取优惠券失败，请检查您的网络连接");
            }
        });
        promotionCouponSevice.GetList();
    }

    private void bindCouponsList(List<CouponVO> couponsLists) {
        // An empty response leaves the current rows untouched, so this method never clears a list
        // that already has entries.
        if (couponsLists.size() != 0) {
            listCoupon.clear();
            listCoupon.addAll(couponsLists);
            couponAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ListView has no header views, so position indexes directly into listCoupon.
        CouponVO vo = listCoupon.get(position);
        // A coupon is actionable only when the channel flag is non-zero and the status is 0,
        // matching the "立即使用" look in getView.
        if (vo.getIsCurrentChannel() != 0 && vo.getPromotionCouponActivityStatusKey() == 0) {
            // The jump type is a string; any value other than "0", "1" or "2" does nothing.
            switch (vo.getJumpType()) {
                case "0":
                    Intent intentHome = new Intent(getContext(), HomeActivity.class);
                    intentHome.putExtra("homePage", 1);
                    gotoOther(intentHome);
                    break;
                case "1":
                    Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                    // Long.valueOf throws NumberFormatException if the variant text is not a whole
                    // number.
                    intent.putExtra("productVariantID", Long.valueOf(vo.getJumpProductVariant()));
                    gotoOther(intent);
                    break;
                case "2":   // 指定商品
                    Intent intent2 = new Intent(getContext(), ProductSearchResultActivity.class);
                    intent2.putExtra("promotionCouponCode", vo.getPromotionCouponCode());
                    gotoOther(intent2);
                    break;
            }
        }
    }

    private class CouponAdapter extends BaseAdapter {
        List<CouponVO> list;
        LayoutInflater inflater;
        Context context;

        CouponAdapter(Context context, List<CouponVO> list) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            // An index equal to the size returns null; every other index goes straight to
            // List.get.
            if (list.size() == arg0) {
                return null;
            } else {
                return list.get(arg0);
            }
        }

        @Override
        public long getItemId(int arg0) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            CouponVO couponVO = (CouponVO) getItem(position);
            ViewHolder holder;
            // New rows inflate the layout and cache their child views in a ViewHolder on the tag;
            // recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.fragment_mycoupons_item, null);
                holder.re_wallet_item_bg = (LinearLayout) convertView
                        .findViewById(R.id.re_wallet_item_bg);
                holder.wallet_price_name = (TextView) convertView
                        .findViewById(R.id.wallet_price_name);
                holder.wallet_conditions = (TextView) convertView
                        .findViewById(R.id.wallet_conditions);
                holder.wallet_date = (TextView) convertView.findViewById(R.id.wallet_date);
                holder.money_name = (TextView) convertView.findViewById(R.id.money_name);
                holder.coupon_acitivityName = (TextView) convertView.findViewById(R.id.coupon_acitivityName);
                holder.outofdate = (ImageView) convertView.findViewById(R.id.outofdate);
                holder.iv_letisdoit = (ImageView) convertView.findViewById(R.id.iv_letisdoit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 已用 未用 过期

            int status = couponVO.getPromotionCouponActivityStatusKey();
            // The "T" separator becomes a space before the text is passed to
            // ToolsUtil.getDateFormate for display.
            String startDateTemp = couponVO.getEffectiveStartDate().replace("T", " ");
            String endDateTemp = couponVO.getEffectiveEndDate().replace("T", " ");
            String startDate = ToolsUtil.getDateFormate(startDateTemp);
            String endDate = ToolsUtil.getDateFormate(endDateTemp);
            // Status 0 (normal) and -2 (not started) share the dark-text style. Status -2 then
            // swaps the use button for a "no_start" badge.
            if (status == 0 || status == -2) {
                // This blank is overwritten further down, where the date range is always set.
                holder.wallet_date.setText("");
                holder.iv_letisdoit.setVisibility(View.VISIBLE);
                if (couponVO.getIsCurrentChannel() == 0) {
                    // 不可使用 0
                    holder.iv_letisdoit.setBackgroundResource(R.drawable.bukeshiyong);
                } else {
                    // 立即使用 1
                    holder.iv_letisdoit.setBackgroundResource(R.drawable.lijishiyong);
                }

                if (status == -2) {
                    holder.outofdate.setVisibility(View.VISIBLE);
                    holder.outofdate.setBackgroundResource(R.drawable.no_start);
                    holder.iv_letisdoit.setVisibility(View.GONE);
                } else {
                    // Visibility is set on both branches because a recycled row may carry the
                    // previous coupon's badge or button state.
                    holder.iv_letisdoit.setVisibility(View.VISIBLE);
                    holder.outofdate.setVisibility(View.GONE);
                }
                // Despite the variable name, the value is R.color.black.
                int colorWhite = getResources().getColor(R.color.black);
                holder.wallet_price_name.setTextColor(colorWhite);
                holder.wallet_conditions.setTextColor(colorWhite);
                holder.wallet_date.setTextColor(getResources().getColor(R.color.grey6a));
                holder.money_name.setTextColor(colorWhite);
                holder.re_wallet_item_bg.setBackgroundResource(R.drawable.my_coupon_item_bg1);
            } else {
                // 使用 已过期图标 灰色显示
                holder.re_wallet_item_bg.setBackgroundResource(R.drawable.my_coupon_item_bg2);
                holder.iv_letisdoit.setVisibility(View.GONE);
                int grey = getResources().getColor(R.color.grey999);
                holder.wallet_price_name.setTextColor(grey);
                holder.wallet_conditions.setTextColor(grey);
                holder.wallet_date.setTextColor(grey);
                holder.money_name.setTextColor(grey);

                // The badge is shown for every status in this branch; only 1 and -1 assign a
                // background, so any other status keeps whatever the view had before.
                holder.outofdate.setVisibility(View.VISIBLE);
                if (status == 1) {
                    holder.outofdate.setBackgroundResource(R.drawable.out_of_use);
                } else if (status == -1) {
                    holder.outofdate.setBackgroundResource(R.drawable.outofdate);
                }
            }
            holder.coupon_acitivityName.setText(couponVO.getActivityName());
            // The range is joined with an em dash and is set for every status.
            holder.wallet_date.setText(startDate + "—" + endDate);
            // The cast truncates toward zero: a face value of 9.9 shows "9".
            holder.wallet_price_name.setText(String.format("%d", (int) couponVO
                    .getFaceValue()));
            // The threshold is truncated the same way, so 0.5 becomes "0" and the row reads
            // "无门槛使用".
            String min = String.format("%d", (int) couponVO.getMinSpending());
            String max = String.format("%d", (int) couponVO.getFaceValue());
            if (min.equals("0")) {
                holder.wallet_conditions.setText("无门槛使用");
            } else {
                holder.wallet_conditions.setText("满" + min + "可用");
            }
            return convertView;
        }

        private void show2tip() {
        }

    }

    /**
     * Holds one row's child views so getView looks them up only once per inflated layout.
     */
    protected static class ViewHolder {
        TextView wallet_price_name;
        TextView wallet_conditions;
        TextView wallet_date;
        TextView money_name;
        TextView coupon_acitivityName;
        LinearLayout re_wallet_item_bg;
        ImageView outofdate;
        ImageView iv_letisdoit;

    }

}
