/*
 * Adapter row for a points-exchange recommendation, showing one gift's image, name, point price
 * and exchange button, sized to a third of the screen width. The constructor inflates the layout,
 * sizes the image and registers both click listeners once; setData only stores the gift and
 * refreshes the visible texts. The listeners read the data field when clicked, so they act on the
 * gift bound last. They run the same stock and limit checks, and the same coupon dialog or
 * detail-page navigation, as the goods list row.
 */
package com.valnorix.shop.user.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.MyAdapterItemLayout;
import com.valnorix.shop.user.handler.MyPointsActivity;
import com.valnorix.shop.user.handler.PointsExchangeGiftDetailWebActivity;
import com.valnorix.shop.user.vo.CustomerPointGiftVO;

import java.util.Locale;

public class PointsExchangeRecommendItemView extends MyAdapterItemLayout<CustomerPointGiftVO> {

    /**
     * Gift type codes matched against getGiftType(); with other values, neither listener does
     * anything.
     */
    public static final int COUPON = 1;
    public static final int GOODS = 2;
    private final ImageView iv_product_image;
    private final TextView tv_product_name;
    private final TextView tv_exchange_cost;
    private final TextView tv_exchange_now;

    private Context mContext;

    /**
     * Bound gift. setData must run before any click, because both listeners dereference it.
     */
    private CustomerPointGiftVO data;


    @Override
    public void setData(CustomerPointGiftVO data, int i, ViewGroup viewGroup) {
        this.data = data;
        // The button state is set in two steps: eligibility first, then the stock check overrides
        // it. For example, isExchanged 1 with qty 0 ends as 已兑换完 on the light grey background.
        if (this.data.getIsExchanged() == 1) {//可以兑换
            tv_exchange_now.setText("立即兑换");
            tv_exchange_now.setTextColor(Color.parseColor("#d96060"));
            tv_exchange_now.setBackgroundResource(R.drawable.bg_rect_round_cornor_white_solid_gary_stroke);
        } else {//不可兑换
            tv_exchange_now.setText("积分不足");
            tv_exchange_now.setTextColor(Color.parseColor("#9f9f9f"));
            tv_exchange_now.setBackgroundResource(R.drawable.bg_rect_round_cornor_white_solid_ltgary_stroke);
        }
        if (this.data.getExchangeGiftQty() < 1) {//礼品数量不足一份，无法兑换
            tv_exchange_now.setText("已兑换完");
            tv_exchange_now.setTextColor(Color.parseColor("#9f9f9f"));
            tv_exchange_now.setBackgroundResource(R.drawable.bg_rect_round_cornor_white_solid_ltgary_stroke);
        }
        Glide.with(mContext).load(this.data.getGiftImage()).apply(AppStatic.glide_options).into(iv_product_image);
        tv_product_name.setText(this.data.getGiftName());
        // Locale.CHINA fixes the digit formatting for %d. getExchangePoint must return an integral
        // type, since %d throws IllegalFormatConversionException for other types.
        tv_exchange_cost.setText(String.format(Locale.CHINA, "兑换单价：%d积分", this.data.getExchangePoint()));
    }

    public PointsExchangeRecommendItemView(Context context) {
        super(context);
        this.mContext = context;
        View v = View.inflate(context, R.layout.points_exchange_recommend_item, this);

        //设置图片的宽
        int screenWidth = (int) (ToolsUtil.getScreenWidth(context) / 3.6f);
        // The image is screen width / 3.6 wide and 80dp high. On a 1080px screen it is 300px wide,
        // a little narrower than the 360px row set at the end.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, ToolsUtil.dip2px(context, 80));
        iv_product_image = findViewById(R.id.iv_product_image);
        iv_product_image.setLayoutParams(lp);

        tv_product_name = findViewById(R.id.tv_product_name);
        tv_exchange_cost = findViewById(R.id.tv_exchange_cost);
        tv_exchange_now = findViewById(R.id.tv_exchange_now);

        tv_exchange_now.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {//积分兑换事件
                // A tap does nothing unless getIsExchanged is 1. Then stock is checked before the
                // per-user limit, and only when both pass does the host MyPointsActivity open the
                // popup for the gift type.
                if (data.getIsExchanged() == 1) {//可以兑换
                    if (data.getExchangeGiftQty() < 1) {//礼品数量不足一份，无法兑换
                        ((BaseActivity) mContext).toast("当前礼品已兑完，不可兑换。");
                    } else if (data.getExchangeNumberLimited() < 1) {//不能超出总兑换数量（最大值：该礼品兑换上限）
                        ((BaseActivity) mContext).toast("您已以超出最大兑换数量，不可兑换。");
                    } else {
                        switch (data.getGiftType()) {
                            case COUPON:
                                View v1 = View.inflate(mContext, R.layout.pop_window_points_coupon, null);
                                ((MyPointsActivity) mContext)
                                        .showPopWindowPointsGoods(v1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true, data);
                                break;
                            case GOODS:
                                View v2 = View.inflate(mContext, R.layout.pop_window_points_goods, null);
                                ((MyPointsActivity) mContext)
                                        .showPopWindowPointsGoods(v2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true, data);
                                break;
                        }
                    }
                }

            }
        });

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap on a coupon shows its remark, or a fallback when the remark is empty,
                // in a dialog whose buttons only dismiss. Goods open the detail web page with the
                // gift as the GIFT extra. The host context must be a MyPointsActivity.
                switch (data.getGiftType()) {
                    case COUPON:
                        //弹窗显示优惠券说明
                        new AppleStyleConfirmDialog(mContext) {
                            @Override
                            public void pozDo(AppleStyleConfirmDialog appleStyleConfirmDialog) {
                                appleStyleConfirmDialog.dismiss();
                            }

                            @Override
                            public void negDo(AppleStyleConfirmDialog appleStyleConfirmDialog) {
                                appleStyleConfirmDialog.dismiss();
                            }
                        }.showDialog("提示",
                                TextUtils.isEmpty(data.getRemark()) ? "无优惠券相关说明信息！" : data.getRemark(),
                                "确定", "");
                        break;
                    case GOODS:
                        Intent intent = new Intent(mContext, PointsExchangeGiftDetailWebActivity.class);
                        intent.putExtra("GIFT", data);
                        ((MyPointsActivity) mContext).gotoOther(intent);
                        break;
                }
            }
        });
        // The row is a third of the screen wide (360px on a 1080px screen), with its height
        // wrapping the content; the same size is applied to this view and to the inflated root.
        int i = (int) (ToolsUtil.getScreenWidth(context) / 3f);
        this.setLayoutParams(new ViewGroup.LayoutParams(i, ViewGroup.LayoutParams.WRAP_CONTENT));
        v.setLayoutParams(new ViewGroup.LayoutParams(i, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
