// Stand-in for AppGallery's game provider (another app), authority
// com.huawei.appgallery.game.CONTENT_URI: takes the game's resource actions and update results
// through call(), logs them and answers returnCode 0, or -1 for an unknown method.
package com.huawei.appgallery.game;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class GameResourceProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        boolean known = "submitResAction".equals(method) || "submitUpdateResult".equals(method);
        Log.i("GameResourceProvider", method + " result=" + (extras == null ? null : extras.get("result")));
        Bundle reply = new Bundle();
        reply.putInt("returnCode", known ? 0 : -1);
        return reply;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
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
