/*
 * Maps ChatMessageModel objects to the CHAT_MESSAGE_MODEL table for greenDAO's AbstractDao, which
 * calls these methods when it inserts, loads or updates. Unlike ChatMessageDao, the nullable _id
 * key is the last of 17 columns, so it is property 16, statement slot 17 and cursor index
 * offset+16, while userId comes first. Properties, createTable, both bindValues overloads, both
 * readEntity methods and readKey all depend on this one column order, so adding or moving a field
 * means changing each of them together. String columns and _id may be NULL; every primitive column
 * is NOT NULL.
 */
package com.melsanex.facelink.model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melsanex.facelink.model.ChatMessageModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_MESSAGE_MODEL".
 */
public class ChatMessageModelDao extends AbstractDao<ChatMessageModel, Long> {

    /**
     * Unquoted table name; createTable and dropTable spell it again as a quoted literal, so a
     * rename touches all three.
     */
    public static final String TABLENAME = "CHAT_MESSAGE_MODEL";

    /**
     * Properties of entity ChatMessageModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * userId is ordinal 0 and readEntity reads it at offset+0; every ordinal below doubles as
         * that field's cursor offset and sits one below its statement slot.
         */
        public final static Property UserId = new Property(0, long.class, "userId", false, "USER_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Send_name = new Property(2, String.class, "send_name", false, "SEND_NAME");
        public final static Property Send_avatar = new Property(3, String.class, "send_avatar", false, "SEND_AVATAR");
        public final static Property Target_name = new Property(4, String.class, "target_name", false, "TARGET_NAME");
        public final static Property Target_avatar = new Property(5, String.class, "target_avatar", false, "TARGET_AVATAR");
        public final static Property Target_id = new Property(6, long.class, "target_id", false, "TARGET_ID");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        /**
         * int property over a NOT NULL INTEGER column, so an entity whose chat_type was never set
         * is saved as 0; parentChatType below works the same way.
         */
        public final static Property Chat_type = new Property(8, int.class, "chat_type", false, "CHAT_TYPE");
        public final static Property Chat_id = new Property(9, long.class, "chat_id", false, "CHAT_ID");
        public final static Property Send_id = new Property(10, long.class, "send_id", false, "SEND_ID");
        /**
         * A long read back with getLong, so values beyond the int range are kept intact.
         */
        public final static Property Create_time = new Property(11, long.class, "create_time", false, "CREATE_TIME");
        public final static Property Title_image = new Property(12, String.class, "title_image", false, "TITLE_IMAGE");
        public final static Property ParentChatContent = new Property(13, String.class, "parentChatContent", false, "PARENT_CHAT_CONTENT");
        public final static Property ParentChatType = new Property(14, int.class, "parentChatType", false, "PARENT_CHAT_TYPE");
        /**
         * Boolean over an INTEGER column: written as 1 or 0 and read back as true for any non-zero
         * value.
         */
        public final static Property IsRead = new Property(15, boolean.class, "isRead", false, "IS_READ");
        /**
         * The key comes last, at ordinal 16, and is the only property flagged as primary key
         * (fourth argument true); its column is _id.
         */
        public final static Property Id = new Property(16, Long.class, "id", true, "_id");
    }


    public ChatMessageModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors hand over to AbstractDao; this one also links the DAO to a DaoSession.
     */
    public ChatMessageModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so a second call
        // on an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the positions bindValues and readEntity use. Only text
        // columns and _id may hold NULL; _id INTEGER PRIMARY KEY is the row id, so an insert
        // leaving it NULL gets the next free one.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE_MODEL\" (" + //
                "\"USER_ID\" INTEGER NOT NULL ," + // 0: userId
                "\"TITLE\" TEXT," + // 1: title
                "\"SEND_NAME\" TEXT," + // 2: send_name
                "\"SEND_AVATAR\" TEXT," + // 3: send_avatar
                "\"TARGET_NAME\" TEXT," + // 4: target_name
                "\"TARGET_AVATAR\" TEXT," + // 5: target_avatar
                "\"TARGET_ID\" INTEGER NOT NULL ," + // 6: target_id
                "\"CONTENT\" TEXT," + // 7: content
                "\"CHAT_TYPE\" INTEGER NOT NULL ," + // 8: chat_type
                "\"CHAT_ID\" INTEGER NOT NULL ," + // 9: chat_id
                "\"SEND_ID\" INTEGER NOT NULL ," + // 10: send_id
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 11: create_time
                "\"TITLE_IMAGE\" TEXT," + // 12: title_image
                "\"PARENT_CHAT_CONTENT\" TEXT," + // 13: parentChatContent
                "\"PARENT_CHAT_TYPE\" INTEGER NOT NULL ," + // 14: parentChatType
                "\"IS_READ\" INTEGER NOT NULL ," + // 15: isRead
                "\"_id\" INTEGER PRIMARY KEY );"); // 16: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, ChatMessageModel entity) {
        // The statement is reused and null fields skip their bind, so clearing first keeps a null
        // title from being saved as the previous entity's title.
        stmt.clearBindings();
        // Each slot is the ordinal plus one: userId in slot 1, content in 8, isRead in 16, and id
        // last in 17.
        stmt.bindLong(1, entity.getUserId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String send_name = entity.getSend_name();
        if (send_name != null) {
            stmt.bindString(3, send_name);
        }
 
        String send_avatar = entity.getSend_avatar();
        if (send_avatar != null) {
            stmt.bindString(4, send_avatar);
        }
 
        String target_name = entity.getTarget_name();
        if (target_name != null) {
            stmt.bindString(5, target_name);
        }
 
        String target_avatar = entity.getTarget_avatar();
        if (target_avatar != null) {
            stmt.bindString(6, target_avatar);
        }
        stmt.bindLong(7, entity.getTarget_id());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        // The int chat_type widens to a long for binding without loss; readEntity narrows it back
        // with getInt.
        stmt.bindLong(9, entity.getChat_type());
        stmt.bindLong(10, entity.getChat_id());
        stmt.bindLong(11, entity.getSend_id());
        stmt.bindLong(12, entity.getCreate_time());
 
        String title_image = entity.getTitle_image();
        if (title_image != null) {
            stmt.bindString(13, title_image);
        }
 
        String parentChatContent = entity.getParentChatContent();
        if (parentChatContent != null) {
            stmt.bindString(14, parentChatContent);
        }
        stmt.bindLong(15, entity.getParentChatType());
        stmt.bindLong(16, entity.getIsRead() ? 1L: 0L);
 
        // A null id leaves slot 17 NULL so SQLite picks the row id; a set id is written as the _id
        // value.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(17, id);
        }
    }

    /**
     * Same bindings as the SQLiteStatement overload above, for greenDAO's DatabaseStatement
     * wrapper; any column change must be made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessageModel entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String send_name = entity.getSend_name();
        if (send_name != null) {
            stmt.bindString(3, send_name);
        }
 
        String send_avatar = entity.getSend_avatar();
        if (send_avatar != null) {
            stmt.bindString(4, send_avatar);
        }
 
        String target_name = entity.getTarget_name();
        if (target_name != null) {
            stmt.bindString(5, target_name);
        }
 
        String target_avatar = entity.getTarget_avatar();
        if (target_avatar != null) {
            stmt.bindString(6, target_avatar);
        }
        stmt.bindLong(7, entity.getTarget_id());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        stmt.bindLong(9, entity.getChat_type());
        stmt.bindLong(10, entity.getChat_id());
        stmt.bindLong(11, entity.getSend_id());
        stmt.bindLong(12, entity.getCreate_time());
 
        String title_image = entity.getTitle_image();
        if (title_image != null) {
            stmt.bindString(13, title_image);
        }
 
        String parentChatContent = entity.getParentChatContent();
        if (parentChatContent != null) {
            stmt.bindString(14, parentChatContent);
        }
        stmt.bindLong(15, entity.getParentChatType());
        stmt.bindLong(16, entity.getIsRead() ? 1L: 0L);
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(17, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset+16 because _id is the last column; reading offset+0, as
        // ChatMessageDao does, would return userId here. The isNull check keeps a NULL _id as
        // null.
        return cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16);
    }    

    @Override
    public ChatMessageModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order into ChatMessageModel's 17-argument constructor, so
        // its parameter order must match the table: userId first, id last. Nullable text and the
        // id pass through isNull; NOT NULL numbers are read directly.
        ChatMessageModel entity = new ChatMessageModel( //
            cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // send_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // send_avatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // target_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // target_avatar
            cursor.getLong(offset + 6), // target_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.getInt(offset + 8), // chat_type
            cursor.getLong(offset + 9), // chat_id
            cursor.getLong(offset + 10), // send_id
            cursor.getLong(offset + 11), // create_time
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // title_image
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // parentChatContent
            cursor.getInt(offset + 14), // parentChatType
            cursor.getShort(offset + 15) != 0, // isRead
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChatMessageModel entity, int offset) {
        // Refills an existing entity in place with the same offsets and conversions, setting the
        // id last from offset+16.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSend_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSend_avatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTarget_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTarget_avatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTarget_id(cursor.getLong(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChat_type(cursor.getInt(offset + 8));
        entity.setChat_id(cursor.getLong(offset + 9));
        entity.setSend_id(cursor.getLong(offset + 10));
        entity.setCreate_time(cursor.getLong(offset + 11));
        entity.setTitle_image(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setParentChatContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setParentChatType(cursor.getInt(offset + 14));
        entity.setIsRead(cursor.getShort(offset + 15) != 0);
        entity.setId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChatMessageModel entity, long rowId) {
        // Stores the row id SQLite assigned, for example 1 for the first insert into an empty
        // table, as the entity's id, so getKey and hasKey then see it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChatMessageModel entity) {
        // A null entity yields null rather than an exception; otherwise the id, null until the
        // entity is inserted or read.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatMessageModel entity) {
        // True once insert or readEntity has set an id; a null entity throws NullPointerException
        // here, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
