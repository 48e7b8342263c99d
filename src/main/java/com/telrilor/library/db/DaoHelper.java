/*
 * Opens the app's local database (greenDAO, file telrilor.db) on first use and hands out its one
 * session.
 */
package com.telrilor.library.db;

import com.telrilor.library.dbbean.DaoMaster;
import com.telrilor.library.dbbean.DaoSession;
import com.telrilor.library.utils.Utils;

public class DaoHelper {

    private static final String DB_NAME = "telrilor.db";
    private static DaoSession daoSession;

    public static synchronized DaoSession getDao() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(Utils.getApp(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
