/*
 * Lists the user's promotion coupons in one of two modes, chosen by whether the "from" extra is
 * present. Without it, all coupons are loaded and tabs switch between status groups. With it, the
 * cart items from the "cartItemSync" JSON extra are sent to a cart-specific query, the tabs are
 * hidden, and the chosen coupon (or no coupon) is passed to the order screen. Both loads report to
 * one listener, which refills listCoupon and binds status 0. BindList filters by status, saves a
 * count in preferences, colours status-0 coupons and builds a new adapter. In selection mode the
 * adapter adds a trailing "no selection" row.
 */
package com.valnorix.shop.user.handler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.handler.MakeOrdersActivityNew;
import com.valnorix.shop.cart.vo.CartItemSyncVO;
import com.valnorix.shop.cart.vo.RedPacketVO;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.user.service.PromotionCouponSevice;
import com.valnorix.shop.user.service.PromotionCouponSeviceCallBackListener;
import com.valnorix.shop.user.service.PromotionCouponSeviceImpl;
import com.valnorix.shop.user.vo.CouponColorVO;
import com.valnorix.shop.user.vo.CouponVO;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 优惠券主页
 */
public class MyPromoCouponSelectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * A single service instance is used for the one request made in onCreate.
     */
    PromotionCouponSevice promotionCouponSevice = new PromotionCouponSeviceImpl();
    /**
     * Replaced with a new adapter on every BindList call, holding only that call's filtered
     * coupons.
     */
    CouponAdapter CouponAdapter;
    /**
     * The full result set from the service; tab switches only filter this list and never fetch
     * again.
     */
    List<CouponVO> listCoupon;
    List<CouponColorVO> listColor;

    TopBarView topBar;

    TextView tvUnUsed;
    TextView tvUsed;
    TextView tvExpired;
    TextView tvEmpty;

    LinearLayout llTab;
    LinearLayout llHeader;

    ListView lvCouponList;
    /**
     * Kept so the adapter can check the "from" extra when counting and building rows.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_promotion_coupon);

        llTab = (LinearLayout) findViewById(R.id.llTab);
        topBar = (TopBarView) findViewById(R.id.topBar);

        tvUnUsed = (TextView) findViewById(R.id.tvUnUsed);
        tvUsed = (TextView) findViewById(R.id.tvUsed);
        tvExpired = (TextView) findViewById(R.id.tvExpired);
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);

        lvCouponList = (ListView) findViewById(R.id.lvCouponList);

        tvUnUsed.setOnClickListener(this);
        tvUsed.setOnClickListener(this);
        tvExpired.setOnClickListener(this);

        // Created before any request is sent, because the success callback clears and refills this
        // same list.
        listCoupon = new ArrayList<CouponVO>();

        topBar.setTitle(R.string.lab_my_coupon);
        topBar.setLeftOnClickListener(this);
        topBar.ivRight.setVisibility(View.GONE);

        intent = getIntent();
        CouponSeviceCallBackListener listener = new CouponSeviceCallBackListener();
        // A non-empty "from" extra selects cart-selection mode; otherwise the screen browses every
        // coupon.
        if (!TextUtils.isEmpty(intent.getStringExtra("from"))) {
            promotionCouponSevice.setPromotionCouponSeviceForShoppingCartCallBackListener(listener);
            Type type = new TypeToken<List<CartItemSyncVO>>() {
            }.getType();
            // Gson needs the TypeToken to rebuild a generic List of CartItemSyncVO, because a
            // plain class literal cannot carry the element type.
            List<CartItemSyncVO> cartItemSync = AppConstant.GSON.fromJson(intent.getStringExtra("cartItemSync"), type);
            // The loading dialog is shown before the request and hidden in both OnSuccess and
            // OnFailure.
            ShowLoadingDialog(this);
            promotionCouponSevice.GetListForShoppingCart(cartItemSync);
            topBar.setTitle(R.string.lab_coupon_use);
            llTab.setVisibility(View.GONE);
            lvCouponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getApplicationContext(), MakeOrdersActivityNew.class);
                    CouponVO couponVO = (CouponVO) parent.getItemAtPosition(position);
                    // The picked coupon goes back as JSON under "CouponInfo", "SELECT_COUPON"
                    // marks the intent as a selection result, and finish removes this screen.
                    intent.putExtra("CouponInfo", AppConstant.GSON.toJson(couponVO));
                    intent.putExtra("SELECT_COUPON", "SELECT_COUPON");
                    gotoOther(intent);
                    finish();
                }
            });
        } else {
            promotionCouponSevice.setPromotionCouponGetListCallBackListener(listener);
            ShowLoadingDialog(this);
            promotionCouponSevice.GetList();
        }

    }

    /**
     * 初始化优惠券个数
     *
     * @param couponNum
     */
    private void initCouPonNum(int couponNum) {
        // Writes the size of the whole listCoupon under "COUPON_KEY" in a preferences file named
        // after the customer ID; commit writes it synchronously.
        SharedPreferences sPreferences = AppStatic.getPrefrence(String.valueOf(AppStatic.getCustomerID()), getApplicationContext());
        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putInt("COUPON_KEY", listCoupon.size());
        editor.commit();
    }

    /**
     * 初始化优惠券颜色
     */
    private void initColor(List<CouponVO> listCoupons) {
        // The four background/font colour pairs are rebuilt on every call.
        listColor = new ArrayList<CouponColorVO>();
        listColor.add(new CouponColorVO(R.color.coupon_green_bg, R.color.coupon_green_font));
        listColor.add(new CouponColorVO(R.color.coupon_orange_bg, R.color.coupon_orange_font));
        listColor.add(new CouponColorVO(R.color.coupon_blue_bg, R.color.coupon_blue_font));
        listColor.add(new CouponColorVO(R.color.coupon_red_bg, R.color.coupon_red_font));

        // The first coupon always gets the green pair. A later coupon that already has a colour
        // copies it to every coupon with the same code; one without a colour gets index 1 % 4 = 1,
        // the orange pair. With no colours set yet, three fresh coupons end up green, orange,
        // orange. Coupons keep their colours between calls, because BindList passes the same
        // objects again.
        for (int i = 0; i < listCoupons.size(); i++) {
            CouponVO couponVO = listCoupons.get(i);
            if (i == 0) {
                couponVO.setCouponColorVO(listColor.get(0));
            } else {
                boolean alike = false;
                for (CouponVO cl : listCoupons) {
                    if (cl.getPromotionCouponCode().equals(couponVO.getPromotionCouponCode())) {
                        if (couponVO.getCouponColorVO() != null) {
                            cl.setCouponColorVO(couponVO.getCouponColorVO());
                            alike = true;
                        }
                    }
                }
                if (!alike) {
                    couponVO.setCouponColorVO(listColor.get(1 % listColor.size()));
                }
            }
        }
    }

    public void onClick(View v) {
        // The selected tab gets a blue background and white text; the other two get a white
        // background and grey text.
        ColorStateList selectStateList = getResources().getColorStateList(R.color.white);
        ColorStateList notSelectedStateList = getResources().getColorStateList(R.color.grey999);

        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvUnUsed:
                tvUnUsed.setBackgroundResource(R.color.commentblue);
                tvUsed.setBackgroundResource(R.color.white);
                tvExpired.setBackgroundResource(R.color.white);

                tvUnUsed.setTextColor(selectStateList);
                tvUsed.setTextColor(notSelectedStateList);
                tvExpired.setTextColor(notSelectedStateList);

                // Each tab passes its status key: 0 for tvUnUsed, 1 for tvUsed and -1 for
                // tvExpired. BindList compares this key with each coupon's status key.
                BindList(0);
                break;
            case R.id.tvUsed:
                tvUnUsed.setBackgroundResource(R.color.white);
                tvUsed.setBackgroundResource(R.color.commentblue);
                tvExpired.setBackgroundResource(R.color.white);

                tvUsed.setTextColor(selectStateList);
                tvUnUsed.setTextColor(notSelectedStateList);
                tvExpired.setTextColor(notSelectedStateList);

                BindList(1);
                break;
            case R.id.tvExpired:
                tvUnUsed.setBackgroundResource(R.color.white);
                tvUsed.setBackgroundResource(R.color.white);
                tvExpired.setBackgroundResource(R.color.commentblue);

                tvExpired.setTextColor(selectStateList);
                tvUsed.setTextColor(notSelectedStateList);
                tvUnUsed.setTextColor(notSelectedStateList);

                BindList(-1);
                break;

            default:
                break;
        }
    }

    private void BindList(int Status) {
        List<CouponVO> listV = new ArrayList<CouponVO>();
        for (CouponVO item : listCoupon) {
            // For example, coupons with keys 0, -2 and 1 give two rows for Status 0 and one row
            // for Status 1.
            if (item.getPromotionCouponActivityStatusKey() == Status ||
                    (item.getPromotionCouponActivityStatusKey() == -2 && Status == 0)) {//未使用列表同时包含状态为-2的item
                listV.add(item);
            }
        }
        Log.d("^^^^^^^","该用户的可用优惠券为：  "+listV.size()+"优惠券总数：     "+listCoupon.size() );
        initCouPonNum(listV.size() );
        if (listV.size() == 0) {
            // In selection mode an empty status-0 list gets an order-specific message; every other
            // empty case gets the generic one.
            if (!TextUtils.isEmpty(this.getIntent().getStringExtra("from")) && Status == 0) {
                tvEmpty.setText("此订单暂无可用的促销券。");
            } else {
                tvEmpty.setText("没有相关结果。");
            }
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }

        // Only this tab is coloured, because the adapter reads CouponColorVO only for coupons
        // whose status key is 0, and those appear only here.
        if (Status == 0) {
            initColor(listV);
        }

        // A new adapter on each bind makes the ListView show the filtered list from its top.
        CouponAdapter = new CouponAdapter(this, listV);
        lvCouponList.setAdapter(CouponAdapter);
    }

    private class CouponAdapter extends BaseAdapter {
        Context context;
        List<CouponVO> list;

        CouponAdapter(Context context, List<CouponVO> list) {
            this.list = list;
            this.context = context;
        }

        public int getCount() {
            // Selection mode adds one extra row after the coupons, and only when coupons exist.
            // Three coupons give four rows; zero coupons give zero rows, so only the empty text
            // shows.
            if (!TextUtils.isEmpty(intent.getStringExtra("from"))) {
                return list.size() > 0 ? list.size() + 1 : list.size();
            }
            return list.size();
        }

        public long getItemId(int position) {
            return 0;
        }

        public Object getItem(int position) {
            // Returns null for the extra last row; getView uses that null to draw the "no
            // selection" row.
            return (position == list.size()) ? null : list.get(position);
        }

        public View getView(int position, View view, ViewGroup parent) {
            View v = view;

            CouponVO couponVO = (CouponVO) getItem(position);
            if (couponVO != null) {
                // A new view is inflated for each coupon row, so its tag is always empty and the
                // holder below is built every time.
                v = getLayoutInflater().inflate(R.layout.item_promotion_coupon, null);
                ViewHolder holder = (ViewHolder) v.getTag();

                if (holder == null) {
                    holder = new ViewHolder();
                    holder.tvPromotionCouponActivityCode = (TextView) v
                            .findViewById(R.id.tvPromotionCouponActivityCode);
                    holder.tvActivityName = (TextView) v.findViewById(R.id.tvActivityName);
                    holder.tvFaceValue = (TextView) v.findViewById(R.id.tvFaceValue);
                    holder.tvEffectiveEndDate = (TextView) v.findViewById(R.id.tvEffectiveEndDate);
                    holder.tvOrderCode = (TextView) v.findViewById(R.id.tvOrderCode);

                    holder.ivCoupon = (ImageView) v.findViewById(R.id.ivCoupon);
                    holder.llCoupon = (LinearLayout) v.findViewById(R.id.llCoupon);

                    // Key 0 coupons have a colour from initColor, so this branch can read it; key
                    // -2 coupons in the same tab fall through to grey.
                    if (couponVO.getPromotionCouponActivityStatusKey() == 0) {
                        int fontColor = getResources().getColor(couponVO.getCouponColorVO().getFontColor());
                        int bgColor = getResources().getColor(couponVO.getCouponColorVO().getBgColor());

                        holder.tvPromotionCouponActivityCode.setTextColor(fontColor);
                        holder.tvPromotionCouponActivityCode.setVisibility(View.VISIBLE);
                        holder.tvActivityName.setTextColor(fontColor);
                        holder.tvFaceValue.setTextColor(fontColor);
                        holder.tvEffectiveEndDate.setTextColor(fontColor);
                        holder.tvOrderCode.setTextColor(fontColor);
                        holder.llCoupon.setBackgroundColor(bgColor);
                        holder.ivCoupon.setImageResource(R.drawable.icon_coupon);
                    } else {
                        int fontColor = getResources().getColor(R.color.grey999);
                        int bgColor = getResources().getColor(R.color.grey);
                        holder.tvPromotionCouponActivityCode.setTextColor(fontColor);
                        holder.tvPromotionCouponActivityCode.setVisibility(View.GONE);
                        holder.tvActivityName.setTextColor(fontColor);
                        holder.tvFaceValue.setTextColor(fontColor);
                        holder.tvEffectiveEndDate.setTextColor(fontColor);
                        holder.tvOrderCode.setTextColor(fontColor);
                        holder.llCoupon.setBackgroundColor(bgColor);
                        holder.ivCoupon.setImageResource(R.drawable.icon_coupon_grey);
                    }
                    v.setTag(holder);
                }

                holder.tvActivityName.setText(couponVO.getActivityName());
                holder.tvPromotionCouponActivityCode.setText(String.format("优惠券码：%s",
                        couponVO.getPromotionCouponCode()));
                // The (int) cast removes any fractional part of the face value before formatting.
                holder.tvFaceValue.setText(String.format("%d", ((int) couponVO.getFaceValue())));

                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date mydate = new Date();
                try {
                    // The 'T' is replaced by a space, and parse reads only the leading yyyy-MM-dd
                    // part, so the time is ignored. If parsing fails, the end-date text is not
                    // set.
                    mydate = sDateFormat.parse(couponVO.getEffectiveEndDate().replace("T", " "));
                    holder.tvEffectiveEndDate.setText("有效期：" + (sDateFormat.format(mydate)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The order-code line appears only when the coupon has an order code.
                if (!TextUtils.isEmpty(couponVO.getOrderCode())) {
                    holder.tvOrderCode.setText(String.format("用于订单%s", couponVO.getOrderCode()));
                    holder.tvOrderCode.setVisibility(View.VISIBLE);
                } else {
                    holder.tvOrderCode.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(intent.getStringExtra("from"))) {
                // The extra row sends an empty "CouponInfo" to the order screen, which means no
                // coupon was chosen.
                v = getLayoutInflater().inflate(R.layout.item_promotion_noselection, null);
                TextView tvNoSelection = (TextView) v.findViewById(R.id.tvNoSelection);
                tvNoSelection.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), MakeOrdersActivityNew.class);
                        intent.putExtra("CouponInfo", "");
                        intent.putExtra("SELECT_COUPON", "SELECT_COUPON");
                        gotoOther(intent);
                        finish();
                    }
                });
            }

            return v;
        }

        private class ViewHolder {
            TextView tvPromotionCouponActivityCode;
            TextView tvActivityName;
            TextView tvFaceValue;
            TextView tvEffectiveEndDate;
            TextView tvOrderCode;

            ImageView ivCoupon;
            LinearLayout llCoupon;
        }
    }

    /**
     * One instance serves both modes; onCreate registers it either for the cart query or for the
     * full list.
     */
    private class CouponSeviceCallBackListener implements PromotionCouponSeviceCallBackListener {

        public void OnSuccess(List<CouponVO> listCoupon, List<RedPacketVO> listPacket, int UsableCoupons) {
            HideLoadingDialog();
            // The field list is cleared and refilled rather than replaced, so it stays the same
            // object created in onCreate.
            MyPromoCouponSelectActivity.this.listCoupon.clear();

            for (CouponVO item : listCoupon) {
                MyPromoCouponSelectActivity.this.listCoupon.add(item);
            }
            // Status 0 is always shown first after a load, in either mode.
            BindList(0);
        }

        public void OnFailure(ServiceException se) {
            HideLoadingDialog();
            // A null or empty error message is replaced with a fixed "no usable coupons" notice.
            if ("".equals(se.getMessage()) || se.getMessage() == null) {
                toast("暂时无可使用的优惠券");
            } else {
                toast(se.getMessage());
            }
        }
    }


}
