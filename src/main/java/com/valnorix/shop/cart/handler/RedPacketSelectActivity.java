/*
 * Lets the user choose red packets for an order. The candidate list, the already-selected list,
 * the maximum count (cashUsedCount) and the amount to pay (paidCount) all come from the launching
 * Intent. Previously chosen packets are re-marked by coupon code. Each tap toggles the isSelected
 * flag on a RedPacketVO, subject to the count limit and to the amount still unpaid. When a pick
 * would overshoot the amount, aiCheckRedPacke and aiRedPacke clear other flags. These flags are
 * the shared state: the adapter draws from them, and confirm copies them into selectedList before
 * starting the order screen picked by "from".
 */
package com.valnorix.shop.cart.handler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.bespeak.handler.BespeakOrderActivity;
import com.valnorix.shop.cart.vo.RedPacketGroupVO;
import com.valnorix.shop.cart.vo.RedPacketVO;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.ImageCheckBox;
import com.valnorix.shop.common.view.decoration.SpacesItemDecoration;
import com.valnorix.shop.user.vo.CouponVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RedPacketSelectActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    CouponVO selectCouponVO = null;
    int itemNumble = 1101;

    /**
     * 返回按钮
     */
    ImageView ivLeft;
    LinearLayout ll_couponmain;
    /**
     * 可同时使用红包数量提示
     */
    TextView privilege_number;
    /**
     * 确认按钮
     */
    TextView dialog_sure;
    /**
     * 列表
     */
    private RecyclerView rv_red_packet;
    RadioButton dialog_radiobutton;
    /**
     * 列表为空提示
     */
    TextView empty_list_view;

    /**
     * 当前已选中的红包数量
     */
    int allcurrentSelectedNumber = 0;
    /**
     * 支付金额
     */
    private double paidCount;
    /**
     * 最多使用数量
     */
    private int cashUsedCount;

    /**
     * 待选红包
     */
    public ArrayList<RedPacketVO> redPacketList = new ArrayList<>();
    /**
     * 已选中的红包
     */
    public ArrayList<RedPacketVO> selectedList = new ArrayList<>();
    /**
     * Holds the same redPacketList instance, so changing item flags and calling this activity's
     * notifyDataSetChanged is how the list redraws.
     */
    RedPacketAdapter redPacketAdapter;

    /**
     * Only the value "BespeakMakeOrders" routes the confirm button to BespeakOrderActivity; null,
     * empty or any other value goes to MakeOrdersActivityNew.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_red_packet);
        // initView must run first so the adapter and count label exist when initData fills
        // redPacketList; otherwise the null guards in notifyDataSetChanged would skip the first
        // refresh.
        initView();
        initData();
    }

    private void initView() {
        ivLeft = (ImageView) findViewById(R.id.back_img);
        ivLeft.setOnClickListener(this);

        ll_couponmain = (LinearLayout) findViewById(R.id.ll_couponmain);

        dialog_sure = findViewById(R.id.dialog_sure);
        dialog_sure.setOnClickListener(this);

        privilege_number = findViewById(R.id.privilege_number);

        rv_red_packet = findViewById(R.id.rv_red_packet);
        rv_red_packet.addItemDecoration(new SpacesItemDecoration(DeviceUtil.dip2px(this, 12), DeviceUtil.dip2px(this, 10)));

        empty_list_view = findViewById(R.id.empty_list_view);

        redPacketAdapter = new RedPacketAdapter(R.layout.item_red_packet_select, redPacketList);
        rv_red_packet.setAdapter(redPacketAdapter);
        // Sum and count are taken before the toggle, so they exclude the tapped item when it was
        // unselected; a selected item toggles off and drops to the final else branch.
        redPacketAdapter.setOnItemClickListener((adapter, view, position) -> {
            /**
             * 计算已选红包金额，已选红包数量
             */
            double totalSelectedValue = 0;
            // Example: packets of 50 and 30 selected give selectedNumber 2 and totalSelectedValue
            // 80.
            int selectedNumber = 0;
            for (RedPacketVO redPacketVO : redPacketList) {
                if (redPacketVO.isSelected()) {
                    selectedNumber++;
                    totalSelectedValue += redPacketVO.getFaceValue();
                }
            }

            RedPacketVO clickedItem = redPacketList.get(position);
            ImageCheckBox ivCheck = view.findViewById(R.id.cbCheck);
            // Without the checkbox view nothing changes and no refresh happens.
            if (ivCheck != null) {
                ivCheck.toggle();
                if (ivCheck.isChecked()) {
                    // Example: cashUsedCount 2 with 2 already selected rejects a third pick.
                    if (selectedNumber < cashUsedCount) {
                        //已选数量小于最大可用数量
                        if (paidCount - totalSelectedValue > 0) {
                            clickedItem.setSelected(true);

                            // Example: paidCount 100, selected 90, tapped 50 gives -40; the tapped
                            // item is already flagged, so aiCheckRedPacke sees it among the
                            // selections.
                            double checkingRestPayPrice = paidCount - totalSelectedValue - clickedItem.getFaceValue();
                            if (checkingRestPayPrice < 0) {
                                aiCheckRedPacke(checkingRestPayPrice);
                                // Both buttons only dismiss, so the selection made above stands
                                // whichever is pressed.
                                new AppleStyleConfirmDialog(this) {

                                    @Override
                                    public void pozDo(AppleStyleConfirmDialog confirmDialog) {
                                        confirmDialog.dismiss();
                                    }

                                    @Override
                                    public void negDo(AppleStyleConfirmDialog confirmDialog) {
                                        confirmDialog.dismiss();
                                    }
                                }.showDialog("提示", "您的订单商品支付金额¥" + paidCount + ",已选红包¥" + clickedItem.getFaceValue() + "元，红包不找零，是否继续？", "确定", "");
                            }

                        } else {
                            clickedItem.setSelected(false);
                            ToastUtil.show(this, "您所选的红包已抵扣所有订单商品支付金额");
                        }
                    } else {
                        //已选数量大于等于最大可用数量
                        clickedItem.setSelected(false);
                        ToastUtil.show(this, String.format(Locale.CHINA, "您最多可同时使用%s张红包", cashUsedCount));
                    }
                } else {
                    clickedItem.setSelected(false);
                }
                // convert resets each checkbox from isSelected, so a refused toggle is visually
                // undone here.
                notifyDataSetChanged();
            }
        });
    }

    private void initData() {
        //待选红包
        Intent intent = getIntent();
        // Both list extras are required: addAll and restoreSelection dereference them, and a
        // missing extra gives null.
        ArrayList<RedPacketVO> readPacketList = (ArrayList<RedPacketVO>) intent.getSerializableExtra("readPacketList");
        //已选红包
        selectedList = (ArrayList<RedPacketVO>) intent.getSerializableExtra("selectedRedPackets");
        //最多使用
        cashUsedCount = intent.getIntExtra("cashUsedCount", 0);
        //支付金额
        paidCount = intent.getDoubleExtra("paidCount", 0.00);
        from = getIntent().getStringExtra("from");

        redPacketList.clear();
        redPacketList.addAll(readPacketList);

        // Flags may arrive set from the previous screen, so all are cleared before
        // restoreSelection re-marks matches by code.
        for (RedPacketVO packetVO : redPacketList) {
            packetVO.setSelected(false);
        }
        restoreSelection();
        notifyDataSetChanged();
    }

    /**
     * Recounts before refreshing because convert reads allcurrentSelectedNumber to grey items. The
     * label shows min(cashUsedCount, list size), e.g. 3 allowed with 2 packets shows 2.
     */
    public void notifyDataSetChanged() {

        allcurrentSelectedNumber = 0;
        for (RedPacketVO packetVO : redPacketList) {
            if (packetVO.isSelected()) {
                allcurrentSelectedNumber++;
            }
        }
        if (redPacketAdapter != null) {
            redPacketAdapter.notifyDataSetChanged();
        }

        if (privilege_number != null) {
            privilege_number.setText(SpannableBuilder.create(this)
                    .append("您可同时使用", R.dimen.sp_12, R.color.grey333)
                    .append("" + Math.min(cashUsedCount, redPacketList.size()), R.dimen.sp_12, R.color.coupon_price_color)
                    .append("张红包", R.dimen.sp_12, R.color.grey333)
                    .build());
        }
    }

    /**
     * Marks a packet when any selected entry has an equal promotion coupon code; the count limit
     * and amount are not rechecked, and an empty selectedList leaves every flag false.
     */
    private void restoreSelection() {
        for (RedPacketVO redPacketVO : redPacketList) {
            if (selectedList.size() > 0) {
                for (RedPacketVO selectedRed : selectedList) {
                    if (selectedRed.getPromotionCouponCode().equals(redPacketVO.getPromotionCouponCode())) {
                        redPacketVO.setSelected(true);
                        break;
                    }
                }
            } else {
                redPacketVO.setSelected(false);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.dialog_sure:
                // Rebuilds selectedList in list order from the current flags, replacing whatever
                // was restored from the Intent.
                selectedList.clear();
                for (RedPacketVO redPacketVO : redPacketList) {
                    if (redPacketVO.isSelected()) {
                        selectedList.add(redPacketVO);
                    }
                }

                Intent intent = new Intent(this, MakeOrdersActivityNew.class);
                if (!TextUtils.isEmpty(from)) {
                    switch (from) {
                        case "BespeakMakeOrders":
                            intent = new Intent(this, BespeakOrderActivity.class);
                            break;
                        default:
                            intent = new Intent(this, MakeOrdersActivityNew.class);
                            break;
                    }
                }

                // The choice is delivered by starting a new order activity with the list as an
                // extra, not through setResult, and this screen then finishes.
                intent.putExtra("SELECT_RED_PACKET", selectedList);
                startActivity(intent);

                finish();
                break;
        }
    }

    /**
     * 红包适配器
     */
    private class RedPacketAdapter extends BaseQuickAdapter<RedPacketVO, BaseViewHolder> {

        /**
         * Used only to display dates; parsing goes through utilDate.
         */
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        RedPacketAdapter(int layoutResId, List<RedPacketVO> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RedPacketVO item) {

            helper.<ImageCheckBox>getView(R.id.cbCheck).setChecked(item.isSelected());
            // Face value is cast to int, so 9.5 shows as 9.
            helper.setText(R.id.tv_red_packet_name, String.format("%d", (int) item.getFaceValue()));
            // utilDate yields the current time on a parse failure, so the shown date then falls
            // back to today.
            Date date = utilDate(item.getEffectiveEndDate());
            helper.setText(R.id.tv_red_packet_expiration_date, String.format(Locale.CHINA, "到期日期 %s", sdf.format(date)));

            // Once the limit is reached only unselected items turn grey; selected ones keep their
            // colour so they can be tapped off. Tapping a grey item is still refused by the count
            // check.
            if (allcurrentSelectedNumber >= cashUsedCount && !item.isSelected()) {
                //不可选中状态
                helper.setImageResource(R.id.iv_red_packet, R.drawable.make_order_red_packet_icon_disable);
                helper.setTextColor(R.id.tv_red_packet_name, getResources().getColor(R.color.grey888));
                helper.setTextColor(R.id.price_tag_tv, getResources().getColor(R.color.grey888));

            } else {
                //可选中状态
                helper.setImageResource(R.id.iv_red_packet, R.drawable.make_order_red_packet_icon);
                helper.setTextColor(R.id.tv_red_packet_name, getResources().getColor(R.color.coupon_price_color));
                helper.setTextColor(R.id.price_tag_tv, getResources().getColor(R.color.coupon_price_color));

            }

            //活动名称
            if (!TextUtils.isEmpty(item.getCouponTag()) ) {
                helper.getView(R.id.brand_name_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.brand_name_tv, item.getCouponTag());
            } else {
                helper.getView(R.id.brand_name_tv).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 自动选择红包 使数字相加 等于支付金额
     */
    public void aiRedPacke(ArrayList<RedPacketVO> olds, double oldResPayPrice) {
        // Builds every non-empty combination of olds: each item is joined to all groups so far,
        // then added alone, giving 2^n - 1 groups. For 50, 30, 40 the list is 50, 80, 30, 90, 120,
        // 70, 40. Each group stores comma-joined codes and a summed face value.
        List<RedPacketGroupVO> myList = new ArrayList<>();
        RedPacketGroupVO newItem = new RedPacketGroupVO();
        for (RedPacketVO oldItem : olds) {
            List<RedPacketGroupVO> temp = new ArrayList<>();
            for (RedPacketGroupVO myItem : myList) {
                RedPacketGroupVO item = new RedPacketGroupVO();
                item.setPromotionCouponCodeList(myItem.getPromotionCouponCodeList() + "," + oldItem.getPromotionCouponCode());
                item.setFaceValue(myItem.getFaceValue() + oldItem.getFaceValue());
                temp.add(item);
            }
            //把当前数字本身 也加入到结果集中
            RedPacketGroupVO item = new RedPacketGroupVO();
            item.setPromotionCouponCodeList(oldItem.getPromotionCouponCode());
            item.setFaceValue(oldItem.getFaceValue());
            temp.add(item);
            //把temp结果 加入到最终结果集中
            myList.addAll(temp);
        }

        // Starting from the current overshoot means only a group overshooting paidCount by less
        // replaces newItem, and an exact cover stops the scan. Example: paid 100, selected 10, 85,
        // 50 (overshoot -45) picks 85+50 at -35.
        double customResPayPrice = oldResPayPrice;
        for (RedPacketGroupVO myResult : myList) {
            double resPayPrice = paidCount - myResult.getFaceValue();
            if (resPayPrice < 0 && resPayPrice > customResPayPrice) {
                newItem = myResult;
                customResPayPrice = resPayPrice;
            } else if (resPayPrice == 0) {
                newItem = myResult;
                break;
            }
        }

        // Membership is a substring test on the joined code string, so any code contained in one
        // of the chosen codes also stays selected.
        if (newItem.getPromotionCouponCodeList().length() > 0) {
            for (RedPacketVO oldItem : olds) {
                //判断集合是否存在
                if (!newItem.getPromotionCouponCodeList().contains(oldItem.getPromotionCouponCode())) {
                    oldItem.setSelected(false);
                }
            }
        }
    }


    /**
     * Called with the negative overshoot after the tapped item is flagged. An item with check +
     * face == 0 can be dropped to cover paidCount exactly: paid 100, selected 40 and 50, tapped 50
     * gives -40, so the 40 is dropped. Ties go to the earliest end date.
     */
    public void aiCheckRedPacke(double checkingRestPayPrice) {
        RedPacketVO customItem = null;

        ArrayList<RedPacketVO> selectedItem = new ArrayList<>();
        boolean hasLess = false;
        for (RedPacketVO oldItem : redPacketList) {
            if (oldItem.isSelected()) {
                selectedItem.add(oldItem);
                if (checkingRestPayPrice + oldItem.getFaceValue() < 0) {
                    hasLess = true;
                } else if (checkingRestPayPrice + oldItem.getFaceValue() == 0) {
                    if (customItem == null) {
                        customItem = oldItem;
                    } else {
                        Date customEndDate = utilDate(customItem.getEffectiveEndDate());
                        Date oldEndDate = utilDate(oldItem.getEffectiveEndDate());
                        //customEndDate 晚于 oldEndDate 时改用到期更早的红包
                        if (customEndDate.getTime() > oldEndDate.getTime()) {
                            customItem = oldItem;
                        }
                    }
                }
            }
        }
        // No exact single drop: combinations are searched only if some item is smaller than the
        // overshoot; otherwise all selections stay.
        if (customItem == null) {
            if (hasLess) {
                aiRedPacke(selectedItem, checkingRestPayPrice);
            }
            return;
        }

        //查询到可以通过一个红包抵扣所有金额的红包

        customItem.setSelected(false);

    }

    /**
     * Turns the 'T' separator into '_' to fit the pattern; a parse failure prints the trace and
     * returns the current time, and a null input throws.
     */
    public Date utilDate(String strDate) {
        strDate = strDate.replace("T", "_");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
        Date strtodate = new Date();
        try {
            strtodate = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strtodate;
    }
}
