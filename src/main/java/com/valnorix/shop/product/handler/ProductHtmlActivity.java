/*
 * Shows the HTML description of one product variant in a WebView. onCreate reads a positive
 * productVariantID from the launching intent and points the top bar's back button at finish. It
 * then configures the WebView and asks ProductServiceImpl for the markup. The registered callback
 * hides the loading dialog and either renders the returned HTML or shows a failure toast. If the
 * extra is missing or not positive, only a toast is shown and no views are bound.
 */
package com.valnorix.shop.product.handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.product.service.ProductService;
import com.valnorix.shop.product.service.ProductServiceGetHtmlCallBackListener;
import com.valnorix.shop.product.service.ProductServiceImpl;

/**
 * 商品详情
 * 
 */
public class ProductHtmlActivity extends BaseActivity implements View.OnClickListener {
	static final String tag = "ProductHtmlActivity";
	TopBarView topBar;
	WebView webView;

	ProductService productService;
	
	long productVariantID;

	/**
	 * Only the top bar's back arrow (ivLeft) is handled, and it closes the screen; clicks from any
	 * other id are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivLeft:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_html);
		Intent intent = getIntent();
		// getLongExtra falls back to 0, so an extra that is absent or holds 0 or a negative value
		// takes the error branch just below.
		if (intent.hasExtra("productVariantID")) {
			productVariantID = intent.getLongExtra("productVariantID", 0);
			if (productVariantID <= 0) {
				toast("参数错误");
				// Returning here leaves topBar, webView and productService unset, so the layout
				// stays empty and no request is made.
				return;
			}

			topBar = (TopBarView) findViewById(R.id.topBar);
			webView = (WebView) findViewById(R.id.webView);

			topBar.setLeftOnClickListener(this);
			topBar.setTitle("商品详情");

			WebSettings settings = webView.getSettings();
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webView.getSettings().setJavaScriptEnabled(true);
			settings.setSupportZoom(true);// 设置支持缩放
			// Links tapped inside the page load in this same WebView, because the URL is loaded
			// here and true is returned.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(
						android.webkit.WebView view, String url) {
					view.loadUrl(url);
					return true;
				};
			});

			productService = new ProductServiceImpl();
			// The listener is registered before getHtml runs so that the result always has a
			// handler.
			productService.setServiceGetHtmlCallBackListener(new ProductServiceGetHtmlCallBackListener() {
				@Override
				public void onSuccess(ResultBusinessVO<String> resultBusinessVO) {
					HideLoadingDialog();
					if (resultBusinessVO.isSuccess()) {
						// The HTML string is rendered directly as UTF-8 text/html, with empty base
						// and history URLs.
						webView.loadDataWithBaseURL("", resultBusinessVO.getData(), "text/html", "UTF-8", "");
					} else {
						toast("获取数据失败");
					}
				}

				@Override
				public void onFailure(ServiceException e) {
					HideLoadingDialog();
					toast("获取数据失败");
				}
			});
			// Starts the request; the outcome comes back only through the listener above.
			productService.getHtml(productVariantID);

		} else {
			toast("参数缺失");
		}
	}
}
