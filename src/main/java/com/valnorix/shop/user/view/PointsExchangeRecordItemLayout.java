/*
 * Renders one points-exchange record as a list row and, for physical gifts, opens a detail dialog.
 * Each constructor calls init, which inflates the row layout into this LinearLayout and caches its
 * child views. setRecordVO must be called afterwards to fill those views, and it stores the record
 * so the click listener and the dialog read the same data. The gift type chooses between a coupon
 * face-value block and a gift image, and decides whether a tap opens the coupon activity or the
 * detail dialog. The record's state number chooses the state text color and whether the exchange
 * code line is shown.
 */
package com.valnorix.shop.user.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.StringUtils;
import com.valnorix.shop.user.handler.MyCouponActivity;
import com.valnorix.shop.user.vo.CostomerPointExchangeRecordVO;

/**
 * 积分兑换记录
 */
public class PointsExchangeRecordItemLayout extends LinearLayout {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 当前积分兑换记录
     */
    private CostomerPointExchangeRecordVO recordVO;
    /**
     * 图片
     */
    private ImageView iv_exchange_item_icon;
    /**
     * 内布局-优惠券
     */
    private LinearLayout ll_coupon_bg;
    /**
     * 金额
     */
    private TextView tv_coupon_count;
    /**
     * 标题
     */
    private TextView tv_coupon_name;
    /**
     * 兑换单价
     */
    private TextView tv_coupon_price;
    /**
     * 兑换数量
     */
    private TextView tv_coupon_exchanged_count;
    /**
     * 兑换编码
     */
    private TextView tv_points_exchange_cp_exchangecode;
    /**
     * 兑换码
     */
    private TextView tv_point_exchange_exchangecode;
    /**
     * 兑换状态
     */
    private TextView tv_coupon_exchange_state;
    /**
     * 实付积分
     */
    private TextView tv_points_exchange_payed;
    /**
     * 兑换时间
     */
    private TextView tv_point_exchange_time;
    /**
     * Clickable row container; setOnRecordClickListener attaches the tap handler to it rather than
     * to this view itself.
     */
    private LinearLayout ll_gift_exchange_record_layout;

    /**
     * 用户积分兑换状态
     */
    private enum ExchangeState {
        /**
         * Used only to pick the state text color in setExchangeState; the label text itself comes
         * from the record's state name.
         */
        待处理, 已兑换, 兑换中, 取消兑换
    }

    public PointsExchangeRecordItemLayout(Context context) {
        super(context);
        init(context);
    }

    public PointsExchangeRecordItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PointsExchangeRecordItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PointsExchangeRecordItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Shared by all four constructors so every creation path binds the same fields; the lookups
     * must follow the inflate call because the ids exist only once the layout is attached to this
     * view.
     */
    private void init(Context context) {
        mContext = context;
        View.inflate(mContext, R.layout.layout_points_exchange_item, this);
        ll_coupon_bg = findViewById(R.id.ll_coupon_bg);
        iv_exchange_item_icon = findViewById(R.id.iv_exchange_item_icon);
        tv_coupon_count = findViewById(R.id.tv_coupon_count);
        tv_coupon_name = findViewById(R.id.tv_coupon_name);
        tv_coupon_price = findViewById(R.id.tv_coupon_price);
        tv_coupon_exchanged_count = findViewById(R.id.tv_coupon_exchanged_count);
        tv_points_exchange_cp_exchangecode = findViewById(R.id.tv_points_exchange_cp_exchangecode);
        tv_point_exchange_exchangecode = findViewById(R.id.tv_point_exchange_exchangecode);
        tv_coupon_exchange_state = findViewById(R.id.tv_coupon_exchange_state);
        tv_points_exchange_payed = findViewById(R.id.tv_points_exchange_payed);
        tv_point_exchange_time = findViewById(R.id.tv_point_exchange_time);
        ll_gift_exchange_record_layout = findViewById(R.id.ll_gift_exchange_record_layout);
    }

    /**
     * Color spliced into the exchange-code HTML; it is reset at the start of each state check so
     * every bind starts from grey.
     */
    private String exchangecodeColor;

    /**
     * 设置当前积分兑换记录
     */
    public void setRecordVO(CostomerPointExchangeRecordVO recordVO) {
        this.recordVO = recordVO;
        // Gift type 1 shows the coupon face value, e.g. a face value of 20 displays "20元"; type 2
        // loads the gift image. Any other value leaves the icon area as it was.
        switch (this.recordVO.getGiftType()) {
            case 1:
                setCouponCount(this.recordVO.getFaceValue() + "");
                tv_point_exchange_exchangecode.setVisibility(GONE);
                break;
            case 2:
                setExchangedItemIcon(this.recordVO.getGiftImage());
                tv_point_exchange_exchangecode.setVisibility(VISIBLE);
                tv_point_exchange_exchangecode.setText(recordVO.getExchangeCode());
                break;
        }

        exchangecodeColor = "#999999";
        // The exchange code visibility set by the type switch is overridden here, so the code line
        // stays hidden unless the state switch below reaches state 1.
        tv_point_exchange_exchangecode.setVisibility(GONE);
        // State 1 also shows the code and turns it pink-red; states 0, 2 and 3 keep it grey, and
        // any other number leaves the state text color unchanged.
        switch (recordVO.getState()) {
            case 0:
                setExchangeState(ExchangeState.待处理);
                break;
            case 1:
                setExchangeState(ExchangeState.兑换中);
                exchangecodeColor = "#ff8686";
                tv_point_exchange_exchangecode.setVisibility(VISIBLE);
                break;
            case 2:
                setExchangeState(ExchangeState.已兑换);
                break;
            case 3:
                setExchangeState(ExchangeState.取消兑换);
                break;

        }
        // The text comes from the record, so the enum above affects only the color.
        tv_coupon_exchange_state.setText(this.recordVO.getStateName());

        // Only the exact string "1" marks the date as close to its end and turns the date text
        // red; no branch here sets another color.
        if ("1".equals(this.recordVO.getIsCloseToEndDate())) {
            tv_point_exchange_time.setTextColor(Color.RED);
        }
        // Both code lines are built as HTML, so the codes are parsed as markup; the color chosen
        // above goes into the font tag of the first one.
        tv_point_exchange_exchangecode.setText(Html.fromHtml("兑换码：<font color=" + exchangecodeColor + ">" +
                this.recordVO.getExchangeCode() +
                "</font>"));
        tv_points_exchange_cp_exchangecode.setText(Html.fromHtml("兑换编码：<font color=#999999>" +
                this.recordVO.getCustomerPointExchangeCode() +
                "</font>"));

        // The gift type is passed by value, so the listener keeps the type of the record bound at
        // this moment.
        setOnRecordClickListener(this.recordVO.getGiftType());

        setExchangedItemName(this.recordVO.getGiftName());
        setExchangedItemPrice(this.recordVO.getExchangePoint() + "");
        setExchangedItemCount(this.recordVO.getExchangeAmount() + "");
        // Paid points are unit price times quantity, e.g. 50 points × 3 gives "实付：150积分".
        setPointsPayed(this.recordVO.getExchangePoint() * this.recordVO.getExchangeAmount() + "");

        // With no expiry date, the creation date is shown as the exchange time; otherwise the
        // expiry date is shown with the deadline label. Only the part before the first "T" is
        // kept, dropping any time-of-day suffix, and if the chosen date is null the exception is
        // caught and the time text is left unchanged.
        String expriedDate = this.recordVO.getExpriedDate();
        try {
            if (TextUtils.isEmpty(expriedDate)) {
                setExchangeTime(this.recordVO.getCreatedDate().split("T")[0], false);
            } else {
                setExchangeTime(expriedDate.split("T")[0], true);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * 设置积分兑换列表的点击事件
     */
    private void setOnRecordClickListener(int giftType) {
        // Type 1 starts MyCouponActivity from this view's context, type 2 opens the detail dialog,
        // and any other type does nothing on tap.
        ll_gift_exchange_record_layout.setOnClickListener((view) -> {
            switch (giftType) {
                case 1:
                    mContext.startActivity(new Intent(mContext, MyCouponActivity.class));
                    break;
                case 2:
                    showRecordDetailDialog();
                    break;
            }
        });
    }

    /**
     * 显示礼品的详细信息
     */
    private void showRecordDetailDialog() {
        // Inflated without a parent; it becomes the dialog window's content at the end of this
        // method.
        View view = View.inflate(mContext, R.layout.layout_exchange_record_detail, null);
        TextView tv_name_tel_address = view.findViewById(R.id.tv_name_tel_address);
        TextView tv_istostore = view.findViewById(R.id.tv_istostore);
        TextView tv_dilivery_info = view.findViewById(R.id.tv_dilivery_info);
        TextView tv_address = view.findViewById(R.id.tv_address);
        ImageView iv_exchange_detail_goods_image = view.findViewById(R.id.iv_exchange_detail_goods_image);
        TextView tv_gift_name = view.findViewById(R.id.tv_gift_name);
        TextView tv_exchange_detail_qty = view.findViewById(R.id.tv_exchange_detail_qty);
        TextView tv_exchange_detail_coast = view.findViewById(R.id.tv_exchange_detail_coast);
        TextView tv_exchange_detail_datetime = view.findViewById(R.id.tv_exchange_detail_datetime);
        TextView tv_exchange_detail_date_title = view.findViewById(R.id.tv_exchange_detail_date_title);


        TextView tv_tostore_value = view.findViewById(R.id.tv_tostore_value);
        TextView tv_text = view.findViewById(R.id.tv_text);
        TextView tv_department_address = view.findViewById(R.id.tv_department_address);
        ImageView iv_close_view = view.findViewById(R.id.iv_close);
        LinearLayout ll_tostore = view.findViewById(R.id.ll_tostore);
        LinearLayout ll_todelivery = view.findViewById(R.id.ll_todelivery);
        ImageView iv_exchange_detail_state_icon = view.findViewById(R.id.iv_exchange_detail_state_icon);


        // With no record set, the dialog still opens and shows the layout's default texts.
        if (recordVO != null) {
            tv_gift_name.setText(recordVO.getGiftName());
            Glide.with(mContext).load(recordVO.getGiftImage()).apply(AppStatic.glide_options).into(iv_exchange_detail_goods_image);
            tv_exchange_detail_qty.setText("数量：" + recordVO.getExchangeAmount());
            // Same total as the paid-points line in the row.
            tv_exchange_detail_coast.setText((recordVO.getExchangePoint() * recordVO.getExchangeAmount()) + "积分");

            String expriedDate = recordVO.getExpriedDate();
            try {
                if (TextUtils.isEmpty(expriedDate)) {
                    tv_exchange_detail_date_title.setText("兑换时间");
                    tv_exchange_detail_datetime.setText(recordVO.getCreatedDate().split("T")[0]);
                } else {
                    tv_exchange_detail_date_title.setText("兑换截至时间");
                    // Date handling mirrors the row: the text before the first "T" is shown, and a
                    // null creation date leaves the default text in place.
                    tv_exchange_detail_datetime.setText(expriedDate.split("T")[0]);
                }
            } catch (Exception ex) {

            }
            if ("1".equals(recordVO.getIsCloseToEndDate())) {
                tv_exchange_detail_date_title.setTextColor(Color.RED);
                tv_exchange_detail_datetime.setTextColor(Color.RED);
            }

            tv_dilivery_info.setText(Html.fromHtml("<strong>兑&nbsp;&nbsp;换&nbsp;&nbsp;码　</strong>" + "<font color='#666666'>" + recordVO.getExchangeCode() + "</font>"));
            // The state icon appears only for state 2.
            iv_exchange_detail_state_icon.setVisibility(recordVO.getState() == 2 ? VISIBLE : GONE);

            String isToStore;

            // Delivery and store pickup show mutually exclusive sections, and the chosen branch
            // also sets the delivery-method label used below.
            if (!StringUtils.trueFalse(recordVO.getIsToStore())) {
                ll_tostore.setVisibility(GONE);
                tv_name_tel_address.setVisibility(VISIBLE);
                ll_todelivery.setVisibility(VISIBLE);
                tv_text.setVisibility(VISIBLE);
                String name = recordVO.getCustomerName();
                // Name and phone are separated by three non-breaking spaces inside the HTML font
                // tag.
                name = name + "&nbsp;&nbsp;&nbsp;" + recordVO.getCustomerPhone();
                String address = recordVO.getCustomerAddress();
                tv_address.setText(address);
                tv_name_tel_address.setText(Html.fromHtml("<strong>收&nbsp;&nbsp;货&nbsp;&nbsp;人　</strong>" + "<font color='#666666'>" + name + "</font>"));
                isToStore = "预约配送";
            } else {
                tv_text.setVisibility(GONE);
                tv_name_tel_address.setVisibility(GONE);
                ll_todelivery.setVisibility(GONE);
                ll_tostore.setVisibility(VISIBLE);
                tv_department_address.setText(Html.fromHtml("<strong>门店地址　</strong>" + "<font color='#666666'>" + recordVO.getDepartmentAddress() + "</font>"));
                tv_tostore_value.setText(Html.fromHtml("<strong>领取门店　</strong>" + "<font color='#666666'>" + recordVO.getDepartmentName() + "</font>"));
                isToStore = "进店领取";
            }

            tv_istostore.setText(Html.fromHtml("<strong>送货方式　</strong>" + "<font color='#666666'>" + isToStore + "</font>"));
        }

        // Built without content; the custom view is installed only after show.
        AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        iv_close_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Touches outside do not close the dialog; the close icon calls dismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        // Set after show because AlertDialog installs its own layout when it is first shown, which
        // would replace a content view set earlier.
        window.setContentView(view);
    }

    /**
     * 设置兑换的物品的图标
     *
     * @param url 图标地址
     */
    public void setExchangedItemIcon(String url) {
        // The icon and the coupon block share one slot: showing the image hides the coupon
        // background, and setCouponCount does the reverse.
        iv_exchange_item_icon.setVisibility(VISIBLE);
        ll_coupon_bg.setVisibility(GONE);
        Glide.with(mContext).load(url).apply(AppStatic.glide_options).into(iv_exchange_item_icon);
    }

    /**
     * 设置兑换的优惠券的金额数目
     *
     * @param value 优惠券的面值
     */
    private void setCouponCount(String value) {
        // Hides the gift image so only the face value appears, e.g. "20元".
        iv_exchange_item_icon.setVisibility(GONE);
        ll_coupon_bg.setVisibility(VISIBLE);
        tv_coupon_count.setText(value + "元");
    }

    /**
     * 设置兑换的物品的名称
     *
     * @param name 名称
     */
    private void setExchangedItemName(String name) {
        tv_coupon_name.setText(name);
    }

    /**
     * 设置兑换单价, 单位是多少积分兑换
     *
     * @param price 单价
     */
    private void setExchangedItemPrice(String price) {
        tv_coupon_price.setText("兑换单价：" + price + "积分");
    }

    /**
     * 设置兑换的数量
     *
     * @param count 兑换数量
     */
    private void setExchangedItemCount(String count) {
        tv_coupon_exchanged_count.setText("兑换数量：" + count);
    }

    /**
     * 设置兑换编码
     *
     * @param code 编码
     */
    private void setCPExchangeCode(String code) {
        // Sets plain text; setRecordVO fills this view through HTML instead.
        tv_points_exchange_cp_exchangecode.setText("兑换编码：" + code);
    }

    /**
     * 设置兑换码
     *
     * @param code 兑换码
     */
    private void setExchangeCode(String code) {
        // Sets plain text; setRecordVO fills this view through HTML with a state-dependent color
        // instead.
        tv_point_exchange_exchangecode.setText("兑换码：" + code);
    }

    /**
     * 设置兑换的状态。待处理, 已兑换, 兑换中, 取消兑换
     *
     * @param state 兑换状态
     */

    private void setExchangeState(ExchangeState state) {
        String color;
        switch (state) {
            case 待处理:
                color = "#999999";
                break;
            case 已兑换:
                color = "#d75656";
                break;
            case 兑换中:
                color = "#ffd13b";
                break;
            // 取消兑换 falls through to this default, so cancelled records show black.
            default:
                color = "#000000";
                break;
        }
        // Every color above is a six-digit hex string, which Color.parseColor accepts.
        tv_coupon_exchange_state.setTextColor(Color.parseColor(color));
    }

    /**
     * 设置兑换花费的积分
     *
     * @param payed 积分
     */
    private void setPointsPayed(String payed) {
        tv_points_exchange_payed.setText("实付：" + payed + "积分");
    }

    /**
     * 设置兑换时间或兑换截止时间
     *
     * @param date 日期
     * @param isJT 是否为截止时间
     */
    private void setExchangeTime(String date, boolean isJT) {
        // A true isJT gives the deadline label and false the exchange-time label, with the date
        // appended right after it.
        tv_point_exchange_time.setText(String.format("%s%s", isJT ? "兑换截止时间：" : "兑换时间：", date));
    }
}
