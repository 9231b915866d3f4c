/*
 * Shows one welfare entry in the cart together with the products it contains. setCartWelFareVO
 * loads the icon, name, end date and prices, restores the checked state saved under the entry's
 * receive ID, and rebuilds one CartWelFareProductItemView row per contained product. When the box
 * is toggled, the new state goes into the matching entry of AppStatic.makeOrdersInfoVO's welfare
 * list and is saved under the same ID, so later binds restore it. setCheckBoxAndPriceVisibility
 * works only on product rows that setCartWelFareVO has already added.
 */
package com.valnorix.shop.cart.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.vo.CartWelFareItemProductVO;
import com.valnorix.shop.cart.vo.CartWelFareVO;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.view.ImageCheckBox;

import java.util.List;
import java.util.Locale;

public class CartWelFareItemView extends LinearLayout {

    private Context context;

    private ImageCheckBox cb_welfare;
    private TextView tv_welfare_name;
    private LinearLayout ll_welfare_item;
    private ImageView welfareIconImg; //福利图标
    private TextView welfareEndTimeTv; //有效期
    private TextView nowPriceTv; //现价
    private TextView oldPriceTv; //原价

    /**
     * Holds the VO from the latest bind, and the check listener reads its receive ID when it
     * fires.
     */
    private CartWelFareVO cartWelFareVO;

    public CartWelFareItemView(Context context) {
        super(context);
        this.context = context;
        View.inflate(context, R.layout.item_cart_welfare_item, this);

        cb_welfare = findViewById(R.id.cb_welfare);
        tv_welfare_name = findViewById(R.id.tv_welfare_name);
        ll_welfare_item = findViewById(R.id.ll_welfare_item);
        welfareIconImg = findViewById(R.id.welfare_icon_img);
        welfareEndTimeTv = findViewById(R.id.welfare_end_time_tv);
        nowPriceTv = findViewById(R.id.now_price_tv);
        oldPriceTv = findViewById(R.id.old_price_tv);
    }

    public void setCartWelFareVO(CartWelFareVO cartWelFareVO, OnClickListener clickListener) {
        this.cartWelFareVO = cartWelFareVO;

        Glide.with(context).load(cartWelFareVO.getWelFareImagePath())
                .apply(AppStatic.glide_options)
                .into(welfareIconImg);//加载图片

        tv_welfare_name.setText(cartWelFareVO.getWelFareName());//福利名称

        welfareEndTimeTv.setText("有效期至：" + cartWelFareVO.getEffectiveEndDate());//有效期

        // With "%#.2f" the decimal point is always printed, so an amount of 8 shows as "¥8.00".
        String nowPriceStr = String.format(Locale.CHINA, "¥%#.2f", cartWelFareVO.getAmount());
        nowPriceTv.setText(nowPriceStr);//现价
        if (!TextUtils.isEmpty(cartWelFareVO.getWelFarePrice())) {
            oldPriceTv.setText(cartWelFareVO.getWelFarePrice());
            // setFlags leaves only the strike-through flag set on the old-price paint.
            oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // When there is no welfare price, the text is cleared; any strike flag left from an
            // earlier bind then has nothing to draw on.
            oldPriceTv.setText("");
        }//原价

        // The saved state is applied before the new listener is attached. On a reused view the
        // previous listener is still attached, but it reads the field updated above, so it only
        // re-saves the restored value for the new ID.
        boolean selectedState = BaseActivity.getWelfareCheckedState(context, String.valueOf(this.cartWelFareVO.getWelFareReceiveID()));
        this.cartWelFareVO.setSelected(selectedState);
        cb_welfare.setChecked(selectedState);//恢复保存的勾选状态


        List<CartWelFareItemProductVO> cartWelFareItemProductVOList = cartWelFareVO.getCartWelFareItemProductVOList();

        //包含的福利产品
        ll_welfare_item.removeAllViews();
        // A null product list would throw here, and an empty list leaves the container empty.
        for (CartWelFareItemProductVO productVO : cartWelFareItemProductVOList) {
            CartWelFareProductItemView productItemView = new CartWelFareProductItemView(context);
            productItemView.setCartWelFareItemProductVO(productVO);
            ll_welfare_item.addView(productItemView);
        }

        cb_welfare.setOnCheckedChangeListener((buttonView, isChecked) -> {
            List<CartWelFareVO> cartWelFareVOList = AppStatic.makeOrdersInfoVO.getCartWelFareVOList();
            for (CartWelFareVO welFareVO : cartWelFareVOList) {
                // Only the first entry with the same receive ID is updated. If no entry matches,
                // only the saved state changes.
                if (welFareVO.getWelFareReceiveID() == this.cartWelFareVO.getWelFareReceiveID()) {
                    welFareVO.setSelected(isChecked);
                    break;
                }
            }

            BaseActivity.saveWelfareCheckedState(context, String.valueOf(this.cartWelFareVO.getWelFareReceiveID()), isChecked);
        });//同步订单中的福利选中状态并保存
        // The caller's click listener is called on each tap, alongside the checked-change listener
        // above.
        cb_welfare.setOnClickListener(clickListener);//福利的点击监听
    }

    /**
     * 设置checkbox和价格的显示状态
     */
    public void setCheckBoxAndPriceVisibility(int visibility){
        //福利勾选框
        cb_welfare.setVisibility(visibility);

        //设置子项的价格的visibility
        int childCount = ll_welfare_item.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++){
                CartWelFareProductItemView view = (CartWelFareProductItemView) ll_welfare_item.getChildAt(i);
                if (view != null) {
                    view.setPriceVisibility(visibility);
                }
            }
        }
    }
}
