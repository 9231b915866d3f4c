/*
 * Builds a bottom sheet that lists claimable coupons, styles each row by its claim state, and
 * forwards taps on a row's claim button to a listener given by the caller. builder() inflates the
 * shared title-and-list layout, sets the list to full width and half the screen height, binds the
 * adapter and then creates the Dialog; the chained setters and show() need that Dialog, so
 * builder() comes first. refreshData() reloads rows in place through the same adapter, and
 * getRecyclerHeight() estimates the list's pixel height from the row count.
 */
package com.valnorix.shop.product.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.view.decoration.SpacesItemDecoration;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.user.vo.CouponCenterVO;

import java.util.List;

public class CouponListDialog {
    private Context context;
    private Dialog dialog;
    private RecyclerView couponRecyclerView;
    private ImageView closeImg;
    private List<CouponCenterVO.TableBean> couponVOList;
    BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener;
    BaseQuickAdapter adapter;

    /**
     * The list object is kept by reference and handed to the adapter, so when refreshData()
     * changes it, the adapter shows the change.
     */
    public CouponListDialog(Context context, List<CouponCenterVO.TableBean> couponVOList, BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener) {
        this.context = context;
        this.couponVOList = couponVOList;
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public CouponListDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_title_recyclerview, null);
        view.setMinimumWidth(AppStatic.screenWidth);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        title_tv.setText("可领取优惠券");
        closeImg = (ImageView) view.findViewById(R.id.close_img);
        // Dismisses the Dialog held in the field, which builder() assigns further down before any
        // tap can reach this handler.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        couponRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        //设置弹框高度
        ViewGroup.LayoutParams params = couponRecyclerView.getLayoutParams();
        params.width = AppStatic.screenWidth;
        params.height = (int) (AppStatic.screenHeight * 0.5);
        couponRecyclerView.setLayoutParams(params);
        setRecyclerView();

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    private void setRecyclerView(){
        // Only null is skipped: an empty list still gets an adapter, so refreshData() can fill it
        // later, while a null list leaves adapter null.
        if(couponVOList != null){
            adapter = new BaseQuickAdapter<CouponCenterVO.TableBean, BaseViewHolder>(R.layout.dialog_coupon_list_item, couponVOList) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, CouponCenterVO.TableBean couponVO) {
                    int currentPosition = baseViewHolder.getAdapterPosition();
                    // No header is added, so positions start at 0 and the last row is size - 1;
                    // e.g. with four coupons only position 3 hides its bottom divider.
                    if(currentPosition == couponVOList.size() - 1){
                        baseViewHolder.setGone(R.id.bottom_divider,true);
                    }else{
                        baseViewHolder.setGone(R.id.bottom_divider,false);
                    }
                    //设置面值
                    baseViewHolder.setText(R.id.price_tv, couponVO.getFaceValue() + "");
                    //优惠券名称
                    baseViewHolder.setText(R.id.coupon_name_tv, couponVO.getCouponTypeName());
                    //优惠券说明
                    baseViewHolder.setText(R.id.coupon_tips_tv, couponVO.getUsingTips());

                    // Registers the claim button for child clicks; taps reach the listener set
                    // below only when the caller passed one.
                    baseViewHolder.addOnClickListener(R.id.counpon_get_tv);
                    // getGetState picks one of three looks: 0 gives a blue 领取 button, 4 a grey 已领取
                    // button, and any other value a grey 已抢完 button with the no_coupon_img image
                    // shown instead of has_get_layout.
                    if(couponVO.getGetState() == 0){ //可领取(可领取)
                        baseViewHolder.setText(R.id.counpon_get_tv, "领取");
                        baseViewHolder.setTextColor(R.id.counpon_get_tv, context.getResources().getColor(R.color.default_blue));
                        baseViewHolder.setBackgroundRes(R.id.counpon_get_tv, R.drawable.shape_rect_blue_stroke_tv);
                        baseViewHolder.setVisible(R.id.has_get_layout, true);
                        baseViewHolder.setVisible(R.id.no_coupon_img, false);
                        setResAccordingState(baseViewHolder, false);
                    }else if(couponVO.getGetState() == 4) { //已领取
                        baseViewHolder.setText(R.id.counpon_get_tv, "已领取");
                        baseViewHolder.setTextColor(R.id.counpon_get_tv, context.getResources().getColor(R.color.white));
                        baseViewHolder.setBackgroundRes(R.id.counpon_get_tv, R.drawable.shape_rect_gray2_tv);
                        baseViewHolder.setVisible(R.id.has_get_layout, true);
                        baseViewHolder.setVisible(R.id.no_coupon_img, false);
                        setResAccordingState(baseViewHolder, false);
                    }else { //剩余0(已抢完)或者3(明日再来)
                        baseViewHolder.setText(R.id.counpon_get_tv, "已抢完");
                        baseViewHolder.setTextColor(R.id.counpon_get_tv, context.getResources().getColor(R.color.white));
                        baseViewHolder.setBackgroundRes(R.id.counpon_get_tv, R.drawable.shape_rect_gray2_tv);
                        baseViewHolder.setVisible(R.id.has_get_layout, false);
                        baseViewHolder.setVisible(R.id.no_coupon_img, true);
                        // Within the sold-out branch, state 3 shows coupon_mingrizailai and every
                        // other state shows coupon_yijieshu.
                        if(couponVO.getGetState() == 3){
                            baseViewHolder.setImageResource(R.id.no_coupon_img, R.drawable.coupon_mingrizailai);
                        }else{
                            baseViewHolder.setImageResource(R.id.no_coupon_img, R.drawable.coupon_yijieshu);
                        }
                        // Only this branch greys the card; the claimable and claimed states both
                        // keep the coloured look.
                        setResAccordingState(baseViewHolder, true);
                    }
                    //已领取张数
                    if(couponVO.getPerGetNumber() > 0){
                        baseViewHolder.setVisible(R.id.has_get_tv, true);
                        baseViewHolder.setText(R.id.has_get_tv, "已领"+couponVO.getPerGetNumber()+"张");
                    }else{
                        baseViewHolder.setVisible(R.id.has_get_tv, false);
                    }
                }
            };
            if (onItemChildClickListener != null) {
                adapter.setOnItemChildClickListener(onItemChildClickListener);
            }
            couponRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // Both spacing arguments are 10 dp converted to pixels, the same 10 dp gap that
            // getRecyclerHeight() counts.
            couponRecyclerView.addItemDecoration(new SpacesItemDecoration(DeviceUtil.dip2px(context, 10.0f), DeviceUtil.dip2px(context, 10.0f)));
            couponRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Always sets the card background, the name, price tag, price and tips colours, and the tips
     * background, so a recycled row never keeps the previous row's colours; gray true picks the
     * grey888 set.
     */
    private void setResAccordingState(BaseViewHolder baseViewHolder, boolean gray){
        if(!gray){
            baseViewHolder.setBackgroundRes(R.id.re_wallet_item_bg, R.drawable.coupon_bg);
            baseViewHolder.setTextColor(R.id.coupon_name_tv, context.getResources().getColor(R.color.grey333));
            baseViewHolder.setTextColor(R.id.price_tag_tv, context.getResources().getColor(R.color.coupon_price_color));
            baseViewHolder.setTextColor(R.id.price_tv, context.getResources().getColor(R.color.coupon_price_color));

            baseViewHolder.setTextColor(R.id.coupon_tips_tv, context.getResources().getColor(R.color.coupon_price_color));
            baseViewHolder.setBackgroundColor(R.id.coupon_tips_tv, context.getResources().getColor(R.color.coupon_use_price_bg_color));
        }else{
            baseViewHolder.setBackgroundRes(R.id.re_wallet_item_bg, R.drawable.coupon_gray_bg);
            baseViewHolder.setTextColor(R.id.coupon_name_tv, context.getResources().getColor(R.color.grey888));
            baseViewHolder.setTextColor(R.id.price_tag_tv, context.getResources().getColor(R.color.grey888));
            baseViewHolder.setTextColor(R.id.price_tv, context.getResources().getColor(R.color.grey888));
            baseViewHolder.setTextColor(R.id.coupon_tips_tv, context.getResources().getColor(R.color.grey888));
            baseViewHolder.setBackgroundColor(R.id.coupon_tips_tv, context.getResources().getColor(R.color.coupon_use_btn_disable_color));
        }
    }

    /**
     * Sums row heights and gaps in pixels: 105 dp per coupon plus a 10 dp gap above each row and
     * one more below the last. With 3 coupons that is 3 × 105 + 4 × 10 = 355 dp, each part
     * converted to pixels separately. A null list throws here.
     */
    public float getRecyclerHeight(){
        int itemHeight = DeviceUtil.dip2px(context, 105);
        int topDiver = DeviceUtil.dip2px(context, 10);
        float mRecyclerHeight = itemHeight * couponVOList.size() + topDiver * (couponVOList.size() + 1);
        return mRecyclerHeight;
    }

    /**
     * Clears and refills the list the adapter holds before notifying it, so builder() must have
     * run on a non-null list; records must be a different list object, since clear() runs first
     * and would empty it too.
     */
    public void refreshData(List<CouponCenterVO.TableBean> records) {
        couponVOList.clear();
        couponVOList.addAll(records);
        adapter.notifyDataSetChanged();
    }

    public CouponListDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public CouponListDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public CouponListDialog setTitle(String title) {
        return this;
    }
}
