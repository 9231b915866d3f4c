/*
 * Binds one points-exchange gift, either a coupon or a physical item, to a row with an image or
 * coupon panel, a name, a point price and an exchange button. setData picks the panel from
 * getGiftType, fills the texts, and derives the button state from getIsExchanged and the remaining
 * stock. It then attaches two listeners. The button opens the host MyPointsActivity's exchange
 * popup after repeating those checks, and a tap on the row shows coupon remarks in a dialog or
 * opens the gift detail page. Both listeners read the data field when clicked, so they follow the
 * latest setData.
 */
package com.valnorix.shop.user.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.user.handler.MyPointsActivity;
import com.valnorix.shop.user.handler.PointsExchangeGiftDetailWebActivity;
import com.valnorix.shop.user.vo.CustomerPointGiftVO;

/**
 * 积分兑换实体商品显示的 条目ITEMVIEW
 */

public class PointsExchangeGoodsItemLayout extends LinearLayout {
    /**
     * Gift type codes compared with getGiftType(); any other value makes setData hide the row.
     */
    public static final int COUPON = 1;
    public static final int GOODS = 2;

    private Context mContext;

    /**
     * Every constructor goes through init, so the layout is inflated and the child views are found
     * whether the view is built in code or from XML.
     */
    public PointsExchangeGoodsItemLayout(Context context) {
        super(context);
        init(context);
    }

    public PointsExchangeGoodsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PointsExchangeGoodsItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PointsExchangeGoodsItemLayout(Context context, AttributeSet attrs,
                                         int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private LinearLayout ll_coupon_bg, ll_visibility;
    private ImageView iv_points_exchange_goods_img;//积分兑换实体商品图
    private TextView tv_points_exchange_goods_name, tv_coupon_count, tv_exchange_cost, tv_exchange_now;
    private View v_bottom_line;

    private void init(Context context) {
        mContext = context;
        View.inflate(context, R.layout.layout_points_exchange_goods_item, this);
        ll_coupon_bg = findViewById(R.id.ll_coupon_bg);
        iv_points_exchange_goods_img = findViewById(R.id.iv_points_exchange_goods_img);
        tv_points_exchange_goods_name = findViewById(R.id.tv_points_exchange_goods_name);
        tv_coupon_count = findViewById(R.id.tv_coupon_count);
        tv_exchange_cost = findViewById(R.id.tv_exchange_cost);
        tv_exchange_now = findViewById(R.id.tv_exchange_now);

        // Setting a listener makes the spacer clickable, so taps on it are consumed there instead
        // of reaching the row's own listener, which would open a dialog or the detail page.
        ll_visibility = findViewById(R.id.ll_visibility);
        // 拦截间隔区域的点击
        ll_visibility.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        v_bottom_line = findViewById(R.id.v_bottom_line);
    }

    /**
     * Gift from the latest setData call. Both click listeners read it when they fire, rather than
     * capturing it when they are created.
     */
    private CustomerPointGiftVO data;

    /**
     * 设置数据
     */
    public void setData(CustomerPointGiftVO data) {
        // data must be non-null. The row is made visible first so that a row hidden by an earlier
        // call with an unknown type shows again.
        this.data = data;
        this.setVisibility(VISIBLE);
        switch (this.data.getGiftType()) {
            case GOODS:
                iv_points_exchange_goods_img.setVisibility(VISIBLE);
                ll_coupon_bg.setVisibility(GONE);
                break;
            case COUPON:
                iv_points_exchange_goods_img.setVisibility(GONE);
                ll_coupon_bg.setVisibility(VISIBLE);
                break;
            default:
                // For an unknown type, INVISIBLE keeps the row's space. Returning here skips the
                // texts and listeners, so any from an earlier binding remain.
                this.setVisibility(INVISIBLE);
                return;
        }
        // Numbers become text by string concatenation: a face value printing as 50 shows as 50元,
        // and an exchange point of 300 as 兑换单价：300积分. setData does not load the image; callers use
        // setGoodsImage for that.
        setCouponFaceValue(this.data.getFaceValue() + "");
        setGoodsExchangeCoast(this.data.getExchangePoint() + "");
        setGoodsName(this.data.getGiftName());

        // The stock check runs after setCanExchange so that an out-of-stock gift shows the
        // sold-out state even when getIsExchanged is 1. For example, isExchanged 1 with qty 0 ends
        // as 已兑换完.
        setCanExchange(this.data.getIsExchanged() == 1);
        if (this.data.getExchangeGiftQty() < 1) {//礼品数量不足一份，无法兑换
            tv_exchange_now.setText("已兑换完");
            tv_exchange_now.setTextColor(Color.parseColor("#9f9f9f"));
            tv_exchange_now.setBackground(getResources()
                    .getDrawable(R.drawable.bg_rect_round_cornor_white_solid_ltgary_stroke));
        }
        this.setOnExchangeClick(//判断礼品类型，处理点击事件
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {//积分兑换事件
                        // When getIsExchanged is not 1, the tap does nothing. Otherwise stock is
                        // checked before the per-user limit, so a gift that is both sold out and
                        // over the limit reports sold out.
                        if (PointsExchangeGoodsItemLayout.this.data.getIsExchanged() == 1) {//可以兑换
                            if (PointsExchangeGoodsItemLayout.this.data.getExchangeGiftQty() < 1) {//礼品数量不足一份，无法兑换
                                ((BaseActivity) mContext).toast("当前礼品已兑完，不可兑换。");
                                return;
                            } else if (PointsExchangeGoodsItemLayout.this.data.getExchangeNumberLimited() < 1) {//不能超出总兑换数量（最大值：该礼品兑换上限）
                                ((BaseActivity) mContext).toast("您已以超出最大兑换数量，不可兑换。");
                                return;
                            } else {
                                // The host must be a MyPointsActivity because it is cast here.
                                // Coupons and goods differ only in the popup layout passed to
                                // showPopWindowPointsGoods, and other types take no action.
                                switch (PointsExchangeGoodsItemLayout.this.data.getGiftType()) {
                                    case COUPON:
                                        View v1 = View.inflate(mContext, R.layout.pop_window_points_coupon, null);
                                        ((MyPointsActivity) mContext)
                                                .showPopWindowPointsGoods(v1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true, PointsExchangeGoodsItemLayout.this.data);
                                        break;
                                    case GOODS:
                                        View v2 = View.inflate(mContext, R.layout.pop_window_points_goods, null);
                                        ((MyPointsActivity) mContext)
                                                .showPopWindowPointsGoods(v2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true, PointsExchangeGoodsItemLayout.this.data);
                                        break;
                                }
                            }
                        }
                    }
                });
        //设置点击事件
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap on a coupon shows its remark, or a fallback text when the remark is
                // null or empty, in a dialog whose buttons only dismiss. Goods open the detail web
                // page with the gift under the GIFT extra, which again needs a MyPointsActivity
                // host.
                switch (PointsExchangeGoodsItemLayout.this.data.getGiftType()) {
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
                                TextUtils.isEmpty(PointsExchangeGoodsItemLayout.this.data.getRemark()) ? "无优惠券相关说明信息！" : PointsExchangeGoodsItemLayout.this.data.getRemark(),
                                "确定", "");
                        break;
                    case GOODS:
                    Intent intent = new Intent(mContext, PointsExchangeGiftDetailWebActivity.class);
                    intent.putExtra("GIFT", PointsExchangeGoodsItemLayout.this.data);
                    ((MyPointsActivity) mContext).gotoOther(intent);
                        break;
                }
            }
        });
    }


    /**
     * 优惠券面值
     */
    private void setCouponFaceValue(String faceValue) {
        tv_coupon_count.setText(faceValue + "元");
    }

    /**
     * 积分兑换商品图片
     */
    public void setGoodsImage(String url) {
        // Glide.with(mContext) ties the load to that context's lifecycle; image options come from
        // AppStatic.glide_options.
        Glide.with(mContext).load(url).apply(AppStatic.glide_options).into(iv_points_exchange_goods_img);
    }

    /**
     * 積分兌換商品名稱
     */
    public void setGoodsName(String goodsName) {
        tv_points_exchange_goods_name.setText(goodsName);
    }

    /**
     * 兌換商品單價
     */
    public void setGoodsExchangeCoast(String exchangeCoast) {
        tv_exchange_cost.setText("兑换单价：" + exchangeCoast + "积分");
    }

    /**
     * 设置积分兑换实体商品是否显示最下方间隔
     */
    public void setShowDivider(boolean isShow) {
        // true shows the spacer below the item; false removes it from the layout with GONE.
        ll_visibility.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setHideBottomLine(boolean isHide) {
        // The flag is inverted compared with setShowDivider: true hides the line.
        v_bottom_line.setVisibility(isHide ? GONE : VISIBLE);
    }


    /**
     * 是否可以兑换
     */
    public void setCanExchange(boolean znExchange) {//可以兑换
        // Only sets the button's label, color and background. Whether a tap acts is decided
        // separately by the click listener from the data.
        if(znExchange){
            tv_exchange_now.setText("立即兑换");
            tv_exchange_now.setTextColor(Color.parseColor("#d96060"));
            tv_exchange_now.setBackground(getResources()
                    .getDrawable(R.drawable.bg_rect_round_cornor_white_solid_gary_stroke));
        }else{//不可兑换
            tv_exchange_now.setText("积分不足");
            tv_exchange_now.setTextColor(Color.parseColor("#9f9f9f"));
            tv_exchange_now.setBackground(getResources()
                    .getDrawable(R.drawable.bg_rect_round_cornor_white_solid_ltgary_stroke));
        }
    }


    /**
     * 兑换按钮事件
     */
    public void setOnExchangeClick(OnClickListener exchangeClickListener) {
        // Replaces any earlier listener on the button; setData calls this on every bind.
        tv_exchange_now.setOnClickListener(exchangeClickListener);
    }

}
