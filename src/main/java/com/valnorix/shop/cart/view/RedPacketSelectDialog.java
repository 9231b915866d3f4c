/*
 * Presents a bottom-sheet dialog listing red packets (coupons) for the order confirmation page,
 * and lets the user pick up to a set number of them without their face values overshooting the
 * payable amount more than needed. Candidates and the confirmed selection live in static lists
 * shared by the outer controller and the nested DialogFragment, so the selection survives between
 * openings. Callers must call setRedPacketData before show, because it fills the list and passes
 * the selection cap and payable amount into the fragment's arguments. Confirm copies the checked
 * items into selectedList and cancel leaves it unchanged. Both close the dialog, and every
 * dismissal reports selectedList to the registered listener.
 */
package com.valnorix.shop.cart.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.vo.RedPacketGroupVO;
import com.valnorix.shop.cart.vo.RedPacketVO;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.ImageCheckBox;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/*
 * 订单提交-确认订单-选择红包 对话框
 * */
public class RedPacketSelectDialog implements View.OnClickListener {
    /**
     * One fragment instance is created per controller and reused by every show and dismiss call.
     */
    private final MyDialogFragment dialogFragment = new MyDialogFragment();
    /**
     * Static so the static nested fragment can wire its cancel and confirm buttons back to the
     * most recently constructed controller.
     */
    private static View.OnClickListener onClickListener;
    private FragmentManager fragmentManager;
    private BaseActivity activity;
    /**
     * Static and shared with the fragment, which reads it for the adapter and the selection rules.
     * Each setRedPacketData call replaces its contents.
     */
    public static ArrayList<RedPacketVO> redPacketList = new ArrayList<>();
    /**
     * Holds the last confirmed selection across dialog instances. restoreSelection uses it to
     * re-check items, and it is changed only when confirm is pressed.
     */
    public static ArrayList<RedPacketVO> selectedList = new ArrayList<>();

    /**
     * Registers this instance as the static click handler, so constructing a second controller
     * redirects the buttons of any later-created view to the new one.
     */
    public RedPacketSelectDialog(BaseActivity activity) {
        this.activity = activity;
        onClickListener = this;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public void show(){
        if(dialogFragment == null){
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialogFragment.show(fragmentTransaction, "dialogFragment");
    }

    public void dismiss(){
        if(dialogFragment == null){
            return;
        }
        dialogFragment.dismiss();
    }

    /**
     * Forwards the listener to the fragment, whose dismiss override calls it with the shared
     * selectedList.
     */
    public void setOnDismissListener(OnDismissListener onDismissListener){
        if(dialogFragment != null){
            dialogFragment.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * 设置红包参数(必须，否则打不出红包数据)
     * */
    public void setRedPacketData(ArrayList<RedPacketVO> rpList, int cashUsedCount, double paidCount) {
        // Clears before refilling, so a null or empty rpList leaves the dialog with no items while
        // still updating the cap and the amount below.
        redPacketList.clear();
        if(rpList != null && rpList.size() > 0) {
            redPacketList.addAll(rpList);
            for (RedPacketVO item : redPacketList){
                // Every flag is reset first, so only codes found in selectedList come back
                // checked. Leftover state on reused objects is dropped.
                item.setSelected(false);
            }
            //还原选择
            restoreSelection();
        }
        // The fragment's setArguments override reads these two values into fields right away,
        // which the selection limits depend on.
        Bundle args = new Bundle();
        args.putInt("cashUsedCount", cashUsedCount);
        args.putDouble("paidCount", paidCount);
        dialogFragment.setArguments(args);
    }

    /**
     * 恢复选择
     * */
    private void restoreSelection() {
        // An item is matched to a confirmed one by equal promotion coupon code, not by object
        // identity, so a freshly loaded list keeps the earlier choice.
        for (RedPacketVO item : redPacketList){
            if(selectedList.size()>0){
                for (RedPacketVO  selectedItem : selectedList){
                    if(selectedItem.getPromotionCouponCode().equals(item.getPromotionCouponCode())){
                        item.setSelected(true);
                        break;
                    }
                }
            }else{
                item.setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel closes the dialog without touching selectedList. Confirm overwrites it with
        // whatever is currently checked.
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                selectedList.clear();
                for (RedPacketVO item : redPacketList){
                    if(item.isSelected()){
                        selectedList.add(item);
                    }
                }
                dismiss();
                break;
        }
    }

    /**
     * Static, so it reaches the data only through the outer class's static lists and listener. The
     * selection cap and payable amount arrive through arguments.
     */
    public static class MyDialogFragment extends DialogFragment {
        private RecyclerView rv_red_packet;
        private RedPacketAdapter redPacketAdapter;
        private TextView tv_cancel;
        private TextView tv_confirm;
        private OnDismissListener onDismissListener;
        private TextView tv_red_packet_using_tip;
        private int cashUsedCount;
        private double paidCount;
        /**
         * Count of checked items, recalculated in notifyDataSetChanged. The adapter compares it
         * with cashUsedCount to grey out unchecked rows once the cap is reached.
         */
        int allcurrentSelectedNumber = 0;

        @Override
        public void setArguments(Bundle args) {
            // Pulls the values out immediately rather than in onCreate, so they are set even when
            // arguments are replaced on an already created fragment.
            super.setArguments(args);
            if (args != null) {
                cashUsedCount = args.getInt("cashUsedCount");
                paidCount = args.getDouble("paidCount");
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NO_TITLE, R.style.MyDialog);
        }

        /**
         * Recounts selections before refreshing the adapter, because convert reads
         * allcurrentSelectedNumber while it binds each row.
         */
        public void notifyDataSetChanged() {
            allcurrentSelectedNumber = 0;
            for (RedPacketVO item : redPacketList){
                if(item.isSelected()){
                    ++allcurrentSelectedNumber;
                }
            }
            if(redPacketAdapter != null){
                redPacketAdapter.notifyDataSetChanged();
            }
            if(tv_red_packet_using_tip != null){
                // The tip shows the smaller of the cap and the number of packets. A cap of 3 with
                // only 2 packets reads 2.
                int max = Math.min(cashUsedCount, redPacketList.size());
                tv_red_packet_using_tip.setText(String.format(Locale.CHINA, "您可同时使用%s张红包", max));
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // Sizes the window here, after the dialog exists. It spans the full width and sits at
            // the bottom.
            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.flags &= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Uses three fifths of the screen height, for example 1200 pixels on a 2000-pixel
                // screen.
                layoutParams.height = (AppStatic.screenHeight * 3) / 5;
                layoutParams.gravity = Gravity.BOTTOM;
                window.setAttributes(layoutParams);
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // Refreshes on every resume so the count, the tip and the rows reflect
            // setRedPacketData calls made while the dialog was hidden.
            notifyDataSetChanged();
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_red_packet_select_make_order, container, false);
            tv_red_packet_using_tip = view.findViewById(R.id.tv_red_packet_using_tip);
            rv_red_packet = view.findViewById(R.id.rv_red_packet);
            tv_cancel = view.findViewById(R.id.tv_cancel);
            tv_confirm = view.findViewById(R.id.tv_confirm);
            // Both buttons go to the outer controller, which owns the confirm logic and
            // selectedList.
            tv_cancel.setOnClickListener(onClickListener);
            tv_confirm.setOnClickListener(onClickListener);
            // The adapter is handed the shared list itself, so changes to selection flags show
            // after notifyDataSetChanged.
            redPacketAdapter = new RedPacketAdapter(R.layout.item_red_packet_select, redPacketList);
            rv_red_packet.setAdapter(redPacketAdapter);
            // Counts and sums the already selected packets before this tap changes anything. The
            // local count shadows the field.
            redPacketAdapter.setOnItemClickListener((adapter, view1, position) -> {
                double currentselectedPrice = 0;
                int allcurrentSelectedNumber = 0;
                for (RedPacketVO item : redPacketList){
                    if(item.isSelected()){
                        ++allcurrentSelectedNumber;
                        currentselectedPrice += item.getFaceValue();
                    }
                }

                RedPacketVO currentVO = redPacketList.get(position);
                ImageCheckBox cbCheck = view1.findViewById(R.id.cbCheck);
                if(cbCheck != null) {
                    // Toggles the row's checkbox first and then decides from its new state. The
                    // model flag is set to match, and the closing refresh rebinds the checkbox
                    // from the model.
                    cbCheck.toggle();
                    if (cbCheck.isChecked()) {
                        // A new packet is refused once the cap is reached. For example, with a cap
                        // of 2 and two selected, the tap is undone with a toast.
                        if (allcurrentSelectedNumber < cashUsedCount) {
                            // A new packet is also refused when the packets already chosen cover
                            // the whole payable amount.
                            if(paidCount-currentselectedPrice > 0){
                                currentVO.setSelected(true);
                                // Negative means this packet makes the total exceed the payable
                                // amount. With 12 payable, 7 already selected and a new 8, the
                                // value is -3.
                                double diffPrice = paidCount-currentselectedPrice-currentVO.getFaceValue();
                                if(diffPrice < 0){
                                    // The new packet is marked selected before this call, so the
                                    // auto-trim treats it as one of the selected packets. The
                                    // no-change warning is shown afterwards either way.
                                    aiCheckRedPacke(diffPrice);
                                    new AppleStyleConfirmDialog(getContext()) {
                                        @Override
                                        public void pozDo(AppleStyleConfirmDialog dg) {
                                            dg.dismiss();
                                        }

                                        @Override
                                        public void negDo(AppleStyleConfirmDialog dg) {
                                            dg.dismiss();
                                        }
                                    }.showDialog("提示", "您的订单商品支付金额¥" + paidCount + ",已选红包¥" + currentVO.getFaceValue() + "元，红包不找零，是否继续？", "确定", "");
                                }
                            }else{
                                currentVO.setSelected(false);
                                ToastUtil.show(getContext(), "您所选的红包已抵扣所有订单商品支付金额");
                            }
                        } else {
                            currentVO.setSelected(false);
                            ToastUtil.show(getContext(), String.format(Locale.CHINA, "您最多可同时使用%s张红包", cashUsedCount));
                        }
                    } else {
                        currentVO.setSelected(false);
                    }
                    // Rebinds every row so checkboxes, the disabled look and the tip follow the
                    // model after any branch above.
                    notifyDataSetChanged();
                }
            });

            return view;
        }

        /**
         * 红包自动选择
         * */
        public void aiRedPacke(ArrayList<RedPacketVO> selectedList, double max){
            // Enumerates every non-empty combination of the given packets. Each one stores its
            // codes joined by commas and the sum of its face values. For A and B this yields A,
            // then A+B and B, for 2^n - 1 groups in all. It then keeps the group whose total
            // equals the payable amount, or else the one with the smallest overshoot beyond the
            // starting bound max, and deselects the packets whose code is not in that group.
            List<RedPacketGroupVO> redPacketNestingList = new ArrayList<>();
            RedPacketGroupVO currentGroupVO = new RedPacketGroupVO();
            for (RedPacketVO vo : selectedList){
                //整理红包组
                List<RedPacketGroupVO> temporaryList = new ArrayList<>();
                for(RedPacketGroupVO groupVO : redPacketNestingList){
                    RedPacketGroupVO vo1 = new RedPacketGroupVO();
                    vo1.setPromotionCouponCodeList(groupVO.getPromotionCouponCodeList()+","+vo.getPromotionCouponCode());
                    vo1.setFaceValue(groupVO.getFaceValue()+vo.getFaceValue());
                    temporaryList.add(vo1);
                }
                RedPacketGroupVO vo1 = new RedPacketGroupVO();
                vo1.setPromotionCouponCodeList(vo.getPromotionCouponCode());
                vo1.setFaceValue(vo.getFaceValue());
                temporaryList.add(vo1);
                redPacketNestingList.addAll(temporaryList);
            }

            //找出面额总和正好等于订单金额，或超出订单金额最少的红包组
            for(RedPacketGroupVO groupVO : redPacketNestingList){
                // max starts as the caller's overshoot (negative), so only groups that overshoot
                // by less than it can replace the current choice. An exact match stops the search.
                double diffPrice = paidCount-groupVO.getFaceValue();
                if(diffPrice < 0 && diffPrice > max) {
                    max = diffPrice;
                    currentGroupVO = groupVO;
                }else if(diffPrice == 0){
                    currentGroupVO = groupVO;
                    break;
                }
            }

            if(currentGroupVO.getPromotionCouponCodeList().length() > 0){
                for (RedPacketVO vo : selectedList){
                    if(!currentGroupVO.getPromotionCouponCodeList().contains(vo.getPromotionCouponCode())){
                        vo.setSelected(false);
                    }
                }
            }
        }

        /**
         * 红包自动选择
         * */
        public void aiCheckRedPacke(double diffPrice){
            // diffPrice is the current overshoot and is negative. A selected packet whose face
            // value plus diffPrice is zero can be dropped to hit the payable amount exactly. With
            // 12 payable and A 3, B 4, C 8 selected, diffPrice is -3 and A is dropped.
            ArrayList<RedPacketVO> selectedList = new ArrayList<>();
            RedPacketVO readPacket = null;
            boolean isError = false;

            for (RedPacketVO prevVO : redPacketList){
                if(prevVO.isSelected()){
                    selectedList.add(prevVO);

                    // Dropping only this packet would still leave the total above the payable
                    // amount. That sets isError, which lets the combination search run when no
                    // exact drop exists.
                    if(prevVO.getFaceValue()+diffPrice < 0){
                        isError = true;
                        continue;
                    }

                    if(prevVO.getFaceValue()+diffPrice == 0){
                        if(readPacket != null){
                            Date date1 = utilDate(readPacket.getEffectiveEndDate());
                            Date date2 = utilDate(prevVO.getEffectiveEndDate());
                            // Among packets that would fit exactly, the one with the earliest end
                            // date is the one deselected.
                            if(date1.getTime() > date2.getTime()){
                                readPacket = prevVO;
                            }
                        }else{
                            readPacket = prevVO;
                        }
                    }
                }
            }

            // Without an exact single drop, the combination search runs only if some packet's
            // removal still overshot. Otherwise the selection is left as is.
            if(readPacket == null){
                if(isError){
                    aiRedPacke(selectedList, diffPrice);
                }
            }else{
                readPacket.setSelected(false);
            }
        }

        public Date utilDate(String dateString){
            // The T separator is swapped for an underscore to match the pattern. If parsing fails,
            // the current time is returned instead of null.
            dateString = dateString.replace("T","_");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
            Date date = new Date();
            try {
                date = dateFormat.parse(dateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date;
        }

        public void setOnDismissListener(OnDismissListener onDismissListener){
            this.onDismissListener = onDismissListener;
        }

        @Override
        public void dismiss() {
            // Reports the outer static selectedList, which is the confirmed selection, whether the
            // dialog closed by confirm or by cancel.
            super.dismiss();
            if(onDismissListener != null){
                onDismissListener.onDismiss(selectedList);
            }
        }

        private class RedPacketAdapter extends BaseQuickAdapter<RedPacketVO, BaseViewHolder> {
            /**
             * A day-only formatter used just for the expiry label.
             */
            SimpleDateFormat yMd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

            RedPacketAdapter(int layoutResId, List<RedPacketVO> data) {
                super(layoutResId, data);
            }

            @Override
            protected void convert(BaseViewHolder helper, RedPacketVO item) {
                ImageCheckBox imageCheckBox = helper.getView(R.id.cbCheck);
                imageCheckBox.setChecked(item.isSelected());
                helper.setText(R.id.tv_red_packet_name, String.format(Locale.CHINA, "%.2f元红包", item.getFaceValue()));
                Date date = utilDate(item.getEffectiveEndDate());
                helper.setText(R.id.tv_red_packet_expiration_date, String.format(Locale.CHINA, "到期日期 %s", yMd.format(date)));
                // Unchecked rows get the disabled image and grey text once the selection count has
                // reached the cap. Checked rows always look enabled.
                if (allcurrentSelectedNumber >= cashUsedCount && !item.isSelected()) {
                    helper.setImageResource(R.id.iv_red_packet, R.drawable.red_envelope_disable);
                    helper.setTextColor(R.id.tv_red_packet_name, Color.GRAY);
                } else {
                    helper.setImageResource(R.id.iv_red_packet, R.drawable.red_envelope_enable);
                    helper.setTextColor(R.id.tv_red_packet_name, Color.BLACK);
                }

                //品牌标签
                if(!TextUtils.isEmpty(item.getCouponTag())) {
                    helper.getView(R.id.brand_name_tv).setVisibility(View.VISIBLE);
                    helper.setText(R.id.brand_name_tv, item.getCouponTag());
                }else {
                    helper.getView(R.id.brand_name_tv).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Called on every dismissal with the shared confirmed selection list.
     */
    public interface OnDismissListener{
        void onDismiss(ArrayList<RedPacketVO> selectedList);
    }
}
