/*
 * Shows the product's specification list as formatted text inside the long product detail page.
 * onCreateView takes the product from the fragment arguments and finds the views, and each
 * onResume rebuilds the text from detailVO through setData.
 */
package com.valnorix.shop.product.handler;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.product.vo.ProductDetailVO;
import com.valnorix.shop.product.vo.ProductInfoItemVO;

import java.util.List;

/**
 * Description:商品详情长页信息fragment
 */
public class ProductDetailLongInfoFragment extends ProductDetailLongBaseFragment {

    private LinearLayout llWarmPrompt;
    private ScrollView sv_product_detail_long_info;
    private TextView tvInfoItems;
    private TextView tvWarmPrompt;

    @Override
    public void scrollTop() {
        sv_product_detail_long_info.smoothScrollTo(0, 0);
    }

    @Override
    int getIndex() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            ProductDetailVO productDetailVO = (ProductDetailVO) bundle.getSerializable("ProductDetailVO");
            if (productDetailVO != null) {
                detailVO = productDetailVO;
                productVariantID = detailVO.getProductInfo().getProductVariantID();
            }
        }

        View view = View.inflate(getActivity(), R.layout.fragment_product_detail_long_info, null);

        tvInfoItems = (TextView) view.findViewById(R.id.tvInfoItems);
        sv_product_detail_long_info = (ScrollView) view.findViewById(R.id.sv_product_detail_long_info);

        return view;
    }

    @Override
    public boolean parentCanScrollUp() {
        // The scroll view counts as being at its top only when its vertical offset is exactly 0.
        if (sv_product_detail_long_info.getScrollY() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onResume() {
        // The text is rebuilt on every resume, not only once after creation.
        super.onResume();
        setData(detailVO);
    }

    public void setData(ProductDetailVO vo) {
        if (vo == null)
            return;

        StringBuilder sb = new StringBuilder();

        // A null item list leaves the builder empty, which clears the text view.
        List<ProductInfoItemVO> infoItems = vo.getListInfoItem();
        if (infoItems != null) {
            int size = infoItems.size();
            for (int i = 0; i < size; i++) {
                ProductInfoItemVO item = infoItems.get(i);
                // Entries are joined with <br>, with a black name label and colon before each
                // option. For example, items A/x and B/y become <font
                // color='black'>A：</font>x<br><font color='black'>B：</font>y.
                if (i > 0)
                    sb.append("<br>");

                sb.append("<font color='black'>" + item.getName() + "：</font>");
                sb.append(item.getSpecificOption());
            }
        }

        tvInfoItems.setText(Html.fromHtml(sb.toString()));

    }
}
