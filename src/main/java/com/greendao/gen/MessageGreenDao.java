package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.zenrafen.live.coco.model.greendaobean.MessageGreen;

/** 
 * DAO for table "MESSAGE_GREEN".
*/
public class MessageGreenDao extends AbstractDao<MessageGreen, Long> {

    public static final String TABLENAME = "MESSAGE_GREEN";

    /**
     * Properties of entity MessageGreen.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, long.class, "date", false, "DATE");
        public final static Property Selfname = new Property(2, String.class, "selfname", false, "SELFNAME");
        public final static Property Username = new Property(3, String.class, "username", false, "USERNAME");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Gender = new Property(6, int.class, "gender", false, "GENDER");
        public final static Property Message = new Property(7, String.class, "message", false, "MESSAGE");
        public final static Property Image = new Property(8, String.class, "image", false, "IMAGE");
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
        public final static Property Read = new Property(10, int.class, "read", false, "READ");
        public final static Property Sender = new Property(11, int.class, "sender", false, "SENDER");
        public final static Property Read2 = new Property(12, int.class, "read2", false, "READ2");
        public final static Property VideoTime = new Property(13, Integer.class, "videoTime", false, "VIDEO_TIME");
    }


    public MessageGreenDao(DaoConfig config) {
        super(config);
    }
    
    public MessageGreenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_GREEN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" INTEGER NOT NULL," + // 1: date
                "\"SELFNAME\" TEXT," + // 2: selfname
                "\"USERNAME\" TEXT," + // 3: username
                "\"NICKNAME\" TEXT," + // 4: nickname
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"GENDER\" INTEGER NOT NULL," + // 6: gender
                "\"MESSAGE\" TEXT," + // 7: message
                "\"IMAGE\" TEXT," + // 8: image
                "\"TYPE\" INTEGER NOT NULL," + // 9: type
                "\"READ\" INTEGER NOT NULL," + // 10: read
                "\"SENDER\" INTEGER NOT NULL," + // 11: sender
                "\"READ2\" INTEGER NOT NULL," + // 12: read2
                "\"VIDEO_TIME\" INTEGER );"); // 13: videoTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_GREEN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageGreen entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDate());
 
        String selfname = entity.getSelfname();
        if (selfname != null) {
            stmt.bindString(3, selfname);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
        stmt.bindLong(7, entity.getGender());
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(9, image);
        }
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getRead());
        stmt.bindLong(12, entity.getSender());
        stmt.bindLong(13, entity.getRead2());
 
        Integer videoTime = entity.getVideoTime();
        if (videoTime != null) {
            stmt.bindLong(14, videoTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageGreen entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDate());
 
        String selfname = entity.getSelfname();
        if (selfname != null) {
            stmt.bindString(3, selfname);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
        stmt.bindLong(7, entity.getGender());
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(9, image);
        }
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getRead());
        stmt.bindLong(12, entity.getSender());
        stmt.bindLong(13, entity.getRead2());
 
        Integer videoTime = entity.getVideoTime();
        if (videoTime != null) {
            stmt.bindLong(14, videoTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MessageGreen readEntity(Cursor cursor, int offset) {
        MessageGreen entity = new MessageGreen( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // selfname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // username
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
            cursor.getInt(offset + 6), // gender
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // message
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // image
            cursor.getInt(offset + 9), // type
            cursor.getInt(offset + 10), // read
            cursor.getInt(offset + 11), // sender
            cursor.getInt(offset + 12), // read2
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13) // videoTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MessageGreen entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.getLong(offset + 1));
        entity.setSelfname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUsername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGender(cursor.getInt(offset + 6));
        entity.setMessage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
        entity.setRead(cursor.getInt(offset + 10));
        entity.setSender(cursor.getInt(offset + 11));
        entity.setRead2(cursor.getInt(offset + 12));
        entity.setVideoTime(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MessageGreen entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MessageGreen entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageGreen entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
