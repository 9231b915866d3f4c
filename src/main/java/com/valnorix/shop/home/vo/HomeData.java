/*
 * Holds a home page payload as two lists of serializable rows: Table rows describe mall sections
 * together with one section item's display and label fields, and Table1 rows describe section
 * items carrying MallSectionItemID and MallSectionID. Both row types also carry the same product
 * price block (old and current price, a member-price int, a variant name and a string variant ID)
 * with non-null starting values for all but the ID. The holder only stores list references;
 * nothing here joins Table1 rows to Table rows, sorts by DisplayOrder or enforces MaxItemCount, so
 * that work falls to callers. No class here declares a serialVersionUID.
 */
package com.valnorix.shop.home.vo;

import java.io.Serializable;
import java.util.List;

public class HomeData implements Serializable {

	/**
	 * Either list is null until its setter runs, and the getters return the stored list, not a
	 * copy.
	 */
	private List<TableBean> Table;
	private List<Table1Bean> Table1;

	public List<TableBean> getTable() {
		return Table;
	}

	/**
	 * The parameter shares the field's name, so this.Table is needed to reach the field; a bare
	 * assignment would only rewrite the parameter.
	 */
	public void setTable(List<TableBean> Table) {
		this.Table = Table;
	}

	public List<Table1Bean> getTable1() {
		return Table1;
	}

	public void setTable1(List<Table1Bean> Table1) {
		this.Table1 = Table1;
	}

	/**
	 * Row for one section that mixes section settings (size, paging limits, movement, index
	 * display) with one item's image, label and link fields, plus the shared price block.
	 */
	public static class TableBean  implements Serializable {

		/**
		 * Prices start at -1.0 and the member-price value at 0, so a row whose price fields were
		 * never set returns those numbers rather than null; setting a null Double later still
		 * stores null.
		 */
		private Double OldPrice = -1.0;
		private Double NowPrice = -1.0;
		private int IsMemberPrice = 0;
		/**
		 * Starts as an empty string instead of null, so string calls on an untouched row do not
		 * throw.
		 */
		private String VariantName = "";
		/**
		 * Kept as a String here, while the article beans use numeric variant IDs; it has no
		 * starting value and is null until set.
		 */
		private String ProductVariantID;
		/**
		 * 商品规格原价
		 * @return
		 */
		public Double getOldPrice() {
			return OldPrice;
		}

		public void setOldPrice(Double oldPrice) {
			OldPrice = oldPrice;
		}

		/**
		 * 商品规格现价
		 * @return
		 */
		public Double getNowPrice() {
			return NowPrice;
		}

		public void setNowPrice(Double nowPrice) {
			NowPrice = nowPrice;
		}

		/**
		 * 商品规格会员价
		 * @return
		 */
		public int getIsMemberPrice() {
			return IsMemberPrice;
		}

		public void setIsMemberPrice(int isMemberPrice) {
			IsMemberPrice = isMemberPrice;
		}

		/**
		 * 商品规格名称
		 * @return
		 */
		public String getVariantName() {
			return VariantName;
		}

		public void setVariantName(String variantName) {
			VariantName = variantName;
		}

		/**
		 * 商品ID
		 * @return
		 */
		public String getProductVariantID() {
			return ProductVariantID;
		}

		public void setProductVariantID(String productVariantID) {
			ProductVariantID = productVariantID;
		}

		/**
		 * The remaining fields use Java defaults until set: 0 for ints, false for booleans, and
		 * null for strings and objects.
		 */
		private int MallSectionID;
		private String SectionName;
		private int MallID;
		private int ParentMallSectionID;
		private String SectionTitle;
		private boolean IsImageSection;
		private String SectionImagePath;
		/**
		 * MaxItemCount and MaxItemCountPerPage are stored as given; nothing here checks that the
		 * per-page figure is at most the total or that either is positive.
		 */
		private int MaxItemCount;
		private int MaxItemCountPerPage;
		private int SectionWidth;
		private int SectionHeight;
		private boolean IsMovingSection;
		private int MovingTimeInterval;
		/**
		 * Typed as Object, as are ItemWidth and ItemHeight, so they hold whatever value is set,
		 * and callers must check the runtime type before using it as a number or string.
		 */
		private Object SectionMovingTypeKey;
		private boolean IsDisplayIndex;
		private String DisplayIndexBackgroundColor;
		private String NavigationUrl;
		private int MallSectionItemID;
		private String ItemImagePath;
		private String ItemName;
		private Object ItemWidth;
		private Object ItemHeight;
		private String LabelContent;
		private String LabelBackgroundColor;
		private String LabelForeColor;
		private String LabelImagePath;
		private String ItemNavigationUrl;
		private int DisplayOrder;
		private String BackgroundColor;

		public int getMallSectionID() {
			return MallSectionID;
		}

		public void setMallSectionID(int MallSectionID) {
			this.MallSectionID = MallSectionID;
		}

		public String getSectionName() {
			return SectionName;
		}

		public void setSectionName(String SectionName) {
			this.SectionName = SectionName;
		}

		public int getMallID() {
			return MallID;
		}

		public void setMallID(int MallID) {
			this.MallID = MallID;
		}

		public int getParentMallSectionID() {
			return ParentMallSectionID;
		}

		public void setParentMallSectionID(int ParentMallSectionID) {
			this.ParentMallSectionID = ParentMallSectionID;
		}

		public String getSectionTitle() {
			return SectionTitle;
		}

		public void setSectionTitle(String SectionTitle) {
			this.SectionTitle = SectionTitle;
		}

		/**
		 * The pairs isIsImageSection/setIsImageSection and isImageSection/setImageSection read and
		 * write the same field, so a value set through one pair is seen through the other;
		 * IsMovingSection and IsDisplayIndex have the same doubling.
		 */
		public boolean isIsImageSection() {
			return IsImageSection;
		}

		public void setIsImageSection(boolean IsImageSection) {
			this.IsImageSection = IsImageSection;
		}

		public String getSectionImagePath() {
			return SectionImagePath;
		}

		public void setSectionImagePath(String SectionImagePath) {
			this.SectionImagePath = SectionImagePath;
		}

		public int getMaxItemCount() {
			return MaxItemCount;
		}

		public void setMaxItemCount(int MaxItemCount) {
			this.MaxItemCount = MaxItemCount;
		}

		public int getMaxItemCountPerPage() {
			return MaxItemCountPerPage;
		}

		public void setMaxItemCountPerPage(int MaxItemCountPerPage) {
			this.MaxItemCountPerPage = MaxItemCountPerPage;
		}

		public int getSectionWidth() {
			return SectionWidth;
		}

		public void setSectionWidth(int SectionWidth) {
			this.SectionWidth = SectionWidth;
		}

		public int getSectionHeight() {
			return SectionHeight;
		}

		public void setSectionHeight(int SectionHeight) {
			this.SectionHeight = SectionHeight;
		}

		public boolean isIsMovingSection() {
			return IsMovingSection;
		}

		public void setIsMovingSection(boolean IsMovingSection) {
			this.IsMovingSection = IsMovingSection;
		}

		public int getMovingTimeInterval() {
			return MovingTimeInterval;
		}

		public void setMovingTimeInterval(int MovingTimeInterval) {
			this.MovingTimeInterval = MovingTimeInterval;
		}

		public Object getSectionMovingTypeKey() {
			return SectionMovingTypeKey;
		}

		public void setSectionMovingTypeKey(Object SectionMovingTypeKey) {
			this.SectionMovingTypeKey = SectionMovingTypeKey;
		}

		public boolean isIsDisplayIndex() {
			return IsDisplayIndex;
		}

		public void setIsDisplayIndex(boolean IsDisplayIndex) {
			this.IsDisplayIndex = IsDisplayIndex;
		}

		public String getDisplayIndexBackgroundColor() {
			return DisplayIndexBackgroundColor;
		}

		public void setDisplayIndexBackgroundColor(String DisplayIndexBackgroundColor) {
			this.DisplayIndexBackgroundColor = DisplayIndexBackgroundColor;
		}

		public String getNavigationUrl() {
			return NavigationUrl;
		}

		public void setNavigationUrl(String NavigationUrl) {
			this.NavigationUrl = NavigationUrl;
		}

		public int getMallSectionItemID() {
			return MallSectionItemID;
		}

		public void setMallSectionItemID(int MallSectionItemID) {
			this.MallSectionItemID = MallSectionItemID;
		}

		/**
		 * Second accessor pair on IsImageSection; under JavaBeans naming it exposes a property
		 * named imageSection beside isImageSection, and both are backed by one field.
		 */
		public boolean isImageSection() {
			return IsImageSection;
		}

		public void setImageSection(boolean IsImageSection) {
			this.IsImageSection = IsImageSection;
		}

		/**
		 * Alias accessors for IsMovingSection that share the field with
		 * isIsMovingSection/setIsMovingSection.
		 */
		public boolean isMovingSection() {
			return IsMovingSection;
		}

		public void setMovingSection(boolean IsMovingSection) {
			this.IsMovingSection = IsMovingSection;
		}

		/**
		 * Alias accessors for IsDisplayIndex that share the field with
		 * isIsDisplayIndex/setIsDisplayIndex.
		 */
		public boolean isDisplayIndex() {
			return IsDisplayIndex;
		}

		public void setDisplayIndex(boolean IsDisplayIndex) {
			this.IsDisplayIndex = IsDisplayIndex;
		}

		public String getItemImagePath() {
			return ItemImagePath;
		}

		public void setItemImagePath(String ItemImagePath) {
			this.ItemImagePath = ItemImagePath;
		}

		public String getItemName() {
			return ItemName;
		}

		public void setItemName(String ItemName) {
			this.ItemName = ItemName;
		}

		public Object getItemWidth() {
			return ItemWidth;
		}

		public void setItemWidth(Object ItemWidth) {
			this.ItemWidth = ItemWidth;
		}

		public Object getItemHeight() {
			return ItemHeight;
		}

		public void setItemHeight(Object ItemHeight) {
			this.ItemHeight = ItemHeight;
		}

		public String getLabelContent() {
			return LabelContent;
		}

		public void setLabelContent(String LabelContent) {
			this.LabelContent = LabelContent;
		}

		public String getLabelBackgroundColor() {
			return LabelBackgroundColor;
		}

		public void setLabelBackgroundColor(String LabelBackgroundColor) {
			this.LabelBackgroundColor = LabelBackgroundColor;
		}

		public String getLabelForeColor() {
			return LabelForeColor;
		}

		public void setLabelForeColor(String LabelForeColor) {
			this.LabelForeColor = LabelForeColor;
		}

		public String getLabelImagePath() {
			return LabelImagePath;
		}

		public void setLabelImagePath(String LabelImagePath) {
			this.LabelImagePath = LabelImagePath;
		}

		public String getItemNavigationUrl() {
			return ItemNavigationUrl;
		}

		public void setItemNavigationUrl(String ItemNavigationUrl) {
			this.ItemNavigationUrl = ItemNavigationUrl;
		}

		/**
		 * Ordering key stored as given with a default of 0; this class does not sort rows by it or
		 * break ties.
		 */
		public int getDisplayOrder() {
			return DisplayOrder;
		}

		public void setDisplayOrder(int DisplayOrder) {
			this.DisplayOrder = DisplayOrder;
		}

		public String getBackgroundColor() {
			return BackgroundColor;
		}

		public void setBackgroundColor(String BackgroundColor) {
			this.BackgroundColor = BackgroundColor;
		}
	}

	/**
	 * Item row with the same price block as TableBean plus item display fields, a MallSectionID
	 * value and an ItemLabelTypeKey that TableBean lacks.
	 */
	public static class Table1Bean  implements Serializable {

		/**
		 * Same starting values as TableBean (-1.0 prices, a member-price value of 0 and an empty
		 * variant name), so the two row types read alike when unset.
		 */
		private Double OldPrice = -1.0;
		private Double NowPrice = -1.0;
		private int IsMemberPrice = 0;
		private String VariantName = "";
		/**
		 * String-typed and null until set, matching TableBean's ProductVariantID.
		 */
		private String ProductVariantID;
		/**
		 * 商品规格原价
		 * @return
		 */
		public Double getOldPrice() {
			return OldPrice;
		}

		public void setOldPrice(Double oldPrice) {
			OldPrice = oldPrice;
		}

		/**
		 * 商品规格现价
		 * @return
		 */
		public Double getNowPrice() {
			return NowPrice;
		}

		public void setNowPrice(Double nowPrice) {
			NowPrice = nowPrice;
		}

		/**
		 * 商品规格会员价
		 * @return
		 */
		public int getIsMemberPrice() {
			return IsMemberPrice;
		}

		public void setIsMemberPrice(int isMemberPrice) {
			IsMemberPrice = isMemberPrice;
		}

		/**
		 * 商品规格名称
		 * @return
		 */
		public String getVariantName() {
			return VariantName;
		}

		public void setVariantName(String variantName) {
			VariantName = variantName;
		}

		/**
		 * 商品ID
		 * @return
		 */
		public String getProductVariantID() {
			return ProductVariantID;
		}

		public void setProductVariantID(String productVariantID) {
			ProductVariantID = productVariantID;
		}

		/**
		 * Item fields use Java defaults until set: 0 for the two IDs and DisplayOrder, and null
		 * for the rest.
		 */
		private int MallSectionItemID;
		private int MallSectionID;
		private String ItemImagePath;
		private String ItemName;
		/**
		 * Object-typed like TableBean's width and height, so the stored value keeps whatever
		 * runtime type the setter was given.
		 */
		private Object ItemWidth;
		private Object ItemHeight;
		/**
		 * String key with no fixed set of values enforced here; it is kept exactly as passed in.
		 */
		private String ItemLabelTypeKey;
		private String LabelContent;
		private String LabelBackgroundColor;
		private String LabelForeColor;
		private String LabelImagePath;
		private String ItemNavigationUrl;
		private int DisplayOrder;
		private String BackgroundColor;

		public int getMallSectionItemID() {
			return MallSectionItemID;
		}

		public void setMallSectionItemID(int MallSectionItemID) {
			this.MallSectionItemID = MallSectionItemID;
		}

		public int getMallSectionID() {
			return MallSectionID;
		}

		public void setMallSectionID(int MallSectionID) {
			this.MallSectionID = MallSectionID;
		}

		public String getItemImagePath() {
			return ItemImagePath;
		}

		public void setItemImagePath(String ItemImagePath) {
			this.ItemImagePath = ItemImagePath;
		}

		public String getItemName() {
			return ItemName;
		}

		public void setItemName(String ItemName) {
			this.ItemName = ItemName;
		}

		public Object getItemWidth() {
			return ItemWidth;
		}

		public void setItemWidth(Object ItemWidth) {
			this.ItemWidth = ItemWidth;
		}

		public Object getItemHeight() {
			return ItemHeight;
		}

		public void setItemHeight(Object ItemHeight) {
			this.ItemHeight = ItemHeight;
		}

		public String getItemLabelTypeKey() {
			return ItemLabelTypeKey;
		}

		public void setItemLabelTypeKey(String ItemLabelTypeKey) {
			this.ItemLabelTypeKey = ItemLabelTypeKey;
		}

		public String getLabelContent() {
			return LabelContent;
		}

		public void setLabelContent(String LabelContent) {
			this.LabelContent = LabelContent;
		}

		public String getLabelBackgroundColor() {
			return LabelBackgroundColor;
		}

		public void setLabelBackgroundColor(String LabelBackgroundColor) {
			this.LabelBackgroundColor = LabelBackgroundColor;
		}

		public String getLabelForeColor() {
			return LabelForeColor;
		}

		public void setLabelForeColor(String LabelForeColor) {
			this.LabelForeColor = LabelForeColor;
		}

		public String getLabelImagePath() {
			return LabelImagePath;
		}

		public void setLabelImagePath(String LabelImagePath) {
			this.LabelImagePath = LabelImagePath;
		}

		public String getItemNavigationUrl() {
			return ItemNavigationUrl;
		}

		public void setItemNavigationUrl(String ItemNavigationUrl) {
			this.ItemNavigationUrl = ItemNavigationUrl;
		}

		/**
		 * Stored as an int that defaults to 0; this class does not sort rows by it.
		 */
		public int getDisplayOrder() {
			return DisplayOrder;
		}

		public void setDisplayOrder(int DisplayOrder) {
			this.DisplayOrder = DisplayOrder;
		}

		public String getBackgroundColor() {
			return BackgroundColor;
		}

		public void setBackgroundColor(String BackgroundColor) {
			this.BackgroundColor = BackgroundColor;
		}
	}
}
