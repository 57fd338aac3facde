// Stand-in for AppGallery's common-data provider (another app), authority
// com.huawei.appmarket.commondata: one install-attribution row per package, as inserted, read back
// by the package name given as the selection argument. Columns: package name, time AppGallery was
// entered, install finish time, download start time, track id (a JSON text).
package com.huawei.appmarket.commondata;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class CommonDataProvider extends ContentProvider {
    public static final String[] COLUMNS = {"packageName", "enterAppGalleryTime", "installedFinishTime", "startDownloadTime", "trackId"};
    private final Map<String, ContentValues> rows = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.put(values.getAsString(COLUMNS[0]), values);
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        ContentValues row = selectionArgs == null ? null : rows.get(selectionArgs[0]);
        if (row != null) {
            Object[] values = new Object[COLUMNS.length];
            for (int i = 0; i < COLUMNS.length; i++) {
                values[i] = row.getAsString(COLUMNS[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
