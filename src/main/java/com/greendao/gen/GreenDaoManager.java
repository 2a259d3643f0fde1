/*
 * Process-wide holder of one greenDAO session for the database file "cake-db". The nested holder
 * class delays creation until the first getInstance call, which opens a writable database (running
 * onUpgrade if the version changed) and keeps a single DaoSession.
 */
package com.greendao.gen;

import com.zenrafen.live.coco.common.App;

public class GreenDaoManager {

    private DaoSession daoSession;
    private DaoMaster daoMaster;

    private GreenDaoManager() {
        initDatabase();
    }

    private static class SingleInstanceHolder {
        /**
         * JVM class initialization builds this only once, even when several threads make their
         * first call at the same time.
         */
        private static final GreenDaoManager instance = new GreenDaoManager();
    }

    public static GreenDaoManager getInstance() {
        return SingleInstanceHolder.instance;
    }

    private void initDatabase() {
        CakeSqliteOpenHelper helper = new CakeSqliteOpenHelper(App.getAppContext(), "cake-db", null);
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

}
