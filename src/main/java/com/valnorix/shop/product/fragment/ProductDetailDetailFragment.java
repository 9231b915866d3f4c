package com.valnorix.shop.product.fragment;

import com.valnorix.shop.product.handler.ProductDetailLongWebFragment;
import com.valnorix.shop.product.vo.ProductDetailVO;

/**
 * 商品详情"详情"页
 * <p>
 * The detail page of ProductDetailActivity: the product's image-text description (the detail's
 * HTML) and the "猜你喜欢" products below it. It is the web page of the long detail page, given the
 * product's detail.
 */
public class ProductDetailDetailFragment extends ProductDetailLongWebFragment {

    /**
     * Only the detail is given. The description HTML and the related products are shown from it,
     * so set it before the fragment is added.
     */
    public static ProductDetailDetailFragment newInstance(ProductDetailVO detailVO) {
        ProductDetailDetailFragment fragment = new ProductDetailDetailFragment();
        fragment.setDetailVO(detailVO);
        return fragment;
    }
}
