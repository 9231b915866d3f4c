/*
 * Maps LocalCartItemProduct to the LOCAL_CART_ITEM_PRODUCT SQLite table for greenDAO's
 * AbstractDao, which drives the methods here. bindValues writes an entity into an insert or update
 * statement, readKey and the two readEntity methods turn a cursor row back into an entity, and
 * attachEntity hands the DAO session to entities the base class attaches. The same column sequence
 * appears four times: as Property ordinals, in createTable's column list, as the 1-based bind
 * indices and as the cursor offsets. All four must be kept in step whenever a column is added or
 * moved. Booleans are stored as INTEGER 1 or 0, and a null field becomes SQL NULL.
 */
package com.valnorix.shop.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "LOCAL_CART_ITEM_PRODUCT".
*/
public class LocalCartItemProductDao extends AbstractDao<LocalCartItemProduct, Long> {

    /**
     * createTable and dropTable write this name as a literal rather than using the constant, so a
     * rename must change all three places.
     */
    public static final String TABLENAME = "LOCAL_CART_ITEM_PRODUCT";

    /**
     * Properties of entity LocalCartItemProduct.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives its ordinal, the Java type, the entity property name, whether it is
         * the primary key and the column name. The ordinal is the cursor offset and one less than
         * the bind index. Only Id is the key, on column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProductVariantID = new Property(1, Long.class, "ProductVariantID", false, "PRODUCT_VARIANT_ID");
        public final static Property VariantName = new Property(2, String.class, "VariantName", false, "VARIANT_NAME");
        public final static Property Qty = new Property(3, Integer.class, "Qty", false, "QTY");
        public final static Property StepQty = new Property(4, Integer.class, "StepQty", false, "STEP_QTY");
        public final static Property PromotionID = new Property(5, Long.class, "PromotionID", false, "PROMOTION_ID");
        public final static Property PromotionName = new Property(6, String.class, "PromotionName", false, "PROMOTION_NAME");
        public final static Property PromotionItemID = new Property(7, Long.class, "PromotionItemID", false, "PROMOTION_ITEM_ID");
        public final static Property UUStockQty = new Property(8, Integer.class, "UUStockQty", false, "UUSTOCK_QTY");
        public final static Property ItemCount = new Property(9, Integer.class, "ItemCount", false, "ITEM_COUNT");
        public final static Property PromotionStatus = new Property(10, Boolean.class, "PromotionStatus", false, "PROMOTION_STATUS");
        public final static Property RetailUnitPrice = new Property(11, Double.class, "RetailUnitPrice", false, "RETAIL_UNIT_PRICE");
        public final static Property RetailMemberPrice = new Property(12, Double.class, "RetailMemberPrice", false, "RETAIL_MEMBER_PRICE");
        public final static Property UnitPrice = new Property(13, Double.class, "UnitPrice", false, "UNIT_PRICE");
        public final static Property ItemImagePath = new Property(14, String.class, "ItemImagePath", false, "ITEM_IMAGE_PATH");
        public final static Property Check = new Property(15, Boolean.class, "Check", false, "CHECK");
        /**
         * From ordinal 16 onward, column names keep the property's mixed case instead of the
         * upper-case underscore form used above. createTable uses these exact names.
         */
        public final static Property PromotModeKey = new Property(16, String.class, "PromotModeKey", false, "PromotModeKey");
        public final static Property PromotGiftModeKey = new Property(17, String.class, "PromotGiftModeKey", false, "PromotGiftModeKey");
        public final static Property MaxQtyPerOrder = new Property(18, Integer.class, "MaxQtyPerOrder", false, "MaxQtyPerOrder");
        public final static Property ProductTypeKey = new Property(19, String.class, "ProductTypeKey", false, "ProductTypeKey");
        /**
         * Declared with Integer.class although the entity field is a primitive int.
         */
        public final static Property isPreDel = new Property(20, Integer.class, "isPreDel", false, "isPreDel");
    };

    /**
     * Kept so that attachEntity can pass it to each entity. It stays null when the single-argument
     * constructor is used, and entities attached then are left without a session.
     */
    private DaoSession daoSession;


    public LocalCartItemProductDao(DaoConfig config) {
        super(config);
    }
    
    public LocalCartItemProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS
        // 'LOCAL_CART_ITEM_PRODUCT' (...), so running it against an existing table does nothing.
        // With false, it fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Names are quoted because CHECK is an SQL keyword and cannot be used bare as a column
        // name. Declaring _id as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, so an
        // insert with no bound id gets a new key assigned.
        db.execSQL("CREATE TABLE " + constraint + "'LOCAL_CART_ITEM_PRODUCT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PRODUCT_VARIANT_ID' INTEGER," + // 1: ProductVariantID
                "'VARIANT_NAME' TEXT," + // 2: VariantName
                "'QTY' INTEGER," + // 3: Qty
                "'STEP_QTY' INTEGER," + // 4: StepQty
                "'PROMOTION_ID' INTEGER," + // 5: PromotionID
                "'PROMOTION_NAME' TEXT," + // 6: PromotionName
                "'PROMOTION_ITEM_ID' INTEGER," + // 7: PromotionItemID
                "'UUSTOCK_QTY' INTEGER," + // 8: UUStockQty
                "'ITEM_COUNT' INTEGER," + // 9: ItemCount
                "'PROMOTION_STATUS' INTEGER," + // 10: PromotionStatus
                "'RETAIL_UNIT_PRICE' REAL," + // 11: RetailUnitPrice
                "'RETAIL_MEMBER_PRICE' REAL," + // 12: RetailMemberPrice
                "'UNIT_PRICE' REAL," + // 13: UnitPrice
                "'ITEM_IMAGE_PATH' TEXT," + // 14: ItemImagePath
                "'CHECK' INTEGER," + // 15: Check
                "'PromotModeKey' TEXT," + // 16: PromotModeKey
                "'PromotGiftModeKey' TEXT," + // 17: PromotGiftModeKey
                "'MaxQtyPerOrder' INTEGER," + // 18: MaxQtyPerOrder
                "'ProductTypeKey' TEXT," + // 19: ProductTypeKey
                "'isPreDel' INTEGER);"); // 20: isPreDel
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a missing table is not an error. The table's rows are lost
        // either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LOCAL_CART_ITEM_PRODUCT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LocalCartItemProduct entity) {
        // Clears values left from the previous entity, so every parameter skipped below because
        // its field is null is written as SQL NULL rather than a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indices are 1-based, one more than the Property ordinal: id has ordinal 0 and
            // binds at 1. A null id leaves _id NULL, so SQLite picks the key on insert.
            stmt.bindLong(1, id);
        }
 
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
 
        Long PromotionID = entity.getPromotionID();
        if (PromotionID != null) {
            stmt.bindLong(6, PromotionID);
        }
 
        String PromotionName = entity.getPromotionName();
        if (PromotionName != null) {
            stmt.bindString(7, PromotionName);
        }
 
        Long PromotionItemID = entity.getPromotionItemID();
        if (PromotionItemID != null) {
            stmt.bindLong(8, PromotionItemID);
        }
 
        Integer UUStockQty = entity.getUUStockQty();
        if (UUStockQty != null) {
            stmt.bindLong(9, UUStockQty);
        }
 
        Integer ItemCount = entity.getItemCount();
        if (ItemCount != null) {
            stmt.bindLong(10, ItemCount);
        }
 
        Boolean PromotionStatus = entity.getPromotionStatus();
        if (PromotionStatus != null) {
            // Booleans go in as 1 or 0 and come back through getShort(...) != 0 in readEntity, so
            // any non-zero stored value reads as true.
            stmt.bindLong(11, PromotionStatus ? 1l: 0l);
        }
 
        Double RetailUnitPrice = entity.getRetailUnitPrice();
        if (RetailUnitPrice != null) {
            stmt.bindDouble(12, RetailUnitPrice);
        }
 
        Double RetailMemberPrice = entity.getRetailMemberPrice();
        if (RetailMemberPrice != null) {
            stmt.bindDouble(13, RetailMemberPrice);
        }
 
        Double UnitPrice = entity.getUnitPrice();
        if (UnitPrice != null) {
            stmt.bindDouble(14, UnitPrice);
        }
 
        String ItemImagePath = entity.getItemImagePath();
        if (ItemImagePath != null) {
            stmt.bindString(15, ItemImagePath);
        }
 
        Boolean Check = entity.getCheck();
        if (Check != null) {
            stmt.bindLong(16, Check ? 1l: 0l);
        }
 
        String PromotModeKey = entity.getPromotModeKey();
        if (PromotModeKey != null) {
            stmt.bindString(17, PromotModeKey);
        }
 
        String PromotGiftModeKey = entity.getPromotGiftModeKey();
        if (PromotGiftModeKey != null) {
            stmt.bindString(18, PromotGiftModeKey);
        }
 
        Integer MaxQtyPerOrder = entity.getMaxQtyPerOrder();
        if (MaxQtyPerOrder != null) {
            stmt.bindLong(19, MaxQtyPerOrder);
        }
 
        String ProductTypeKey = entity.getProductTypeKey();
        if (ProductTypeKey != null) {
            stmt.bindString(20, ProductTypeKey);
        }
 
        Integer isPreDel = entity.getIsPreDel();
        if (isPreDel != null) {
            // getIsPreDel returns a primitive that is boxed here, so this check always passes and
            // the column is always bound, as 0 when the value was never set.
            stmt.bindLong(21, isPreDel);
        }
    }

    @Override
    protected void attachEntity(LocalCartItemProduct entity) {
        super.attachEntity(entity);
        // Runs after the base class attaches the entity and gives it this DAO's session, which
        // also sets its myDao. Without this, the entity's delete, update, refresh and getListGift
        // would find no session.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the entity's block, so the caller's offset must
        // point at _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LocalCartItemProduct readEntity(Cursor cursor, int offset) {
        // Builds the entity from 21 consecutive columns starting at offset, passing them in
        // constructor order. With offset 5, as in a row where other columns come first, _id is
        // read from column 5 and isPreDel from column 25. Each NULL column becomes a null
        // argument. Only these fields are restored, so the entity's unmapped fields keep their
        // defaults.
        LocalCartItemProduct entity = new LocalCartItemProduct( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // ProductVariantID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // VariantName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // Qty
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // StepQty
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // PromotionID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // PromotionName
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // PromotionItemID
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // UUStockQty
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // ItemCount
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // PromotionStatus
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // RetailUnitPrice
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // RetailMemberPrice
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // UnitPrice
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ItemImagePath
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // Check
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // PromotModeKey
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // PromotGiftModeKey
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // MaxQtyPerOrder
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ProductTypeKey
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20) // isPreDel
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocalCartItemProduct entity, int offset) {
        // Overwrites an existing entity in place from the same column layout. It sets every mapped
        // field, including to null where the column is NULL, and leaves unmapped fields as they
        // were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductVariantID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVariantName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQty(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStepQty(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPromotionID(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPromotionName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPromotionItemID(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUUStockQty(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setItemCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPromotionStatus(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setRetailUnitPrice(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setRetailMemberPrice(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setUnitPrice(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setItemImagePath(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCheck(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setPromotModeKey(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPromotGiftModeKey(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMaxQtyPerOrder(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setProductTypeKey(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsPreDel(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LocalCartItemProduct entity, long rowId) {
        // Copies the rowid that SQLite assigned on insert into the entity. This equals _id because
        // _id is declared INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocalCartItemProduct entity) {
        // Returns null both for a null entity and for one that has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Declares the entity updatable to AbstractDao, consistent with the update() and refresh()
        // methods the entity offers.
        return true;
    }
    
}
