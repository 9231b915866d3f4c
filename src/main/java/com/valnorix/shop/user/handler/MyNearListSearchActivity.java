/*
 * Collects a store-search keyword and hands it back to the screen that opened it. Submitting with
 * the search button or the editor's Enter action stores the text under "search_ed" with result
 * code 1 and finishes. The back icon and back key finish without setting a result, so the caller
 * receives no data.
 */
package com.valnorix.shop.user.handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;

public class MyNearListSearchActivity extends BaseActivity implements
		View.OnClickListener {

	private static final int ResultCode = 1;
	EditText edSearchBox;
	TextView search_button;
	ImageView ivLeft;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_nearby_store_search);
		initView();

	}

	private void initView() {
		edSearchBox = (EditText) findViewById(R.id.edSearchBox);
		search_button = (TextView) findViewById(R.id.search_button);
		search_button.setOnClickListener(this);
		ivLeft = (ImageView) findViewById(R.id.ivLeft);
		ivLeft.setOnClickListener(this);
		edSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_NULL is the action code reported for the Enter key, so pressing Enter
				// submits just like the button.
				if (actionId == EditorInfo.IME_NULL) {
					initData();
				}
				// Returning false lets the editor carry out its default handling as well.
				return false;
			}
		});
	}

	/**
	 * 将输入的搜索关键字返回给上一页面
	 */
	private void initData() {
		String searchBox = edSearchBox.getText().toString();
		Intent intent = new Intent();
		// The key must match the one MyNearListActivity reads; an empty box sends an empty
		// keyword, which the caller uses as-is.
		intent.putExtra("search_ed", searchBox);
		setResult(MyNearListSearchActivity.ResultCode, intent);
		finish();
	}

	/**
	 * 搜索按钮与返回按钮的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_button:

			initData();
			break;
		case R.id.ivLeft:
			this.finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
