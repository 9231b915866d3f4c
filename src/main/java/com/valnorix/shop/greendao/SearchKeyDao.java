/*
 * Maps SearchKey objects to the SEARCH_KEY table, with the search term as the text primary key and
 * the date as epoch milliseconds. createTable and dropTable manage the table. bindValues writes an
 * entity into a reused insert statement, and the readEntity and readKey methods rebuild it from
 * cursor columns starting at a given offset. Because the key is the term itself, saving the same
 * term again targets the same row.
 */
package com.valnorix.shop.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class SearchKeyDao extends AbstractDao<SearchKey, String> {

    public static final String TABLENAME = "SEARCH_KEY";

    /**
     * Properties of entity SearchKey.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key, which matches cursor column offset+0 and statement bind
         * index 1. Ordinal 1 matches offset+1 and bind index 2.
         */
        public final static Property Name = new Property(0, String.class, "Name", true, "NAME");
        public final static Property Date = new Property(1, Date.class, "date", false, "DATE");
    }


    public SearchKeyDao(DaoConfig config) {
        super(config);
    }

    public SearchKeyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // on every open without failing on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'SEARCH_KEY' (" + //
                "'NAME' TEXT PRIMARY KEY NOT NULL ," + // 0: Name
                "'DATE' INTEGER);"); // 1: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SEARCH_KEY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SearchKey entity) {
        // The statement is reused across inserts, so old bindings are cleared first. A null field
        // is then left unbound and written as NULL. A null Name therefore meets the NOT NULL
        // primary-key constraint.
        stmt.clearBindings();

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(1, Name);
        }

        Date date = entity.getDate();
        if (date != null) {
            // The date is stored as epoch milliseconds; a stored 1500 reads back as new
            // Date(1500).
            stmt.bindLong(2, date.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so with offset 2 it comes from cursor
        // column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SearchKey readEntity(Cursor cursor, int offset) {
        // A NULL DATE column yields a null date rather than new Date(0).
        SearchKey entity = new SearchKey( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Name
                cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)) // date
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchKey entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(SearchKey entity, long rowId) {
        return entity.getName();
    }

    /** @inheritdoc */
    @Override
    public String getKey(SearchKey entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getName();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
