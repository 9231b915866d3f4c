package com.valnorix.shop.product.fragment;

import com.valnorix.shop.product.handler.ProductDetailLongCommentFragment;
import com.valnorix.shop.product.vo.ProductDetailVO;

/**
 * 商品详情"评价"页
 * <p>
 * The review page of ProductDetailActivity: the product's reviews, paged as the list reaches its
 * end (/Product/GetProductCommentList.ashx), with rating, nickname, date and the shop's reply. It
 * is the review list of the long detail page, given the product's detail.
 */
public class ProductDetailCommentFragment extends ProductDetailLongCommentFragment {

    /**
     * The detail and the variant ID are given to the new instance before it is added.
     * productVariantID is set on the field directly.
     */
    public static ProductDetailCommentFragment newInstance(ProductDetailVO detailVO, long productVariantID) {
        ProductDetailCommentFragment fragment = new ProductDetailCommentFragment();
        fragment.setDetailVO(detailVO);
        fragment.productVariantID = productVariantID;
        return fragment;
    }
}
