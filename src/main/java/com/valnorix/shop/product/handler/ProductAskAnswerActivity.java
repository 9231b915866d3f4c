package com.valnorix.shop.product.handler;

import android.os.Bundle;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.view.TopBarView;

/**
 * 商品问答
 * <p>
 * Opened from "全部问答" on the product page, which passes nothing and has no Q&A data of its own
 * (its Q&A block is not filled), so the page has no questions to list and shows its empty state.
 */
public class ProductAskAnswerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No intent extras are read and nothing is requested, so the layout's own empty state is
		// what shows.
		setContentView(R.layout.activity_product_ask_answer);
		TopBarView topBar = (TopBarView) findViewById(R.id.topBar);
		topBar.setTitle("商品问答");
	}
}
