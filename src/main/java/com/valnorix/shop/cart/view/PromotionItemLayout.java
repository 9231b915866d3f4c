/*
 * Builds one row of the promotion dialog. It inflates the row layout into itself, exposes its
 * child views through getters for the adapter's holder, and wires the AddMinusView to the listener
 * given at construction. The adapter calls setVo each time it binds the row, and both handlers
 * read vo at tap time, so they act on the promotion currently shown. Adding checks the product's
 * stock first. If stock is short, a pre-order request carrying the promotion and product details
 * goes to OnStockNotEnoughClickListener instead of the callback.
 */
package com.valnorix.shop.cart.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.bespeak.vo.BespeakProductVO;
import com.valnorix.shop.cart.handler.MyCartActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ProductParse;
import com.valnorix.shop.common.view.AddMinusView;
import com.valnorix.shop.product.service.OnStockNotEnoughClickListener;
import com.valnorix.shop.product.vo.ProductPromotionsVO;
import com.valnorix.shop.product.vo.ProductVO;

public class PromotionItemLayout extends RelativeLayout {

    private TextView tv_item_promotiondialog_title, tv_item_promotiondialog_remark, tv_item_promotiondialog_price;
    private ImageView iv_item_promotiondialog;
    private View rlcart_layout;
    private AddMinusView iv_item_promotiondialog_right_add;
    private ImageView iv_item_promotiondialog_right_go;
    ProductPromotionsVO vo;

    /**
     * Receives the add and minus events; PromotionDialog passes itself here.
     */
    PromotionItemLayoutCallBackListen callBack;

    LayoutInflater inflater;

    public PromotionItemLayout(Context context, PromotionItemLayoutCallBackListen map, ProductVO productVO) {
        super(context);
        // productVO must be stored before inView runs, because inView reads its stock to enable
        // the add button.
        this.productVO = productVO;
        this.callBack = map;
        inflater = LayoutInflater.from(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout to this RelativeLayout, so findViewById in inView searches
        // inside it.
        inflater.inflate(R.layout.layout_item_promotion,
                this, true);
        inView();
    }

    public void setVo(ProductPromotionsVO vo) {
        this.vo = vo;
    }

    public ProductPromotionsVO getVo() {
        return vo;
    }

    public ImageView getIv_item_promotiondialog_right_go() {
        return iv_item_promotiondialog_right_go;
    }

    public AddMinusView getIv_item_promotiondialog_right_add() {
        return iv_item_promotiondialog_right_add;
    }

    public TextView getTv_item_promotiondialog_remark() {
        return tv_item_promotiondialog_remark;
    }

    public TextView getTv_item_promotiondialog_price() {
        return tv_item_promotiondialog_price;
    }

    public TextView getTv_item_promotiondialog_title() {
        return tv_item_promotiondialog_title;
    }

    public ImageView getIv_item_promotiondialog() {
        return iv_item_promotiondialog;
    }

    private void inView() {
        rlcart_layout = findViewById(R.id.rlcart_layout);
        tv_item_promotiondialog_title = (TextView) findViewById(R.id.tv_item_promotiondialog_title);
        tv_item_promotiondialog_remark = (TextView) findViewById(R.id.tv_item_promotiondialog_remark);
        tv_item_promotiondialog_price = (TextView) findViewById(R.id.tv_item_promotiondialog_price);
        iv_item_promotiondialog = (ImageView) findViewById(R.id.iv_item_promotiondialog);

        iv_item_promotiondialog_right_go = (ImageView) findViewById(R.id.iv_item_promotiondialog_right_go);

        iv_item_promotiondialog_right_add = (AddMinusView) findViewById(R.id.iv_item_promotiondialog_right_add);
        // Adding is disabled outright when the product has no stock.
        iv_item_promotiondialog_right_add.setAddEnable(productVO.getUUStockQty() > 0);
        iv_item_promotiondialog_right_add.setOnChangeListener(new AddMinusView.OnChangeListener() {
            @Override
            public boolean onMinus(TextView view, View v, int qty) {
                // Minus always goes to the callback and returns true.
                callBack.onClickToMinus(vo);
                return true;
            }

            @Override
            public boolean onAdd(TextView view, View v, int qty) {
                // Stock must exceed the qty that AddMinusView passes in. Example: with stock 5,
                // qty 4 adds, while qty 5 falls through to the shortage path.
                if (productVO.getUUStockQty() > 0 && productVO.getUUStockQty() > qty) {
                    // Marks the cart item as checked before the dialog records the addition.
                    MyCartActivity.saveCheckedState(context, ProductParse.promotion(productVO, vo), true);
                    callBack.onClickToAdd(vo);
                    return true;
                } else {
                    Bundle bundle = new Bundle();
                    BespeakProductVO productVO2 = new BespeakProductVO();
                    productVO2.setProductVariantID(vo.getProductVariantID());
                    productVO2.setPromotionID(vo.getPromotionID());
                    productVO2.setPromotionItemID(vo.getPromotionItemID());
                    productVO2.setItemImagePath(vo.getItemImagePath());
                    productVO2.setProductTypeKey(productVO.getProductTypeKey());
                    productVO2.setIsPreDel(productVO.getIsPreDel());
                    // The real price goes through AppStatic.calculatePrice with the member-price
                    // flag instead of using the raw now price.
                    productVO2.setRealPrice(AppStatic.calculatePrice(vo.getNowPrice(), vo.getIsMemberPrice()));
                    productVO2.setOldPrice(vo.getOldPrice());
                    productVO2.setTips(vo.getTips());
                    productVO2.setUUStockQty(productVO.getUUStockQty());
                    productVO2.setVariantName(productVO.getVariantName());
                    productVO2.setQTY(productVO.getQTY());
                    bundle.putSerializable("PerOrderBuyProduct", productVO2);
                    bundle.putBoolean("isShowNotice", true);
                    // The context must be a BaseActivity for this cast. The listener runs directly
                    // with a null view, and this path returns false where the add path returns
                    // true.
                    new OnStockNotEnoughClickListener((BaseActivity) context, bundle).onClick(null);
                    return false;
                }
            }
        });
    }

    Context context;
    private ProductVO productVO;

    /**
     * Implemented by PromotionDialog; this row calls only the add and minus methods.
     */
    public interface PromotionItemLayoutCallBackListen {
        void onClickToGo(ProductPromotionsVO vo);

        void onClickToAdd(ProductPromotionsVO vo);

        void onClickToMinus(ProductPromotionsVO vo);
    }
}
