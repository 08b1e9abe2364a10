/*
 * In-memory SQLite images table registered under the MediaStore authority with Robolectric's
 * content resolver. install must run before the code under test inserts or queries images; it
 * creates the table, then registers the provider. Every URI maps to the same images table. Only
 * query and insert touch it, while delete and update report zero rows and getType gives null.
 */
package com.mivorio.dev755211.app979561;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

/**
 * Test stand-in for the device's MediaStore images table. It takes the _data column, as the device
 * does for an app targeting SDK 28, where Robolectric's own fake refuses it.
 */
final class DeviceMediaStore extends ContentProvider {
    /**
     * create(null) opens a database held only in memory, which lives as long as this provider
     * object.
     */
    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    static void install() {
        DeviceMediaStore store = new DeviceMediaStore();
        // The table exists before registration, so the first query or insert finds it.
        store.db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT)");
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
    }

    @Override
    public boolean onCreate() {
        // Reports the provider as ready. The table was already set up by install.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query("images", projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the request URI, so the first row inserted gives that URI
        // ending in /1. A failed insert yields -1, which is appended unchanged.
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
