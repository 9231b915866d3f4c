package com.valnorix.shop.cart.handler;

import android.content.Intent;
import android.os.Bundle;

import com.valnorix.shop.common.dialog.AdjustmentNumSimpleDialog;
import com.valnorix.shop.greendao.LocalCartItemProduct;

/**
 * 购物车调整数量
 * <p>
 * The cart's quantity editor. It is the quantity dialog (same layout, same +/−, typing checks and
 * result: ProductVariantID, PromotionID and the new Qty) opened with a cart row: when the caller
 * passes the row as "LocalCartItemProduct", its ids, quantity, per-order limit and order-count
 * limits are turned into the dialog's extras; a caller may also pass those extras directly.
 */
public class AdjustmentNumActivity extends AdjustmentNumSimpleDialog {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// A missing extra is null and fails instanceof, so the intent is left as the caller built
		// it.
		Object extra = intent.getSerializableExtra("LocalCartItemProduct");
		if (extra instanceof LocalCartItemProduct) {
			LocalCartItemProduct item = (LocalCartItemProduct) extra;
			// Null ids and quantity go in as 0.
			intent.putExtra("ProductVariantID", item.getProductVariantID() == null ? 0L : item.getProductVariantID());
			intent.putExtra("PromotionID", item.getPromotionID() == null ? 0L : item.getPromotionID());
			intent.putExtra("Qty", item.getQty() == null ? 0 : item.getQty());
			// The per-order limit only binds promotion rows; 0 means no limit.
			int maxQty = item.getPromotionID() != null && item.getPromotionID() > 0 && item.getMaxQtyPerOrder() != null
					? item.getMaxQtyPerOrder() : 0;
			intent.putExtra("MaxQty", maxQty);
			intent.putExtra("ItemCount", item.getItemCount() == null ? 0 : item.getItemCount());
			// The order-count limits are passed as read, without the null-to-0 defaulting used
			// above.
			intent.putExtra("MaxOrderCount", item.getMaxOrderCount());
			intent.putExtra("MaxOrderCountR", item.getMaxOrderCountR());
			intent.putExtra("MaxOrderCountPerDay", item.getMaxOrderCountPerDay());
			intent.putExtra("MaxOrderCountPerDayR", item.getMaxOrderCountPerDayR());
			intent.putExtra("MaxTotalOrderCount", item.getMaxTotalOrderCount());
			intent.putExtra("MaxTotalOrderCountR", item.getMaxTotalOrderCountR());
		}
		// The extras are put before super.onCreate so they are already on the intent when the
		// dialog starts; a caller's own extras are overwritten only when a cart row is passed.
		super.onCreate(savedInstanceState);
	}
}
