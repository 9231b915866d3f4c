/*
 * Shows one gift line on a product detail page: a flag label chosen from the gift's price, and a
 * name line with its quantity. Every constructor inflates the row layout into this LinearLayout
 * and caches both text views, so the setter can fill them at any time after construction.
 */
package com.valnorix.shop.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valnorix.shop.R;
import com.valnorix.shop.product.vo.ProductGiftItemVO;

public class ProductDetailGiftView extends LinearLayout {

    Context context;

    private TextView tvFlag;
    private TextView tvName;
    private ProductGiftItemVO productGiftItemVO;
    public ProductGiftItemVO getProductGiftItemVO() {
        return productGiftItemVO;
    }

    public void setProductGiftItemVO(ProductGiftItemVO productGiftItemVO) {
        this.productGiftItemVO = productGiftItemVO;

        // A price above zero labels the item 换购 (add-on purchase); zero or a negative price labels
        // it 赠品 (gift).
        if(productGiftItemVO.getPrice() > 0){
            this.tvFlag.setText("换购");
        } else {
            this.tvFlag.setText("赠品");
        }

        // Two spaces separate the name and the count, e.g. variant "Red" with qty 3 reads "Red
        // x3".
        this.tvName.setText(productGiftItemVO.getVariantName() + "  " + String.format("x%d",productGiftItemVO.getQty()));
    }

    public ProductDetailGiftView(Context context) {
        super(context);
        init(context,null);
    }

    public ProductDetailGiftView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public ProductDetailGiftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }


    private void init(Context context, @Nullable AttributeSet attrs) {
        this.context = context;

        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(infService);
        // Attaching to this view makes the layout's children its own, so the lookups below find
        // them; they must come after the inflate.
        inflater.inflate(R.layout.view_product_detail_gift, this, true);


        tvFlag = findViewById(R.id.tvFlag);
        tvName = findViewById(R.id.tvName);




    }
}
