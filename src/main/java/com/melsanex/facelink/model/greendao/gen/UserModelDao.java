/*
 * Maps UserModel objects to rows of a 26-column SQLite table and back. createTable and dropTable
 * manage the table, and the two bindValues overloads copy every field into statement slots 1 to
 * 26. readKey and the readEntity methods read columns from a cursor starting at a given offset,
 * either into a new object or into one the caller passes. The key USER_ID is a primitive long that
 * is always bound, so an insert stores the caller's user_id instead of letting SQLite pick one,
 * and hasKey is not supported. The one boolean, receive_notice, is stored as the integer 1 or 0.
 */
package com.melsanex.facelink.model.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melsanex.facelink.model.db.UserModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_MODEL".
 */
public class UserModelDao extends AbstractDao<UserModel, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out rather than using the constant, so
     * a rename must change all three places.
     */
    public static final String TABLENAME = "USER_MODEL";

    /**
     * Properties of entity UserModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 25 follow the CREATE TABLE order. A property binds at slot ordinal + 1 and
         * is read at offset + ordinal, so User_name, with ordinal 15, binds at slot 16 and is read
         * at offset + 15. User_id is the primary key and, as a primitive long, has no null state.
         */
        public final static Property User_id = new Property(0, long.class, "user_id", true, "USER_ID");
        public final static Property Secret_type = new Property(1, int.class, "secret_type", false, "SECRET_TYPE");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property Sex = new Property(3, String.class, "sex", false, "SEX");
        public final static Property Create_time = new Property(4, long.class, "create_time", false, "CREATE_TIME");
        public final static Property Update_time = new Property(5, long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Mobile = new Property(6, String.class, "mobile", false, "MOBILE");
        public final static Property User_token = new Property(7, String.class, "user_token", false, "USER_TOKEN");
        public final static Property Getui_id = new Property(8, String.class, "getui_id", false, "GETUI_ID");
        public final static Property Background = new Property(9, String.class, "background", false, "BACKGROUND");
        public final static Property Friend_count = new Property(10, int.class, "friend_count", false, "FRIEND_COUNT");
        public final static Property Ai_label = new Property(11, String.class, "ai_label", false, "AI_LABEL");
        public final static Property Ai_pic = new Property(12, String.class, "ai_pic", false, "AI_PIC");
        public final static Property Is_friend = new Property(13, int.class, "is_friend", false, "IS_FRIEND");
        public final static Property Is_black = new Property(14, int.class, "is_black", false, "IS_BLACK");
        public final static Property User_name = new Property(15, String.class, "user_name", false, "USER_NAME");
        public final static Property User_icon = new Property(16, String.class, "user_icon", false, "USER_ICON");
        public final static Property Around_site = new Property(17, String.class, "around_site", false, "AROUND_SITE");
        public final static Property First_icon = new Property(18, String.class, "first_icon", false, "FIRST_ICON");
        public final static Property Follow_notice1 = new Property(19, int.class, "follow_notice1", false, "FOLLOW_NOTICE1");
        public final static Property Follow_notice2 = new Property(20, int.class, "follow_notice2", false, "FOLLOW_NOTICE2");
        public final static Property Comment_notice = new Property(21, int.class, "comment_notice", false, "COMMENT_NOTICE");
        public final static Property Browse_notice = new Property(22, int.class, "browse_notice", false, "BROWSE_NOTICE");
        /**
         * The only boolean property; its column is INTEGER and holds 1 or 0.
         */
        public final static Property Receive_notice = new Property(23, boolean.class, "receive_notice", false, "RECEIVE_NOTICE");
        public final static Property No_remind_start_time = new Property(24, String.class, "no_remind_start_time", false, "NO_REMIND_START_TIME");
        public final static Property No_remind_end_time = new Property(25, String.class, "no_remind_end_time", false, "NO_REMIND_END_TIME");
    }


    public UserModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession builds each DAO through this form, passing its own cloned config and the session
     * itself.
     */
    public UserModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column for a primitive field is NOT NULL and every String column allows NULL.
        // USER_ID, as an INTEGER PRIMARY KEY, is also the row's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_MODEL\" (" + //
                "\"USER_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: user_id
                "\"SECRET_TYPE\" INTEGER NOT NULL ," + // 1: secret_type
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"SEX\" TEXT," + // 3: sex
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 4: create_time
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 5: update_time
                "\"MOBILE\" TEXT," + // 6: mobile
                "\"USER_TOKEN\" TEXT," + // 7: user_token
                "\"GETUI_ID\" TEXT," + // 8: getui_id
                "\"BACKGROUND\" TEXT," + // 9: background
                "\"FRIEND_COUNT\" INTEGER NOT NULL ," + // 10: friend_count
                "\"AI_LABEL\" TEXT," + // 11: ai_label
                "\"AI_PIC\" TEXT," + // 12: ai_pic
                "\"IS_FRIEND\" INTEGER NOT NULL ," + // 13: is_friend
                "\"IS_BLACK\" INTEGER NOT NULL ," + // 14: is_black
                "\"USER_NAME\" TEXT," + // 15: user_name
                "\"USER_ICON\" TEXT," + // 16: user_icon
                "\"AROUND_SITE\" TEXT," + // 17: around_site
                "\"FIRST_ICON\" TEXT," + // 18: first_icon
                "\"FOLLOW_NOTICE1\" INTEGER NOT NULL ," + // 19: follow_notice1
                "\"FOLLOW_NOTICE2\" INTEGER NOT NULL ," + // 20: follow_notice2
                "\"COMMENT_NOTICE\" INTEGER NOT NULL ," + // 21: comment_notice
                "\"BROWSE_NOTICE\" INTEGER NOT NULL ," + // 22: browse_notice
                "\"RECEIVE_NOTICE\" INTEGER NOT NULL ," + // 23: receive_notice
                "\"NO_REMIND_START_TIME\" TEXT," + // 24: no_remind_start_time
                "\"NO_REMIND_END_TIME\" TEXT );"); // 25: no_remind_end_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, UserModel entity) {
        // Resets all 26 slots so that a string field skipped for being null leaves NULL, not a
        // value bound earlier on this statement.
        stmt.clearBindings();
        // The key is bound unconditionally, so an insert writes exactly this user_id. A second
        // insert with the same id conflicts with the existing row under the primary key.
        stmt.bindLong(1, entity.getUser_id());
        stmt.bindLong(2, entity.getSecret_type());
        stmt.bindLong(3, entity.getType());
 
        // String fields are bound only when non-null; a skipped slot stays NULL, which the TEXT
        // column accepts.
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
        // Time fields are stored as the long values the entity holds, with no conversion in either
        // direction.
        stmt.bindLong(5, entity.getCreate_time());
        stmt.bindLong(6, entity.getUpdate_time());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(7, mobile);
        }
 
        String user_token = entity.getUser_token();
        if (user_token != null) {
            stmt.bindString(8, user_token);
        }
 
        String getui_id = entity.getGetui_id();
        if (getui_id != null) {
            stmt.bindString(9, getui_id);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(10, background);
        }
        // The int is widened to long for bindLong, and the INTEGER column keeps it unchanged;
        // readEntity narrows it back with getInt.
        stmt.bindLong(11, entity.getFriend_count());
 
        String ai_label = entity.getAi_label();
        if (ai_label != null) {
            stmt.bindString(12, ai_label);
        }
 
        String ai_pic = entity.getAi_pic();
        if (ai_pic != null) {
            stmt.bindString(13, ai_pic);
        }
        // is_friend and is_black are stored as the int values given, with no mapping to true or
        // false.
        stmt.bindLong(14, entity.getIs_friend());
        stmt.bindLong(15, entity.getIs_black());
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(16, user_name);
        }
 
        String user_icon = entity.getUser_icon();
        if (user_icon != null) {
            stmt.bindString(17, user_icon);
        }
 
        String around_site = entity.getAround_site();
        if (around_site != null) {
            stmt.bindString(18, around_site);
        }
 
        String first_icon = entity.getFirst_icon();
        if (first_icon != null) {
            stmt.bindString(19, first_icon);
        }
        // The four notice ints fill slots 20 to 23, one above their ordinals 19 to 22.
        stmt.bindLong(20, entity.getFollow_notice1());
        stmt.bindLong(21, entity.getFollow_notice2());
        stmt.bindLong(22, entity.getComment_notice());
        stmt.bindLong(23, entity.getBrowse_notice());
        // true binds 1 and false binds 0; readEntity reads any non-zero value back as true.
        stmt.bindLong(24, entity.getReceive_notice() ? 1L: 0L);
 
        // The last two fields are nullable strings at slots 25 and 26; binding ends here, matching
        // the 26 columns in createTable.
        String no_remind_start_time = entity.getNo_remind_start_time();
        if (no_remind_start_time != null) {
            stmt.bindString(25, no_remind_start_time);
        }
 
        String no_remind_end_time = entity.getNo_remind_end_time();
        if (no_remind_end_time != null) {
            stmt.bindString(26, no_remind_end_time);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserModel entity) {
        // Binds exactly as the SQLiteStatement overload does, through greenDAO's statement
        // wrapper; any column change must be made in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUser_id());
        stmt.bindLong(2, entity.getSecret_type());
        stmt.bindLong(3, entity.getType());
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
        stmt.bindLong(5, entity.getCreate_time());
        stmt.bindLong(6, entity.getUpdate_time());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(7, mobile);
        }
 
        String user_token = entity.getUser_token();
        if (user_token != null) {
            stmt.bindString(8, user_token);
        }
 
        String getui_id = entity.getGetui_id();
        if (getui_id != null) {
            stmt.bindString(9, getui_id);
        }
 
        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(10, background);
        }
        stmt.bindLong(11, entity.getFriend_count());
 
        String ai_label = entity.getAi_label();
        if (ai_label != null) {
            stmt.bindString(12, ai_label);
        }
 
        String ai_pic = entity.getAi_pic();
        if (ai_pic != null) {
            stmt.bindString(13, ai_pic);
        }
        stmt.bindLong(14, entity.getIs_friend());
        stmt.bindLong(15, entity.getIs_black());
 
        String user_name = entity.getUser_name();
        if (user_name != null) {
            stmt.bindString(16, user_name);
        }
 
        String user_icon = entity.getUser_icon();
        if (user_icon != null) {
            stmt.bindString(17, user_icon);
        }
 
        String around_site = entity.getAround_site();
        if (around_site != null) {
            stmt.bindString(18, around_site);
        }
 
        String first_icon = entity.getFirst_icon();
        if (first_icon != null) {
            stmt.bindString(19, first_icon);
        }
        stmt.bindLong(20, entity.getFollow_notice1());
        stmt.bindLong(21, entity.getFollow_notice2());
        stmt.bindLong(22, entity.getComment_notice());
        stmt.bindLong(23, entity.getBrowse_notice());
        stmt.bindLong(24, entity.getReceive_notice() ? 1L: 0L);
 
        String no_remind_start_time = entity.getNo_remind_start_time();
        if (no_remind_start_time != null) {
            stmt.bindString(25, no_remind_start_time);
        }
 
        String no_remind_end_time = entity.getNo_remind_end_time();
        if (no_remind_end_time != null) {
            stmt.bindString(26, no_remind_end_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No NULL check: USER_ID is NOT NULL and maps to a primitive long, so the key is always a
        // boxed number.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserModel readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal: with offset 2, user_id is column 2,
        // receive_notice column 25 and no_remind_end_time column 27.
        UserModel entity = new UserModel( //
            cursor.getLong(offset + 0), // user_id
            cursor.getInt(offset + 1), // secret_type
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sex
            cursor.getLong(offset + 4), // create_time
            cursor.getLong(offset + 5), // update_time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mobile
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // user_token
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // getui_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // background
            cursor.getInt(offset + 10), // friend_count
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ai_label
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ai_pic
            cursor.getInt(offset + 13), // is_friend
            cursor.getInt(offset + 14), // is_black
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // user_name
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // user_icon
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // around_site
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // first_icon
            cursor.getInt(offset + 19), // follow_notice1
            cursor.getInt(offset + 20), // follow_notice2
            cursor.getInt(offset + 21), // comment_notice
            cursor.getInt(offset + 22), // browse_notice
            cursor.getShort(offset + 23) != 0, // receive_notice
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // no_remind_start_time
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // no_remind_end_time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserModel entity, int offset) {
        // Overwrites every field of the caller's entity, the key included, from the row at the
        // given offset, in ordinal order.
        entity.setUser_id(cursor.getLong(offset + 0));
        entity.setSecret_type(cursor.getInt(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setSex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreate_time(cursor.getLong(offset + 4));
        entity.setUpdate_time(cursor.getLong(offset + 5));
        entity.setMobile(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUser_token(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGetui_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBackground(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFriend_count(cursor.getInt(offset + 10));
        entity.setAi_label(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAi_pic(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIs_friend(cursor.getInt(offset + 13));
        entity.setIs_black(cursor.getInt(offset + 14));
        entity.setUser_name(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUser_icon(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAround_site(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFirst_icon(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFollow_notice1(cursor.getInt(offset + 19));
        entity.setFollow_notice2(cursor.getInt(offset + 20));
        entity.setComment_notice(cursor.getInt(offset + 21));
        entity.setBrowse_notice(cursor.getInt(offset + 22));
        // Any non-zero stored value reads back as true, not only 1.
        entity.setReceive_notice(cursor.getShort(offset + 23) != 0);
        entity.setNo_remind_start_time(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setNo_remind_end_time(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserModel entity, long rowId) {
        // For an INTEGER PRIMARY KEY the rowid is the key itself, so inserting user_id 42 returns
        // rowId 42 and this setter stores the value the entity already had.
        entity.setUser_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserModel entity) {
        // Returns the boxed user_id; only a null entity yields null.
        if(entity != null) {
            return entity.getUser_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserModel entity) {
        // Throws for every entity; with a primitive key there is no unset state to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
