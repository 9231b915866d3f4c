package com.valnorix.shop.cart.vo;

import java.util.List;

/**
 * Reply of /ShoppingCart/GetPromotForLargeSpending_B_V1.ashx. Table holds the spend-and-exchange
 * promotions and Table1 their items; Table2 holds the spend-and-gift promotions and Table3 their
 * items. Items belong to a promotion by PromotionID.
 */
public class EnoughToChangeVO {

	/**
	 * No field has a default, so a table absent from the reply leaves its field null; check for
	 * null before looping.
	 */
	private List<TableBean> Table;
	/**
	 * Items for Table's promotions; each matches the head with the same PromotionID. Table3 pairs
	 * with Table2 the same way.
	 */
	private List<LargeSpendingItemVO> Table1;
	private List<TableBean> Table2;
	private List<LargeSpendingItemVO> Table3;

	public List<TableBean> getTable() {
		return Table;
	}
	public void setTable(List<TableBean> table) {
		Table = table;
	}
	public List<LargeSpendingItemVO> getTable1() {
		return Table1;
	}
	public void setTable1(List<LargeSpendingItemVO> table1) {
		Table1 = table1;
	}
	public List<TableBean> getTable2() {
		return Table2;
	}
	public void setTable2(List<TableBean> table2) {
		Table2 = table2;
	}
	public List<LargeSpendingItemVO> getTable3() {
		return Table3;
	}
	public void setTable3(List<LargeSpendingItemVO> table3) {
		Table3 = table3;
	}

	/**
	 * A promotion head: Price is the amount the order must reach.
	 */
	public static class TableBean {

		private long PromotionID;
		private String PromotionName;
		private String Description;
		/**
		 * Copied onto each item as EnoughPrice. For example, Price 199.0 means the order must
		 * reach 199.0 before the item can be chosen.
		 */
		private double Price;
		private String EffectiveEndDate;

		public long getPromotionID() {
			return PromotionID;
		}
		public void setPromotionID(long promotionID) {
			PromotionID = promotionID;
		}
		public String getPromotionName() {
			return PromotionName;
		}
		public void setPromotionName(String promotionName) {
			PromotionName = promotionName;
		}
		public String getDescription() {
			return Description;
		}
		public void setDescription(String description) {
			Description = description;
		}
		public double getPrice() {
			return Price;
		}
		public void setPrice(double price) {
			Price = price;
		}
		public String getEffectiveEndDate() {
			return EffectiveEndDate;
		}
		public void setEffectiveEndDate(String effectiveEndDate) {
			EffectiveEndDate = effectiveEndDate;
		}
	}
}
