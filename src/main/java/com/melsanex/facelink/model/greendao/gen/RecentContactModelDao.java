/*
 * Maps RecentContactModel objects to rows of a seven-column SQLite table and back. createTable and
 * dropTable manage the table, and the two bindValues overloads fill statement slots 1 to 7 from
 * the entity's getters. The readEntity methods read columns offset to offset + 6, either into a
 * new object or into one the caller passes. The newMessage flag is stored as the integer 1 or 0.
 * The id is an INTEGER PRIMARY KEY, so a row inserted without an id gets one from SQLite, and
 * updateKeyAfterInsert copies it back.
 */
package com.melsanex.facelink.model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melsanex.facelink.model.db.RecentContactModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECENT_CONTACT_MODEL".
 */
public class RecentContactModelDao extends AbstractDao<RecentContactModel, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out rather than using the constant, so
     * a rename must change all three places.
     */
    public static final String TABLENAME = "RECENT_CONTACT_MODEL";

    /**
     * Properties of entity RecentContactModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the CREATE TABLE column order. A property binds at slot ordinal + 1 and
         * is read at offset + ordinal, so AvatarFilePath binds at slot 7 and is read at offset +
         * 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Avatar = new Property(1, String.class, "avatar", false, "AVATAR");
        public final static Property Background = new Property(2, String.class, "background", false, "BACKGROUND");
        /**
         * Kept in an INTEGER column as 1 or 0.
         */
        public final static Property NewMessage = new Property(3, boolean.class, "newMessage", false, "NEW_MESSAGE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property RecentTime = new Property(5, long.class, "recentTime", false, "RECENT_TIME");
        public final static Property AvatarFilePath = new Property(6, String.class, "avatarFilePath", false, "AVATAR_FILE_PATH");
    }


    public RecentContactModelDao(DaoConfig config) {
        super(config);
    }
    
    public RecentContactModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only NEW_MESSAGE and RECENT_TIME are NOT NULL, matching the entity's primitive boolean
        // and long; the id and the text columns may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_CONTACT_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AVATAR\" TEXT," + // 1: avatar
                "\"BACKGROUND\" TEXT," + // 2: background
                "\"NEW_MESSAGE\" INTEGER NOT NULL ," + // 3: newMessage
                "\"NAME\" TEXT," + // 4: name
                "\"RECENT_TIME\" INTEGER NOT NULL ," + // 5: recentTime
                "\"AVATAR_FILE_PATH\" TEXT );"); // 6: avatarFilePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_CONTACT_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, RecentContactModel entity) {
        // Without this, a slot skipped for a null string would keep a value bound earlier on the
        // same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so an insert lets SQLite assign the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Nullable strings are bound only when present; a skipped slot stays NULL.
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(2, avatar);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(3, background);
        }
        // true binds 1 and false binds 0; readEntity reads any non-zero value back as true.
        stmt.bindLong(4, entity.getNewMessage() ? 1L: 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        // recentTime is stored as the long the entity holds, with no conversion.
        stmt.bindLong(6, entity.getRecentTime());
 
        String avatarFilePath = entity.getAvatarFilePath();
        if (avatarFilePath != null) {
            stmt.bindString(7, avatarFilePath);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentContactModel entity) {
        // Same bindings as the SQLiteStatement overload, through greenDAO's statement wrapper;
        // keep the two in step when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(2, avatar);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(3, background);
        }
        stmt.bindLong(4, entity.getNewMessage() ? 1L: 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getRecentTime());
 
        String avatarFilePath = entity.getAvatarFilePath();
        if (avatarFilePath != null) {
            stmt.bindString(7, avatarFilePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RecentContactModel readEntity(Cursor cursor, int offset) {
        // With offset 3, id comes from column 3, newMessage from column 6, recentTime from column
        // 8 and avatarFilePath from column 9.
        RecentContactModel entity = new RecentContactModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // avatar
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // background
            cursor.getShort(offset + 3) != 0, // newMessage
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.getLong(offset + 5), // recentTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // avatarFilePath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecentContactModel entity, int offset) {
        // Overwrites every field of the given entity from the row, the id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAvatar(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBackground(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Any non-zero stored value reads back as true, not only 1.
        entity.setNewMessage(cursor.getShort(offset + 3) != 0);
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecentTime(cursor.getLong(offset + 5));
        entity.setAvatarFilePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RecentContactModel entity, long rowId) {
        // rowId is the key SQLite gave the new row; setting it on the entity lets later updates
        // and deletes of this object reach the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RecentContactModel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecentContactModel entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
