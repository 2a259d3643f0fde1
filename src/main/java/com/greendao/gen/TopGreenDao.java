/*
 * Maps TopGreen objects to rows of the TOP_GREEN table through greenDAO's AbstractDao, keyed by a
 * Long held in the "_id" column. createTable and dropTable issue the DDL. The bindValues overloads
 * write the four fields into statement slots 1 to 4, and the readEntity overloads read them back
 * from a cursor starting at a column offset. Property ordinals, the CREATE TABLE column order,
 * bind indexes and cursor offsets must all stay in step. After an insert, the new row id is
 * written back into the entity.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrafen.live.coco.model.greendaobean.TopGreen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TOP_GREEN".
*/
public class TopGreenDao extends AbstractDao<TopGreen, Long> {

    public static final String TABLENAME = "TOP_GREEN";

    /**
     * Properties of entity TopGreen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Selfname = new Property(1, String.class, "selfname", false, "SELFNAME");
        public final static Property TopId = new Property(2, String.class, "topId", false, "TOPID");
        /**
         * topType is a primitive int, so it is always bound and its column is NOT NULL.
         */
        public final static Property TopType = new Property(3, int.class, "topType", false, "TOPTYPE");
    }


    public TopGreenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so an existing
        // table is left alone instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TOP_GREEN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SELFNAME\" TEXT," + // 1: selfname
                "\"TOPID\" TEXT," + // 2: topId
                "\"TOPTYPE\" INTEGER NOT NULL );"); // 3: topType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOP_GREEN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TopGreen entity) {
        // Statements are reused, so clearing matters: a null field skips its bind, and that slot
        // must become NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id is NULL, which lets the AUTOINCREMENT primary key pick the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String selfname = entity.getSelfname();
        if (selfname != null) {
            stmt.bindString(2, selfname);
        }
 
        String topId = entity.getTopId();
        if (topId != null) {
            stmt.bindString(3, topId);
        }
        stmt.bindLong(4, entity.getTopType());
    }

    /**
     * Same binding as the DatabaseStatement overload; the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TopGreen entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String selfname = entity.getSelfname();
        if (selfname != null) {
            stmt.bindString(2, selfname);
        }
 
        String topId = entity.getTopId();
        if (topId != null) {
            stmt.bindString(3, topId);
        }
        stmt.bindLong(4, entity.getTopType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column, so an entity can be read from a wider
        // result row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TopGreen readEntity(Cursor cursor, int offset) {
        // Nullable columns map to null; topType uses getInt directly because its column is NOT
        // NULL.
        TopGreen entity = new TopGreen( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // selfname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // topId
            cursor.getInt(offset + 3) // topType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TopGreen entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSelfname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTopType(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TopGreen entity, long rowId) {
        // Example: inserting an entity with a null id that SQLite stores as row 7 sets its id to
        // 7, so later updates and deletes find it by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TopGreen entity) {
        // A null entity yields a null key, while hasKey dereferences its argument without a check.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TopGreen entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
