/*
 * greenDAO data access object that maps BlockListGreen entities to the BLOCK_LIST_GREEN table,
 * which has the columns _id, SELFNAME and BLOCKUSERNAME. The untyped AbstractDao overrides cast
 * their argument and delegate to typed helpers. Those helpers bind entity fields to statement
 * parameters 1 to 3 and read cursor columns offset, offset+1 and offset+2. After an insert, the
 * new row id is written back into the entity, and hasId reports whether that id is non-null.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrafen.live.coco.model.greendaobean.BlockListGreen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BlockListGreenDao extends AbstractDao {
    /**
     * The createTable and dropTable SQL repeat this name literally rather than using the constant,
     * so all three must change together.
     */
    public static final String TABLENAME = "BLOCK_LIST_GREEN";

    @Override
    protected void bindValues(SQLiteStatement arg0, Object arg1) {
        // Passing any object other than BlockListGreen throws ClassCastException here.
        bindStatement(arg0, (BlockListGreen)arg1);
    }

    @Override
    protected void bindValues(DatabaseStatement arg0, Object arg1) {
        bindStatement(arg0, (BlockListGreen)arg1);
    }

    @Override
    public Object getKey(Object arg1) {
        return extractKey((BlockListGreen)arg1);
    }

    @Override
    public boolean hasKey(Object arg1) {
        return hasId((BlockListGreen)arg1);
    }

    @Override
    public Object readEntity(Cursor arg0, int arg1) {
        return readEntityFromCursor(arg0, arg1);
    }

    @Override
    public void readEntity(Cursor arg0, Object arg1, int arg2) {
        readFieldsFromCursor(arg0, (BlockListGreen)arg1, arg2);
    }

    @Override
    public Object readKey(Cursor arg0, int arg1) {
        return readKeyFromCursor(arg0, arg1);
    }

    @Override
    protected Object updateKeyAfterInsert(Object arg1, long arg2) {
        return applyInsertedId((BlockListGreen)arg1, arg2);
    }

    public BlockListGreenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS
        // "BLOCK_LIST_GREEN" (...), so running it on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here sets the cursor indices 0, 1 and 2 used by the read methods;
        // AUTOINCREMENT makes SQLite never reuse an id after its row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"BLOCK_LIST_GREEN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SELFNAME\" TEXT," + // 1: selfname
                "\"BLOCKUSERNAME\" TEXT);"); // 2: blockusername
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOCK_LIST_GREEN\"");
    }

    protected final void bindStatement(DatabaseStatement stmt, BlockListGreen entity) {
        // Clearing first resets every parameter to NULL, so a null field left unbound cannot keep
        // a value bound for the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        if(id != null) {
            // A null id stays NULL, which lets SQLite assign the next row id on insert.
            stmt.bindLong(1, id.longValue());
        }

        String selfname = entity.getSelfname();
        if(selfname != null) {
            stmt.bindString(2, selfname);
        }

        String blockusername = entity.getBlockusername();
        if(blockusername != null) {
            stmt.bindString(3, blockusername);
        }
    }

    protected final void bindStatement(SQLiteStatement stmt, BlockListGreen entity) {
        // This overload binds the same columns for the raw Android statement type; keep it in step
        // with the DatabaseStatement overload when columns change.
        stmt.clearBindings();
        Long id = entity.getId();
        if(id != null) {
            stmt.bindLong(1, id.longValue());
        }

        String selfname = entity.getSelfname();
        if(selfname != null) {
            stmt.bindString(2, selfname);
        }

        String blockusername = entity.getBlockusername();
        if(blockusername != null) {
            stmt.bindString(3, blockusername);
        }
    }

    public Long readKeyFromCursor(Cursor cursor, int offset) {
        Long v;
        // isNull is checked first so that a NULL _id comes back as null rather than as a number
        // from getLong.
        if(cursor.isNull(offset + 0)) {
            v = null;
        }
        else {
            v = Long.valueOf(cursor.getLong(offset + 0));
        }

        return v;
    }

    public BlockListGreen readEntityFromCursor(Cursor cursor, int offset) {
        // The offset lets the entity columns start anywhere in a wider row; for example, with
        // offset 3 the id, selfname and blockusername are read from columns 3, 4 and 5.
        BlockListGreen entity = new BlockListGreen(!cursor.isNull(offset + 0) ? Long.valueOf(cursor.getLong(offset + 0)) : null,
                (cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)),
                (cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)));
        return entity;
    }

    public void readFieldsFromCursor(Cursor cursor, BlockListGreen entity, int offset) {
        // Overwrites all three fields of an existing entity in place, and sets a field to null
        // where its column is NULL.
        entity.setId((cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0))));

        entity.setSelfname((cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)));

        entity.setBlockusername((cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)));
    }

    protected final Long applyInsertedId(BlockListGreen entity, long rowId) {
        // Stores the row id in the entity so it carries its database key after insert, and returns
        // the same value as the key.
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    public Long extractKey(BlockListGreen entity) {
        // A null entity yields a null key instead of throwing.
        return (entity != null ? entity.getId() : null);
    }

    public boolean hasId(BlockListGreen entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The ordinal and column name of each descriptor must match the column order in createTable
     * and the cursor offsets used above.
     */
    public static class Properties {
        public static final Property idProperty;
        public static final Property selfnameProperty;
        public static final Property blockusernameProperty;

        static {
            // The true flag marks id as the primary key, mapped to column _id.
            idProperty = new Property(0, Long.class, "id", true, "_id");
            selfnameProperty = new Property(1, String.class, "selfname", false, "SELFNAME");
            blockusernameProperty = new Property(2, String.class, "blockusername", false, "BLOCKUSERNAME");
        }
    }

}
