package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.zenrafen.live.coco.model.greendaobean.PurchaseGreen;

/** 
 * DAO for table "PURCHASE_GREEN".
*/
public class PurchaseGreenDao extends AbstractDao<PurchaseGreen, Long> {

    public static final String TABLENAME = "PURCHASE_GREEN";

    /**
     * Properties of entity PurchaseGreen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Selfname = new Property(1, String.class, "selfname", false, "SELFNAME");
        public final static Property HasCheckedSuccess = new Property(2, Integer.class, "hasCheckedSuccess", false, "HAS_CHECKED_SUCCESS");
        public final static Property ItemType = new Property(3, String.class, "ItemType", false, "ITEM_TYPE");
        public final static Property OrderId = new Property(4, String.class, "OrderId", false, "ORDER_ID");
        public final static Property PackageName = new Property(5, String.class, "PackageName", false, "PACKAGE_NAME");
        public final static Property Sku = new Property(6, String.class, "Sku", false, "SKU");
        public final static Property PurchaseTime = new Property(7, Long.class, "PurchaseTime", false, "PURCHASE_TIME");
        public final static Property PurchaseState = new Property(8, Integer.class, "PurchaseState", false, "PURCHASE_STATE");
        public final static Property DeveloperPayload = new Property(9, String.class, "DeveloperPayload", false, "DEVELOPER_PAYLOAD");
        public final static Property Token = new Property(10, String.class, "Token", false, "TOKEN");
        public final static Property OriginalJson = new Property(11, String.class, "OriginalJson", false, "ORIGINAL_JSON");
        public final static Property Signature = new Property(12, String.class, "Signature", false, "SIGNATURE");
        public final static Property IsAutoRenewing = new Property(13, boolean.class, "IsAutoRenewing", false, "IS_AUTO_RENEWING");
    }


    public PurchaseGreenDao(DaoConfig config) {
        super(config);
    }
    
    public PurchaseGreenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PURCHASE_GREEN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SELFNAME\" TEXT," + // 1: selfname
                "\"HAS_CHECKED_SUCCESS\" INTEGER," + // 2: hasCheckedSuccess
                "\"ITEM_TYPE\" TEXT," + // 3: ItemType
                "\"ORDER_ID\" TEXT," + // 4: OrderId
                "\"PACKAGE_NAME\" TEXT," + // 5: PackageName
                "\"SKU\" TEXT," + // 6: Sku
                "\"PURCHASE_TIME\" INTEGER," + // 7: PurchaseTime
                "\"PURCHASE_STATE\" INTEGER," + // 8: PurchaseState
                "\"DEVELOPER_PAYLOAD\" TEXT," + // 9: DeveloperPayload
                "\"TOKEN\" TEXT," + // 10: Token
                "\"ORIGINAL_JSON\" TEXT," + // 11: OriginalJson
                "\"SIGNATURE\" TEXT," + // 12: Signature
                "\"IS_AUTO_RENEWING\" INTEGER NOT NULL );"); // 13: IsAutoRenewing
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PURCHASE_GREEN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PurchaseGreen entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String selfname = entity.getSelfname();
        if (selfname != null) {
            stmt.bindString(2, selfname);
        }
 
        Integer hasCheckedSuccess = entity.getHasCheckedSuccess();
        if (hasCheckedSuccess != null) {
            stmt.bindLong(3, hasCheckedSuccess);
        }
 
        String ItemType = entity.getItemType();
        if (ItemType != null) {
            stmt.bindString(4, ItemType);
        }
 
        String OrderId = entity.getOrderId();
        if (OrderId != null) {
            stmt.bindString(5, OrderId);
        }
 
        String PackageName = entity.getPackageName();
        if (PackageName != null) {
            stmt.bindString(6, PackageName);
        }
 
        String Sku = entity.getSku();
        if (Sku != null) {
            stmt.bindString(7, Sku);
        }
 
        Long PurchaseTime = entity.getPurchaseTime();
        if (PurchaseTime != null) {
            stmt.bindLong(8, PurchaseTime);
        }
 
        Integer PurchaseState = entity.getPurchaseState();
        if (PurchaseState != null) {
            stmt.bindLong(9, PurchaseState);
        }
 
        String DeveloperPayload = entity.getDeveloperPayload();
        if (DeveloperPayload != null) {
            stmt.bindString(10, DeveloperPayload);
        }
 
        String Token = entity.getToken();
        if (Token != null) {
            stmt.bindString(11, Token);
        }
 
        String OriginalJson = entity.getOriginalJson();
        if (OriginalJson != null) {
            stmt.bindString(12, OriginalJson);
        }
 
        String Signature = entity.getSignature();
        if (Signature != null) {
            stmt.bindString(13, Signature);
        }
        stmt.bindLong(14, entity.getIsAutoRenewing() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PurchaseGreen entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String selfname = entity.getSelfname();
        if (selfname != null) {
            stmt.bindString(2, selfname);
        }
 
        Integer hasCheckedSuccess = entity.getHasCheckedSuccess();
        if (hasCheckedSuccess != null) {
            stmt.bindLong(3, hasCheckedSuccess);
        }
 
        String ItemType = entity.getItemType();
        if (ItemType != null) {
            stmt.bindString(4, ItemType);
        }
 
        String OrderId = entity.getOrderId();
        if (OrderId != null) {
            stmt.bindString(5, OrderId);
        }
 
        String PackageName = entity.getPackageName();
        if (PackageName != null) {
            stmt.bindString(6, PackageName);
        }
 
        String Sku = entity.getSku();
        if (Sku != null) {
            stmt.bindString(7, Sku);
        }
 
        Long PurchaseTime = entity.getPurchaseTime();
        if (PurchaseTime != null) {
            stmt.bindLong(8, PurchaseTime);
        }
 
        Integer PurchaseState = entity.getPurchaseState();
        if (PurchaseState != null) {
            stmt.bindLong(9, PurchaseState);
        }
 
        String DeveloperPayload = entity.getDeveloperPayload();
        if (DeveloperPayload != null) {
            stmt.bindString(10, DeveloperPayload);
        }
 
        String Token = entity.getToken();
        if (Token != null) {
            stmt.bindString(11, Token);
        }
 
        String OriginalJson = entity.getOriginalJson();
        if (OriginalJson != null) {
            stmt.bindString(12, OriginalJson);
        }
 
        String Signature = entity.getSignature();
        if (Signature != null) {
            stmt.bindString(13, Signature);
        }
        stmt.bindLong(14, entity.getIsAutoRenewing() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PurchaseGreen readEntity(Cursor cursor, int offset) {
        PurchaseGreen entity = new PurchaseGreen( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // selfname
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // hasCheckedSuccess
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ItemType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // OrderId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // PackageName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Sku
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // PurchaseTime
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // PurchaseState
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // DeveloperPayload
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Token
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // OriginalJson
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Signature
            cursor.getShort(offset + 13) != 0 // IsAutoRenewing
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PurchaseGreen entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSelfname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHasCheckedSuccess(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setItemType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrderId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPackageName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSku(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPurchaseTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setPurchaseState(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDeveloperPayload(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setToken(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOriginalJson(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSignature(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsAutoRenewing(cursor.getShort(offset + 13) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PurchaseGreen entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PurchaseGreen entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PurchaseGreen entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
