/*
 * Sets up the local SQLite schema of search keys, cart products and cart gifts at version 9. The
 * static helpers create or drop the three tables in one fixed order. The constructor registers the
 * same three DAO classes so the base class builds a config for each, and each session is made from
 * those configs over one database. OpenHelper ties the table helpers to SQLiteOpenHelper's create
 * and upgrade callbacks.
 */
package com.valnorix.shop.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
	/** The schema version of the database. */
	public static final int SCHEMA_VERSION = 9;

	/**
	 * All the tables are created.
	 */
	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		SearchKeyDao.createTable(db, ifNotExists);
		LocalCartItemProductDao.createTable(db, ifNotExists);
		LocalCartItemGiftDao.createTable(db, ifNotExists);
	}

	/**
	 * All the tables will drop.
	 */
	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		SearchKeyDao.dropTable(db, ifExists);
		LocalCartItemProductDao.dropTable(db, ifExists);
		LocalCartItemGiftDao.dropTable(db, ifExists);
	}

	/**
	 * Registers all DAO classes of this schema.
	 */
	public DaoMaster(SQLiteDatabase sqLiteDatabase) {
		super(sqLiteDatabase, SCHEMA_VERSION);
		// Every DAO class that DaoSession looks up in daoConfigMap must be registered here, or the
		// session constructor finds no config for it.
		registerDaoClass(SearchKeyDao.class);
		registerDaoClass(LocalCartItemProductDao.class);
		registerDaoClass(LocalCartItemGiftDao.class);
	}

	/**
	 * Creates objects of the session.
	 */
	@Override
	public DaoSession newSession() {
		// Session scope makes each session cache the entities it loads by key, so repeated loads
		// of one row within the session return the same object.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	/**
	 * @param type
	 *            identity scope type of the new session
	 */
	@Override
	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

	public static abstract class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.i("greenDAO啦啦啦啦啦", "Creating tables for schema version "
					+ SCHEMA_VERSION);
			// No IF NOT EXISTS is needed because onCreate runs only on a new database or right
			// after onUpgrade has dropped every table.
			createAllTables(db, false);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.d("数据库执行了", "数据库执行了……………………");
			// Only a step from exactly 3 to 4 keeps the search key and gift tables, emptying just
			// the product table. Any other step, such as 8 to 9, drops and rebuilds all three, so
			// every local row is lost.
			if (oldVersion == 3 && newVersion == 4) {
				LocalCartItemProductDao.dropTable(db, false);
				LocalCartItemProductDao.createTable(db, false);
			} else {
				dropAllTables(db, true);
				onCreate(db);
			}
		}

	}

	public static class DevOpenHelper extends OpenHelper {
		/**
		 * @param context
		 *            Context
		 * @param name
		 *            Name
		 * @param factory
		 *            A cursor factory
		 */
		public DevOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}
	}

}
