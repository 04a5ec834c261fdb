/*
 * Stand-in for LitePal 1.x (org.litepal.LitePal), which no registry here serves.
 * initialize(Context) is what the Application calls; the database is opened on first use.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {

    /** 数据库文件名（LitePal 从 litepal.xml 读取，这里固定） */
    public static final String DB_NAME = "rocky.db";

    private static Context sContext;
    private static SQLiteDatabase sDatabase;

    public static synchronized void initialize(Context context) {
        if (sDatabase != null) {
            sDatabase.close();
            sDatabase = null;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sContext == null) {
            throw new IllegalStateException("Application context is null. Call LitePal.initialize(context) in the Application first.");
        }
        if (sDatabase == null || !sDatabase.isOpen()) {
            sDatabase = sContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        return sDatabase;
    }
}
