/*
 * Holds one working set of the three DAOs over a shared database, each with its own entity cache.
 * The constructor copies the master's per-DAO configs, sets up the chosen identity scope on each
 * copy, builds the DAOs on them and registers each under its entity class. clear empties those
 * caches.
 */
package com.valnorix.shop.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig searchKeyDaoConfig;
    private final DaoConfig localCartItemProductDaoConfig;
    private final DaoConfig localCartItemGiftDaoConfig;

    private final SearchKeyDao searchKeyDao;
    private final LocalCartItemProductDao localCartItemProductDao;
    private final LocalCartItemGiftDao localCartItemGiftDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning gives this session its own config and cache, so sessions from one DaoMaster
        // don't share cached entities. A DAO class missing from the map makes get return null and
        // this line throw.
        searchKeyDaoConfig = daoConfigMap.get(SearchKeyDao.class).clone();
        searchKeyDaoConfig.initIdentityScope(type);
        localCartItemProductDaoConfig = daoConfigMap.get(LocalCartItemProductDao.class).clone();
        localCartItemProductDaoConfig.initIdentityScope(type);
        localCartItemGiftDaoConfig = daoConfigMap.get(LocalCartItemGiftDao.class).clone();
        localCartItemGiftDaoConfig.initIdentityScope(type);
        searchKeyDao = new SearchKeyDao(searchKeyDaoConfig, this);
        localCartItemProductDao = new LocalCartItemProductDao(localCartItemProductDaoConfig, this);
        localCartItemGiftDao = new LocalCartItemGiftDao(localCartItemGiftDaoConfig, this);
        // Registration lets the base session's generic insert, load and delete calls find the
        // right DAO from an entity's class.
        registerDao(SearchKey.class, searchKeyDao);
        registerDao(LocalCartItemProduct.class, localCartItemProductDao);
        registerDao(LocalCartItemGift.class, localCartItemGiftDao);
    }
    
    public void clear() {
        // After clearing, later loads build new objects from the database instead of returning
        // instances cached earlier in this session.
        searchKeyDaoConfig.getIdentityScope().clear();
        localCartItemProductDaoConfig.getIdentityScope().clear();
        localCartItemGiftDaoConfig.getIdentityScope().clear();
    }

    public SearchKeyDao getSearchKeyDao() {
        return searchKeyDao;
    }

    public LocalCartItemProductDao getLocalCartItemProductDao() {
        return localCartItemProductDao;
    }

    public LocalCartItemGiftDao getLocalCartItemGiftDao() {
        return localCartItemGiftDao;
    }

}
