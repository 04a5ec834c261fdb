/*
 * Stand-in for LitePal 1.x (org.litepal.crud.DataSupport), which no registry here serves.
 * (API placeholder: the working version over android.database.sqlite comes with the local-database issue.)
 */
package org.litepal.crud;

import android.content.ContentValues;

import java.util.List;

public class DataSupport {

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        throw new UnsupportedOperationException("LitePal replacement not written yet");
    }
}
