/*
 * Lists the promotions available for one product variant and opens the product detail for
 * whichever one is tapped. onCreate requires a positive productVariantID extra. It decodes the
 * "listPromotions" extra from JSON with the shared Gson into ProductPromotionsVO objects and hands
 * that list to the inner AdapterPromotions. The item click listener reads the tapped element back
 * from the adapter and passes the variant ID and that promotion's ID to gotoProductDetail. A
 * missing or non-positive ID only produces a toast, and no views are bound.
 */
package com.valnorix.shop.product.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.product.vo.ProductPromotionsVO;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 商品促销列表
 * 
 */
public class ProductPromotionsActivity extends BaseActivity implements View.OnClickListener {
	static final String tag = "ProductPromotionsActivity";
	
	TopBarView topBar;
	ListView lvList;
	
	/**
	 * Holds the parsed promotions; the adapter shares this same list reference, so rows appear in
	 * the order the JSON supplied them.
	 */
	List<ProductPromotionsVO> listPromotions;
	AdapterPromotions adapterPromotions;
	
	long productVariantID;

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
		setContentView(R.layout.activity_product_promotions);
		Intent intent = getIntent();
		if (intent.hasExtra("productVariantID")) {
			productVariantID = intent.getLongExtra("productVariantID", 0);
			// A zero default from getLongExtra or a negative value stops setup before the JSON is
			// parsed or any view is found.
			if (productVariantID <= 0) {
				toast("参数错误");
				return;
			}
			String listPromotionsJson = intent.getStringExtra("listPromotions");
			// The anonymous TypeToken subclass keeps the generic List<ProductPromotionsVO> type at
			// runtime. Gson needs that type to build typed elements rather than generic maps.
			Type listPromotionsVOs = new TypeToken<List<ProductPromotionsVO>>(){}.getType();
			listPromotions = AppConstant.GSON.fromJson(listPromotionsJson, listPromotionsVOs);
			
			topBar = (TopBarView) findViewById(R.id.topBar);
			lvList = (ListView) findViewById(R.id.lvList);

			topBar.setLeftOnClickListener(this);
			adapterPromotions = new AdapterPromotions(this, listPromotions);
			lvList.setAdapter(adapterPromotions);
			lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The position from the click maps straight to the adapter's list, so the
					// promotion ID sent on belongs to the row that was tapped.
					ProductPromotionsVO item = adapterPromotions.getItem(position);
					gotoProductDetail(productVariantID, item.getPromotionID());
				}
			});

		} else {
			toast("参数缺失");
		}
	}
	
	/**
	 * Adapter over the decoded promotions. Row views are recycled, and each one caches its name
	 * and price TextViews in a ViewHolder stored as the view's tag.
	 */
	private class AdapterPromotions extends BaseAdapter {
		LayoutInflater inflater;
		List<ProductPromotionsVO> list;
		
		public AdapterPromotions(Context context, List<ProductPromotionsVO> list) {
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public ProductPromotionsVO getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row IDs are not used by this screen, so every row reports 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProductPromotionsVO item = list.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_promotions_small, parent, false);
			}

			// A freshly inflated view has no tag yet, so a holder is created once per view and
			// reused on later recycles.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new ViewHolder();
				holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
				holder.tvUnitPrice = (TextView) convertView.findViewById(R.id.tvUnitPrice);
				convertView.setTag(holder);
			}

			holder.tvName.setText(item.getPromotionName());
			// The "%#.2f" pattern always prints two decimals after the yuan sign; for example, a
			// price of 12.5 shows as ¥12.50.
			holder.tvUnitPrice.setText(String.format("¥%#.2f", item.getNowPrice()));
			return convertView;
		}

		protected class ViewHolder {
			protected TextView tvName, tvUnitPrice;
		}

	}
}
