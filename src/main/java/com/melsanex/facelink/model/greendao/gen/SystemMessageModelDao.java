/*
 * Maps SystemMessageModel objects to rows of the SYSTEM_MESSAGE_MODEL SQLite table for greenDAO's
 * AbstractDao, which runs the statements and cursors and calls back into the methods here.
 * createTable and dropTable manage the schema, the bindValues pair copies an entity into a
 * statement, and the readEntity pair and readKey copy a cursor row back. All of these rely on one
 * shared column order, from 0 for _id through 15 for IS_READ, used in Properties, the CREATE
 * statement, the constructor call and the setters. A column added or moved must therefore be
 * changed in every one of them together. After an insert, updateKeyAfterInsert writes the new row
 * id back into the entity.
 */
package com.melsanex.facelink.model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melsanex.facelink.model.db.SystemMessageModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SYSTEM_MESSAGE_MODEL".
 */
public class SystemMessageModelDao extends AbstractDao<SystemMessageModel, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out literally, so changing this
     * constant alone does not rename the table.
     */
    public static final String TABLENAME = "SYSTEM_MESSAGE_MODEL";

    /**
     * Properties of entity SystemMessageModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the column ordinal, the Java type, the entity field name, whether it
         * is the primary key, and the column name; only Id is the key, and it maps to the _id
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Send_name = new Property(2, String.class, "send_name", false, "SEND_NAME");
        public final static Property Send_avatar = new Property(3, String.class, "send_avatar", false, "SEND_AVATAR");
        public final static Property Target_name = new Property(4, String.class, "target_name", false, "TARGET_NAME");
        public final static Property Target_avatar = new Property(5, String.class, "target_avatar", false, "TARGET_AVATAR");
        /**
         * Primitive Java types (long, int, boolean) become NOT NULL columns in createTable, while
         * the String and Long columns allow NULL.
         */
        public final static Property Target_id = new Property(6, long.class, "target_id", false, "TARGET_ID");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property Chat_type = new Property(8, int.class, "chat_type", false, "CHAT_TYPE");
        public final static Property Chat_id = new Property(9, long.class, "chat_id", false, "CHAT_ID");
        public final static Property Send_id = new Property(10, long.class, "send_id", false, "SEND_ID");
        public final static Property Create_time = new Property(11, long.class, "create_time", false, "CREATE_TIME");
        public final static Property Title_image = new Property(12, String.class, "title_image", false, "TITLE_IMAGE");
        public final static Property Type = new Property(13, int.class, "type", false, "TYPE");
        public final static Property ActionContent = new Property(14, long.class, "actionContent", false, "ACTION_CONTENT");
        /**
         * The boolean is stored as an INTEGER, 1 for true and 0 for false.
         */
        public final static Property IsRead = new Property(15, boolean.class, "isRead", false, "IS_READ");
    }


    /**
     * Both constructors pass straight to AbstractDao; the second one also hands it the DaoSession.
     */
    public SystemMessageModelDao(DaoConfig config) {
        super(config);
    }
    
    public SystemMessageModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so in SQLite it is the rowid and a NULL inserted
        // there gets a new unique value; that value is what updateKeyAfterInsert receives.
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_MESSAGE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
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
                "\"TYPE\" INTEGER NOT NULL ," + // 13: type
                "\"ACTION_CONTENT\" INTEGER NOT NULL ," + // 14: actionContent
                "\"IS_READ\" INTEGER NOT NULL );"); // 15: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails if the table is missing; with true, a missing table
        // is simply skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_MESSAGE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, SystemMessageModel entity) {
        // Clearing first matters because nullable values are skipped when null: a reused statement
        // would otherwise keep the previous entity's value in that slot, while a cleared slot
        // binds as NULL.
        stmt.clearBindings();
 
        // Bind slots count from 1, so each value goes to its column ordinal plus one, for example
        // title at ordinal 1 binds to slot 2; a null id stays unbound so SQLite assigns one on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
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
        // Primitive fields are bound without a null check because their columns are NOT NULL.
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
        stmt.bindLong(14, entity.getType());
        stmt.bindLong(15, entity.getActionContent());
        // For example, isRead true binds 1 and false binds 0.
        stmt.bindLong(16, entity.getIsRead() ? 1L: 0L);
    }

    /**
     * Makes the same bindings as the overload above, but against greenDAO's DatabaseStatement
     * wrapper instead of the Android statement; the two must stay identical so that rows look the
     * same whichever statement type AbstractDao uses.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemMessageModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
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
        stmt.bindLong(14, entity.getType());
        stmt.bindLong(15, entity.getActionContent());
        stmt.bindLong(16, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is the first of
        // them, and a NULL _id comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SystemMessageModel readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order exactly, so column offset+6 fills
        // target_id; nullable columns are checked with isNull so that a NULL becomes Java null,
        // while NOT NULL columns are read directly.
        SystemMessageModel entity = new SystemMessageModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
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
            cursor.getInt(offset + 13), // type
            cursor.getLong(offset + 14), // actionContent
            cursor.getShort(offset + 15) != 0 // isRead
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SystemMessageModel entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets as the
        // constructor call above; the two readers must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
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
        entity.setType(cursor.getInt(offset + 13));
        entity.setActionContent(cursor.getLong(offset + 14));
        // Any nonzero stored value reads as true.
        entity.setIsRead(cursor.getShort(offset + 15) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SystemMessageModel entity, long rowId) {
        // rowId is the id SQLite gave the new row; storing it in the entity lets a later update or
        // delete of the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SystemMessageModel entity) {
        // Returns null both for a null entity and for one whose id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SystemMessageModel entity) {
        // True once the entity has an id, whether the caller set it or updateKeyAfterInsert wrote
        // it back.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates against this table.
        return true;
    }
    
}
