/*
 * Hands out cached dao instances from a process-wide singleton, all built on one lazily created
 * SQLiteOpenHelper. getDao creates a dao by reflection the first time it is asked for, and the
 * helper's onCreate makes the user table when the database file is first created.
 */
package com.android.gymchina.framework.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.gymchina.framework.base.Application;
import com.android.gymchina.framework.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one dao of each class, all on the app's database.
 */
public final class DaoManager {

    private static final String DB_NAME = "framework.db";
    private static final int DB_VERSION = 1;

    private static final DaoManager INSTANCE = new DaoManager();

    /**
     * Holds only daos that were built, so a class that failed is tried again on its next request.
     */
    private final Map<Class<?>, Object> daos = new HashMap<>();
    private SQLiteOpenHelper helper;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    /**
     * A dao class takes the database helper in its constructor. Null when it cannot be made.
     */
    public synchronized <T> T getDao(Class<T> daoClass) {
        Object dao = daos.get(daoClass);
        if (dao == null) {
            if (helper == null) {
                helper = new DbHelper(Application.getInstance());
            }
            try {
                // Needs a public constructor taking exactly SQLiteOpenHelper. If there is none, or
                // it throws, the catch below returns null.
                dao = daoClass.getConstructor(SQLiteOpenHelper.class).newInstance(helper);
            } catch (ReflectiveOperationException e) {
                LogUtil.e(e);
                return null;
            }
            daos.put(daoClass, dao);
        }
        // This cast cannot fail, since the map entry for daoClass was created from daoClass.
        return daoClass.cast(dao);
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(UserDao.CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
