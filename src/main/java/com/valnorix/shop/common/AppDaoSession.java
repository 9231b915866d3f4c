/*
 * Opens the greenDAO database mall-db once, lazily, keeps the handle in static fields, and builds
 * DAO sessions over it.
 */
package com.valnorix.shop.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valnorix.shop.greendao.DaoMaster;
import com.valnorix.shop.greendao.DaoSession;

public class AppDaoSession {
    private static DaoMaster.DevOpenHelper helper;
    private static SQLiteDatabase db;

    private AppDaoSession(){
    }

    private static SQLiteDatabase getdb(Context context){
        // Reopens unless both fields are set; the helper keeps the first call's context.
        if (helper == null || db == null){
            helper = new DaoMaster.DevOpenHelper(context,"mall-db",null);
            db = helper.getReadableDatabase();
            Log.d("创建数据库执行了","创建数据库执行了");
        }
        return db;
    }
    /**
     * Each call makes a new DaoMaster and session; it returns null if opening fails.
     */
    public static DaoSession getSingle(Context context){
        DaoSession daoSession = null;
        try {
            SQLiteDatabase sqLiteDatabase = AppDaoSession.getdb(context);
            DaoMaster daoMaster = new DaoMaster(sqLiteDatabase);
            daoSession = daoMaster.newSession();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return  daoSession;
    }
}
