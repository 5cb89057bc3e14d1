/*
 * Keeps the download list in a single notes table so unfinished tasks survive a service restart.
 */
package com.tencent.qqmusicpad.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 下载列表缓存保存类
 */
public final class DownloadDbHelper extends SQLiteOpenHelper {

    public DownloadDbHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // saveTasks stores the download URL in title and the temporary file path in body, and
        // loadTasks reads them back as columns 1 and 2.
        db.execSQL("create table notes (_id integer primary key autoincrement, title text not null, body text not null,name text not null,artist text not null);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion,
                                int newVersion) {
        Log.w("", "Upgrading database from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Dropping and recreating the table erases every row. clearDatabase relies on this before
        // saveTasks rewrites the list.
        db.execSQL("DROP TABLE IF EXISTS notes");
        onCreate(db);
    }
}
