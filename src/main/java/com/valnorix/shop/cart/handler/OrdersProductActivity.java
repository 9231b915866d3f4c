/*
 * Lists an order's products, passed in as a serialized list under "ORDER_PRO_LIST", with regular
 * items and promotion gifts split apart, then appends the selected welfare entries. Welfare data
 * comes from the shared AppStatic.makeOrdersInfoVO rather than the intent, so that section appears
 * only if an earlier screen has set it.
 */
package com.valnorix.shop.cart.handler;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.adapter.OrdersProductActivityAdapter;
import com.valnorix.shop.cart.view.CartWelFareItemView;
import com.valnorix.shop.cart.vo.CartWelFareVO;
import com.valnorix.shop.cart.vo.MakeOrdersInfoVO;
import com.valnorix.shop.cart.vo.OrderProductsVo;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.view.MyListView;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.home.vo.ClubHomeVo;
import com.valnorix.shop.product.vo.ProductVO;

import java.util.ArrayList;
import java.util.List;

public class OrdersProductActivity extends BaseActivity {
	RelativeLayout rlcart_layout;
	MakeOrdersInfoVO makeOrdersInfoVO;
	TextView tvCartNum;
	TopBarView topBar;
	ClubHomeVo clubHomeVo;
	MyListView activity_cluball_listview_product;
	MyListView activity_cluball_listview_gift;
	TextView tv_gift;
	LinearLayout ll_product;
	List<OrderProductsVo> orderProductsVos;
	List<ProductVO> productVOs;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orders_product);
		initView();
		
	}

	private void initView() {
		orderProductsVos = (List<OrderProductsVo>) getIntent().getSerializableExtra("ORDER_PRO_LIST");
		// When the extra is missing, no views are looked up and nothing is bound, so the top bar's
		// back icon gets no listener here.
		if (orderProductsVos!=null){
			tv_gift = (TextView) generateFindViewById(R.id.tv_gift);
			activity_cluball_listview_product = (MyListView) generateFindViewById(R.id.activity_cluball_listview_product);
			activity_cluball_listview_gift = (MyListView) generateFindViewById(R.id.activity_cluball_listview_gift);
			ll_product = (LinearLayout) generateFindViewById(R.id.ll_product);
			topBar = (TopBarView) generateFindViewById(R.id.topBar);
			topBar.tvTitle.setText("商品列表");
			topBar.ivLeft.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					OrdersProductActivity.this.finish();
				}
			});
			// With an empty list no adapter is set and tv_gift keeps the visibility the layout
			// gives it; bindWelFareList still runs either way.
			if (orderProductsVos.size()>0){
				bindProductList(orderProductsVos);
			}
			bindWelFareList();
		}

	}
	
	private void bindWelFareList(){
		if (AppStatic.makeOrdersInfoVO!=null&&AppStatic.makeOrdersInfoVO.getCartWelFareVOList()!=null){
			List<CartWelFareVO> cartWelFareVOs = AppStatic.makeOrdersInfoVO.getCartWelFareVOList();
			if (cartWelFareVOs!=null&&cartWelFareVOs.size()>0){
				// Header row built in code, 40dp tall with 8dp left padding, added to ll_product
				// before the item rows so it sits above them.
				TextView tv = new TextView(OrdersProductActivity.this);
				tv.setText("福利");
				tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppStatic.dp2px(40)));
				tv.setGravity(Gravity.CENTER_VERTICAL);
				tv.setTextColor(Color.WHITE);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				tv.setBackgroundColor(getResources().getColor(R.color.top_main_title));
				tv.setPadding(AppStatic.dp2px(8), 0, 0, 0);
				ll_product.addView(tv);
				
				// Only entries with isSelected set get a row, shown with its checkbox and price
				// hidden.
				for(CartWelFareVO vo:cartWelFareVOs){
					if (vo.isSelected()){
						CartWelFareItemView itemView = new CartWelFareItemView(this);
						itemView.setCartWelFareVO(vo,null);
						itemView.setCheckBoxAndPriceVisibility(View.GONE);
						ll_product.addView(itemView);
					}
				}
				
				// The header is hidden only when ll_product ends with exactly four children, a
				// count that includes the layout's own views as well as the header and welfare
				// rows added above.
				if (ll_product.getChildCount()==4){
					tv.setVisibility(View.GONE);
				}
			}
		}
	}

	private void bindProductList(List<OrderProductsVo> result) {
		List<OrderProductsVo> productVOs = new ArrayList<>();
		List<OrderProductsVo> giftVOs = new ArrayList<>();
		for (OrderProductsVo productVO:result){
			// A positive promotion gift item ID marks a gift, while 0 or below counts as a regular
			// product, so IDs 0, 7, 0 give two products and one gift.
			if (productVO.getPromotionGiftItemID()>0){
				giftVOs.add(productVO);
			} else {
				productVOs.add(productVO);
			}
		}
		OrdersProductActivityAdapter adapter = new OrdersProductActivityAdapter(this,productVOs);
		activity_cluball_listview_product.setAdapter(adapter);

		// The gift label shows only when at least one gift was found.
		if (giftVOs.size()>0){
			OrdersProductActivityAdapter giftAdapter = new OrdersProductActivityAdapter(this,giftVOs);
			activity_cluball_listview_gift.setAdapter(giftAdapter);
			tv_gift.setVisibility(View.VISIBLE);
		}else{
			tv_gift.setVisibility(View.GONE);
		}
	}
}
