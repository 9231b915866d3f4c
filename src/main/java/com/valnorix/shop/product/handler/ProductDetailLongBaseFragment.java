/*
 * Base for the long product detail fragments. setDetailVO stores a non-null detail object in the
 * fragment arguments under ARGUMENTS and ignores null. Subclasses supply the scroll-up test,
 * scroll-to-top and index hooks, and lazyLoad does nothing by default.
 */
package com.valnorix.shop.product.handler;

import android.os.Bundle;

import com.valnorix.shop.base.BaseFragmentV4;
import com.valnorix.shop.product.vo.ProductDetailVO;

/**
 * 商品详情长页面基类
 */
public abstract class ProductDetailLongBaseFragment extends BaseFragmentV4 {
	public static final String ARGUMENTS = "ProductDetailVO";
	public ProductDetailVO detailVO;
	public long productVariantID;

	public void setDetailVO(ProductDetailVO detailVO) {
		if (detailVO != null) {
			Bundle args = new Bundle();
			args.putSerializable(ARGUMENTS, detailVO);
			setArguments(args);
		}
	}

	abstract boolean parentCanScrollUp();

	abstract void scrollTop();

	abstract int getIndex();

	@Override
	protected void lazyLoad() {

	}
}
