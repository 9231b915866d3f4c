/*
 * Maps LocalCartItemGift objects to rows of the LOCAL_CART_ITEM_GIFT table for greenDAO.
 * Properties, the CREATE TABLE text, the bind positions and the cursor offsets all use one column
 * order, with each bind position being the property ordinal plus one. Adding or moving a column
 * therefore means changing all four together. bindValues writes an entity into a prepared
 * statement, the readEntity pair and readKey turn a cursor row back into an object, and
 * updateKeyAfterInsert copies the new row id into the entity. A cached query returns the gifts of
 * one promotion.
 */
package com.valnorix.shop.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class LocalCartItemGiftDao extends
		AbstractDao<LocalCartItemGift, Long> {

	public static final String TABLENAME = "LOCAL_CART_ITEM_GIFT";

	/**
	 * Properties of entity LocalCartItemGift.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		public final static Property Id = new Property(0, Long.class, "id",
				true, "_id");
		public final static Property ProductVariantID = new Property(1, Long.class,
				"ProductVariantID", false, "PRODUCT_VARIANT_ID");
		public final static Property VariantName = new Property(2, String.class,
				"VariantName", false, "VARIANT_NAME");
		public final static Property Qty = new Property(3, Integer.class, "Qty",
				false, "QTY");
		public final static Property StepQty = new Property(4, Integer.class,
				"StepQty", false, "STEP_QTY");
		/**
		 * Declared with the primitive long type to match the NOT NULL column, unlike the nullable
		 * boxed types of the other columns.
		 */
		public final static Property PromotionID = new Property(5, long.class,
				"PromotionID", false, "PROMOTION_ID");
		public final static Property PromotionItemID = new Property(6, Long.class,
				"PromotionItemID", false, "PROMOTION_ITEM_ID");
		public final static Property PromotionGiftItemID = new Property(7,
				Long.class, "PromotionGiftItemID", false, "PROMOTION_GIFT_ITEM_ID");
		public final static Property UUStockQty = new Property(8, Integer.class,
				"UUStockQty", false, "UUSTOCK_QTY");
		public final static Property RetailUnitPrice = new Property(9,
				Double.class, "RetailUnitPrice", false, "RETAIL_UNIT_PRICE");
		public final static Property Price = new Property(10, Double.class,
				"Price", false, "PRICE");
		public final static Property Check = new Property(11, Boolean.class,
				"Check", false, "CHECK");
		public final static Property isPreDel = new Property(12, Boolean.class,
				"isPreDel", false, "isPreDel");
	};

	/**
	 * Built lazily on first use and then reused for every promotion id; the DAO's monitor guards
	 * its creation.
	 */
	private Query<LocalCartItemGift> localCartItemProduct_ListGiftQuery;

	public LocalCartItemGiftDao(DaoConfig config) {
		super(config);
	}

	public LocalCartItemGiftDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
		// 'LOCAL_CART_ITEM_GIFT' (...) and does nothing when the table is there; with false it
		// fails on an existing table.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// _id is declared INTEGER PRIMARY KEY, so it aliases SQLite's rowid and gets a new value
		// when inserted unbound. Names are quoted, which lets the keyword CHECK serve as a column
		// name.
		db.execSQL("CREATE TABLE "
				+ constraint
				+ "'"
				+ TABLENAME
				+ "' ("
				+ //
				"'_id' INTEGER PRIMARY KEY ,"
				+ // 0: id
				"'PRODUCT_VARIANT_ID' INTEGER,"
				+ // 1: ProductVariantID
				"'VARIANT_NAME' TEXT," + // 2: VariantName
				"'QTY' INTEGER," + // 3: Qty
				"'STEP_QTY' INTEGER," + // 4: StepQty
				"'PROMOTION_ID' INTEGER NOT NULL ,"
				+ // 5: PromotionID
				"'PROMOTION_ITEM_ID' INTEGER,"
				+ // 6: PromotionItemID
				"'PROMOTION_GIFT_ITEM_ID' INTEGER,"
				+ // 7: PromotionGiftItemID
				"'UUSTOCK_QTY' INTEGER," + // 8: UUStockQty
				"'RETAIL_UNIT_PRICE' REAL," + // 9: RetailUnitPrice
				"'PRICE' REAL," + // 10: Price
				"'CHECK' INTEGER," + // 11: Check
				"'isPreDel' INTEGER);"); // 12: isPreDel
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		// With ifExists false, dropping a missing table throws SQLException; DaoMaster's upgrade
		// path passes true.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'"
				+ TABLENAME + "'";
		db.execSQL(sql);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, LocalCartItemGift entity) {
		// Clearing first makes every column this entity leaves unbound NULL rather than a value
		// left from the previously bound entity, since greenDAO reuses its prepared statements.
		stmt.clearBindings();

		// getId returns a boxed primitive and is never null; an id of 0 means it was never set, so
		// an insert leaves it unbound and SQLite chooses the key. Updates still bind it, as stored
		// rows may carry the key 0.
		Long id = entity.getId();
		if (id != null && (id != 0L || stmt != statements.getInsertStatement())) {
			stmt.bindLong(1, id);
		}

		// Apart from VariantName, the getters box primitive fields, so these null checks always
		// pass and those columns are written on every insert and update.
		Long ProductVariantID = entity.getProductVariantID();
		if (ProductVariantID != null) {
			stmt.bindLong(2, ProductVariantID);
		}

		String VariantName = entity.getVariantName();
		if (VariantName != null) {
			stmt.bindString(3, VariantName);
		}

		Integer Qty = entity.getQty();
		if (Qty != null) {
			stmt.bindLong(4, Qty);
		}

		Integer StepQty = entity.getStepQty();
		if (StepQty != null) {
			stmt.bindLong(5, StepQty);
		}
		// PromotionID is bound unconditionally because its column is NOT NULL and its getter
		// returns a primitive.
		stmt.bindLong(6, entity.getPromotionID());

		Long PromotionItemID = entity.getPromotionItemID();
		if (PromotionItemID != null) {
			stmt.bindLong(7, PromotionItemID);
		}

		Long PromotionGiftItemID = entity.getPromotionGiftItemID();
		if (PromotionGiftItemID != null) {
			stmt.bindLong(8, PromotionGiftItemID);
		}

		Integer UUStockQty = entity.getUUStockQty();
		if (UUStockQty != null) {
			stmt.bindLong(9, UUStockQty);
		}

		Double RetailUnitPrice = entity.getRetailUnitPrice();
		if (RetailUnitPrice != null) {
			stmt.bindDouble(10, RetailUnitPrice);
		}

		Double Price = entity.getPrice();
		if (Price != null) {
			stmt.bindDouble(11, Price);
		}

		Boolean Check = entity.getCheck();
		if (Check != null) {
			// Booleans are stored as 1 or 0; readEntity turns any nonzero value back into true.
			stmt.bindLong(12, Check ? 1L : 0L);
		}
		Integer isPreDel = entity.getIsPreDel();
		if (isPreDel != null) {
			stmt.bindLong(13, isPreDel);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The key is the first column of the entity's block, which starts at offset, so the same
		// code works wherever the block sits in a wider cursor.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	public LocalCartItemGift readEntity(Cursor cursor, int offset) {
		// Values are read at offset plus the property ordinal and passed in the constructor's
		// parameter order. Columns 5 and 11 differ: PromotionID is read without a NULL check, and
		// CHECK is read as a short compared with zero.
		LocalCartItemGift entity = new LocalCartItemGift( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ProductVariantID
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // VariantName
				cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // Qty
				cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // StepQty
				cursor.getLong(offset + 5), // PromotionID
				cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // PromotionItemID
				cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // PromotionGiftItemID
				cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // UUStockQty
				cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // RetailUnitPrice
				cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // Price
				cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // Check
				cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // isPreDel
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, LocalCartItemGift entity, int offset) {
		// Overwrites every field of an existing instance from the row, as greenDAO does when
		// refreshing an entity it already holds.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setProductVariantID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setVariantName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setQty(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
		entity.setStepQty(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
		entity.setPromotionID(cursor.getLong(offset + 5));
		entity.setPromotionItemID(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
		entity.setPromotionGiftItemID(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
		entity.setUUStockQty(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
		entity.setRetailUnitPrice(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
		entity.setPrice(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
		entity.setCheck(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
		entity.setIsPreDel(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
	}

	/** @inheritdoc */
	@Override
	protected Long updateKeyAfterInsert(LocalCartItemGift entity, long rowId) {
		// Called after an insert with the rowid SQLite assigned. Since _id aliases rowid, this is
		// the new primary key, and writing it back makes later updates and deletes hit the same
		// row.
		entity.setId(rowId);
		return rowId;
	}

	/** @inheritdoc */
	@Override
	public Long getKey(LocalCartItemGift entity) {
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/**
	 * Queries the gifts of the given promotion and logs each of them.
	 */
	public List<LocalCartItemGift> _queryLocalCartItemProduct_ListGift(
			long PromotionID) {
		// Locking only the one-time build keeps two threads from both creating the query. Running
		// it needs no lock because each thread gets its own copy from forCurrentThread.
		synchronized (this) {
			if (localCartItemProduct_ListGiftQuery == null) {
				QueryBuilder<LocalCartItemGift> queryBuilder = queryBuilder();
				// eq(null) leaves a placeholder parameter at index 0 that setParameter fills on
				// each call; for example, PromotionID 42 gives WHERE PROMOTION_ID = 42.
				queryBuilder.where(Properties.PromotionID.eq(null));
				localCartItemProduct_ListGiftQuery = queryBuilder.build();
			}
		}
		Query<LocalCartItemGift> query = localCartItemProduct_ListGiftQuery
				.forCurrentThread();
		query.setParameter(0, PromotionID);
		List<LocalCartItemGift> list = query.list();
		// Each gift is logged with the list size, its variant name and its quantity; an empty
		// result logs nothing.
		for (LocalCartItemGift mLocalCartItemGift : list) {
			Log.d("当前的赠品的总条数："
					, (list.size())
					+ "赠品的名称："
					+ mLocalCartItemGift.getVariantName()
					+ "赠品的数量："
					+ mLocalCartItemGift.getQty());
		}

		return query.list();
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}
}
