/*
 * A content provider that serves files from the app's assets, taking the URI path without its
 * leading slash as the asset path. Both descriptor-opening methods return AssetManager.openFd's
 * result or throw FileNotFoundException with a localized message naming the URI. query answers
 * with a one-row cursor of display name, MIME type and, when known, size. Every URI is typed
 * image/jpeg, and insert, update, delete and openFile only return 0 or null.
 */
package com.mivorio.dev755211.app979561;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider
{
  /**
   * Set in onCreate; every method that reads an asset depends on it.
   */
  private AssetManager assets;

  private static String errorMessage(Uri uri)
  {
    return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
  }

  public int delete(Uri uri, String selection, String[] selectionArgs)
  {
    return 0;
  }

  public String getType(Uri uri)
  {
    return "image/jpeg";
  }

  public Uri insert(Uri uri, ContentValues values)
  {
    return null;
  }

  public boolean onCreate()
  {
    this.assets = getContext().getAssets();
    return true;
  }

  public AssetFileDescriptor openAssetFile(Uri uri, String mode)
    throws FileNotFoundException
  {
    // Drops the leading slash, so /photos/a.jpg becomes photos/a.jpg; openFd throws IOException
    // for assets stored compressed, which ends in the exception below.
    String path = uri.getPath().substring(1);
    if (path == null)
      throw new FileNotFoundException(errorMessage(uri));
    try
    {
      return this.assets.openFd(path);
    }
    catch (IOException ignored)
    {
    }
    throw new FileNotFoundException(errorMessage(uri));
  }

  public ParcelFileDescriptor openFile(Uri uri, String mode)
  {
    return null;
  }

  public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
    throws FileNotFoundException
  {
    String path = uri.getPath().substring(1);
    if (path == null)
      throw new FileNotFoundException(errorMessage(uri));
    try
    {
      return this.assets.openFd(path);
    }
    catch (IOException ignored)
    {
    }
    throw new FileNotFoundException(errorMessage(uri));
  }

  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
  {
    long size = 0L;
    String path = uri.getPath().substring(1);
    if (path != null)
    {
      try
      {
        AssetFileDescriptor descriptor = this.assets.openFd(path);
        if (descriptor != null)
        {
          size = descriptor.getLength();
          try
          {
            descriptor.close();
          }
          catch (IOException ignored)
          {
          }
        }
      }
      catch (IOException ignored)
      {
        // size stays unknown
      }
    }
    MatrixCursor cursor;
    // A size of 0 covers both an asset that could not be opened and an empty one, and the _size
    // column is then left out.
    if (size == 0L)
    {
      cursor = new MatrixCursor(new String[] { "_display_name", "mime_type", "_data" });
      Object[] row = new Object[3];
      // Display name and _data both hold just the last path segment, not a filesystem path.
      row[0] = uri.getLastPathSegment();
      row[1] = "image/jpeg";
      row[2] = uri.getLastPathSegment();
      cursor.addRow(row);
    }
    else
    {
      cursor = new MatrixCursor(new String[] { "_display_name", "_size", "mime_type", "_data" });
      Object[] row = new Object[4];
      row[0] = uri.getLastPathSegment();
      row[1] = size;
      row[2] = "image/jpeg";
      row[3] = uri.getLastPathSegment();
      cursor.addRow(row);
    }
    return cursor;
  }

  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
  {
    return 0;
  }
}
