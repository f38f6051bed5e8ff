/*
 * Maps MessageSourceModel objects to rows of a four-column SQLite table and back. createTable and
 * dropTable manage the table, and the two bindValues overloads copy the fields into statement
 * slots 1 to 4. readKey and the readEntity methods read the same columns from a cursor, starting
 * at a given offset. Because id is an INTEGER PRIMARY KEY, a row inserted with a null id gets its
 * key from SQLite, and updateKeyAfterInsert writes that key back into the entity.
 */
package com.melsanex.facelink.model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melsanex.facelink.model.MessageSourceModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_SOURCE_MODEL".
 */
public class MessageSourceModelDao extends AbstractDao<MessageSourceModel, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out rather than using the constant, so
     * a rename must change all three places.
     */
    public static final String TABLENAME = "MESSAGE_SOURCE_MODEL";

    /**
     * Properties of entity MessageSourceModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 follow the column order in createTable and the cursor offsets in
         * readEntity. The bind slot is the ordinal plus one, so Content, with ordinal 2, binds at
         * slot 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property UserId = new Property(3, long.class, "userId", false, "USER_ID");
    }


    public MessageSourceModelDao(DaoConfig config) {
        super(config);
    }
    
    public MessageSourceModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_SOURCE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"CONTENT\" TEXT," + // 2: content
                "\"USER_ID\" INTEGER NOT NULL );"); // 3: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_SOURCE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, MessageSourceModel entity) {
        // A null id or content skips its bind, so that slot has to be NULL already rather than
        // still holding a value bound earlier on this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, letting SQLite choose the next rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getUserId());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageSourceModel entity) {
        // Binds exactly as the SQLiteStatement overload does, through greenDAO's statement
        // wrapper; a column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getUserId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column becomes a null key, matching the entity's Long id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MessageSourceModel readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal: with offset 4, id is column 4, type 5,
        // content 6 and userId 7.
        MessageSourceModel entity = new MessageSourceModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.getLong(offset + 3) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MessageSourceModel entity, int offset) {
        // Refills an entity the caller already holds, using the same offsets as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MessageSourceModel entity, long rowId) {
        // rowId is the key SQLite gave the new row; storing it lets later updates and deletes of
        // this object find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MessageSourceModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageSourceModel entity) {
        // True once the entity has an id, whether the caller set it or updateKeyAfterInsert wrote
        // it back.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
