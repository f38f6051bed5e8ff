package com.melsanex.facelink.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melsanex.facelink.model.greendao.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens one user's database. A schema upgrade drops and recreates every table, so cached rows are
 * lost and rebuilt from the server and later pushes.
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
