/*
 * Declares a greenDAO data-access class for LocalImageItem entities with String keys. Each
 * override returns null or false or has an empty body, so it binds no entity fields to statements
 * and builds no entities from cursors.
 */
package com.valnorix.shop.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valnorix.shop.product.vo.LocalImageItem;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * 缓存引导页数据
 */
public class LocalViwepagerItemDao extends AbstractDao<LocalImageItem, String> {

    private static final String TABLENAME = "ViewPager_Image";

    /**
     * AbstractDao takes its database and table metadata from the given DaoConfig.
     */
    public LocalViwepagerItemDao(DaoConfig config) {
        super(config);
    }

    @Override
    protected String getKey(LocalImageItem localImageItem) {
        return null;
    }

    /**
     * Returning false makes AbstractDao skip calling updateKeyAfterInsert after an insert.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return false;
    }

    @Override
    protected String readKey(Cursor cursor, int i) {
        return null;
    }

    @Override
    protected LocalImageItem readEntity(Cursor cursor, int i) {
        return null;
    }

    @Override
    protected void readEntity(Cursor cursor, LocalImageItem localImageItem, int i) {

    }

    @Override
    protected String updateKeyAfterInsert(LocalImageItem localImageItem, long l) {
        return null;
    }

    @Override
    protected void bindValues(SQLiteStatement sqLiteStatement, LocalImageItem localImageItem) {

    }

}
