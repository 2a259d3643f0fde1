/*
 * SQLite open helper that, when the schema version changes, logs the old and new version numbers
 * and hands the upgrade to MigrationHelper for the seven listed DAO tables. It supplies callbacks
 * that drop and recreate tables through DaoMaster's dropAllTables and createAllTables.
 */
package com.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.zenrafen.live.coco.utils.Mlog;

import org.greenrobot.greendao.database.Database;

public class CakeSqliteOpenHelper extends DaoMaster.OpenHelper {
    public CakeSqliteOpenHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Mlog.logError("oldVersion=" + oldVersion + "-----------newVersion=" + newVersion);
        // The DAO classes passed here name the tables MigrationHelper migrates, so a newly added
        // entity table has to be added to this list as well.
        MigrationHelper.migrate(db,
                new MigrationHelper.ReCreateAllTableListener() {
                    @Override
                    public void onCreateAllTables(Database arg0, boolean arg1) {
                        DaoMaster.createAllTables(arg0, arg1);
                    }

                    @Override
                    public void onDropAllTables(Database arg0, boolean arg1) {
                        DaoMaster.dropAllTables(arg0, arg1);
                    }
                },
                SilenceGreenDao.class, MessageGreenDao.class, (Class) BlockListGreenDao.class, RelationGreenDao.class, PurchaseGreenDao.class, GroupGreenDao.class,
                TopGreenDao.class);
    }
}
