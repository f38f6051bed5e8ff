/*
 * Maps ChatMessage objects to rows of the CHAT_MESSAGE table for greenDAO's AbstractDao, which
 * calls these methods when it inserts, loads or updates. Properties gives each field's ordinal,
 * Java type and column; createTable builds the matching schema; bindValues writes an entity into
 * statement slots 1 to 13; and both readEntity methods read cursor columns offset+0 to offset+12
 * in that same order. The nullable id in _id is the key: left null, SQLite assigns one and
 * updateKeyAfterInsert copies it back. These orderings must stay aligned, or values land in the
 * wrong fields.
 */
package com.melsanex.facelink.model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melsanex.facelink.model.ChatMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_MESSAGE".
 */
public class ChatMessageDao extends AbstractDao<ChatMessage, Long> {

    /**
     * Unquoted table name; createTable and dropTable repeat it as a quoted literal, so a rename
     * must change all three.
     */
    public static final String TABLENAME = "CHAT_MESSAGE";

    /**
     * Properties of entity ChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key (fourth argument true); each
         * ordinal is also the cursor offset readEntity uses for that field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property MessageType = new Property(3, String.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property Text = new Property(4, String.class, "text", false, "TEXT");
        public final static Property ImageUrl = new Property(5, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Time = new Property(6, long.class, "time", false, "TIME");
        /**
         * Boolean property over an INTEGER column: stored as 1 or 0 and read back as true for any
         * non-zero value, as is IsRead below.
         */
        public final static Property IsMe = new Property(7, boolean.class, "isMe", false, "IS_ME");
        public final static Property ImageWidth = new Property(8, int.class, "imageWidth", false, "IMAGE_WIDTH");
        public final static Property ImageHeight = new Property(9, int.class, "imageHeight", false, "IMAGE_HEIGHT");
        public final static Property IsRead = new Property(10, boolean.class, "isRead", false, "IS_READ");
        public final static Property AudioLength = new Property(11, String.class, "audioLength", false, "AUDIO_LENGTH");
        public final static Property AudioFilePath = new Property(12, String.class, "audioFilePath", false, "AUDIO_FILE_PATH");
    }


    public ChatMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors just hand over to AbstractDao; this one also links the DAO to a
     * DaoSession.
     */
    public ChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields (userId, time, isMe, imageWidth, imageHeight, isRead) get NOT NULL
        // columns and strings stay nullable; _id INTEGER PRIMARY KEY is the SQLite row id, so an
        // insert that leaves it NULL gets the next free one.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"MESSAGE_TYPE\" TEXT," + // 3: messageType
                "\"TEXT\" TEXT," + // 4: text
                "\"IMAGE_URL\" TEXT," + // 5: imageUrl
                "\"TIME\" INTEGER NOT NULL ," + // 6: time
                "\"IS_ME\" INTEGER NOT NULL ," + // 7: isMe
                "\"IMAGE_WIDTH\" INTEGER NOT NULL ," + // 8: imageWidth
                "\"IMAGE_HEIGHT\" INTEGER NOT NULL ," + // 9: imageHeight
                "\"IS_READ\" INTEGER NOT NULL ," + // 10: isRead
                "\"AUDIO_LENGTH\" TEXT," + // 11: audioLength
                "\"AUDIO_FILE_PATH\" TEXT );"); // 12: audioFilePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, ChatMessage entity) {
        // The compiled statement is reused across entities and null fields skip their bind, so
        // without clearing first a null userName would be saved as the previous entity's name
        // instead of NULL.
        stmt.clearBindings();
 
        // Slots are 1-based, one above the ordinal: id goes to slot 1, userId to 2, up to
        // audioFilePath in 13; a null id leaves slot 1 NULL for SQLite to fill.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(4, messageType);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(6, imageUrl);
        }
        stmt.bindLong(7, entity.getTime());
        stmt.bindLong(8, entity.getIsMe() ? 1L: 0L);
        stmt.bindLong(9, entity.getImageWidth());
        stmt.bindLong(10, entity.getImageHeight());
        stmt.bindLong(11, entity.getIsRead() ? 1L: 0L);
 
        String audioLength = entity.getAudioLength();
        if (audioLength != null) {
            stmt.bindString(12, audioLength);
        }
 
        String audioFilePath = entity.getAudioFilePath();
        if (audioFilePath != null) {
            stmt.bindString(13, audioFilePath);
        }
    }

    /**
     * Same bindings as the SQLiteStatement overload above, for greenDAO's DatabaseStatement
     * wrapper; a column change must be made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(4, messageType);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(6, imageUrl);
        }
        stmt.bindLong(7, entity.getTime());
        stmt.bindLong(8, entity.getIsMe() ? 1L: 0L);
        stmt.bindLong(9, entity.getImageWidth());
        stmt.bindLong(10, entity.getImageHeight());
        stmt.bindLong(11, entity.getIsRead() ? 1L: 0L);
 
        String audioLength = entity.getAudioLength();
        if (audioLength != null) {
            stmt.bindString(12, audioLength);
        }
 
        String audioFilePath = entity.getAudioFilePath();
        if (audioFilePath != null) {
            stmt.bindString(13, audioFilePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the key is at offset+0; the
        // isNull check keeps a NULL _id as a null Long rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        // Passes columns in table order to the 13-argument ChatMessage constructor; nullable
        // columns go through isNull, NOT NULL ones are read directly, and showTime, having no
        // column, keeps its false default.
        ChatMessage entity = new ChatMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // messageType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // text
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imageUrl
            cursor.getLong(offset + 6), // time
            cursor.getShort(offset + 7) != 0, // isMe
            cursor.getInt(offset + 8), // imageWidth
            cursor.getInt(offset + 9), // imageHeight
            cursor.getShort(offset + 10) != 0, // isRead
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // audioLength
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // audioFilePath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Refills an existing entity in place with the same offsets and conversions; showTime is
        // not touched, so a value set earlier survives a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessageType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.getLong(offset + 6));
        entity.setIsMe(cursor.getShort(offset + 7) != 0);
        entity.setImageWidth(cursor.getInt(offset + 8));
        entity.setImageHeight(cursor.getInt(offset + 9));
        entity.setIsRead(cursor.getShort(offset + 10) != 0);
        entity.setAudioLength(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAudioFilePath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChatMessage entity) {
        // A null entity yields null here rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatMessage entity) {
        // False means the entity has no row yet; calling it with null throws NullPointerException,
        // unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
