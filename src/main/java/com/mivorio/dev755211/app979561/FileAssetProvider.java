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
  private AssetManager assets;

  /**
   * The message includes the full uri.
   */
  private static String errorMessage(Uri paramUri)
  {
    return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, new Object[] { paramUri });
  }

  public int delete(Uri paramUri, String paramString, String[] paramArrayOfString)
  {
    return 0;
  }

  /**
   * Every uri is reported as JPEG, whatever the asset is.
   */
  public String getType(Uri paramUri)
  {
    return "image/jpeg";
  }

  public Uri insert(Uri paramUri, ContentValues paramContentValues)
  {
    return null;
  }

  public boolean onCreate()
  {
    this.assets = getContext().getAssets();
    return true;
  }

  public AssetFileDescriptor openAssetFile(Uri paramUri, String paramString)
    throws FileNotFoundException
  {
    // The leading slash is dropped so the path is relative to the assets folder; getPath may
    // return null first.
    String str = paramUri.getPath().substring(1);
    if (str == null)
      throw new FileNotFoundException(errorMessage(paramUri));
    try
    {
      // openFd needs the asset stored uncompressed; otherwise the IOException is reported as file
      // not found.
      AssetFileDescriptor localAssetFileDescriptor = this.assets.openFd(str);
      return localAssetFileDescriptor;
    }
    catch (IOException localIOException)
    {
    }
    throw new FileNotFoundException(errorMessage(paramUri));
  }

  public ParcelFileDescriptor openFile(Uri paramUri, String paramString)
  {
    return null;
  }

  public AssetFileDescriptor openTypedAssetFile(Uri paramUri, String paramString, Bundle paramBundle)
    throws FileNotFoundException
  {
    String str = paramUri.getPath().substring(1);
    if (str == null)
      throw new FileNotFoundException(errorMessage(paramUri));
    try
    {
      AssetFileDescriptor localAssetFileDescriptor = this.assets.openFd(str);
      return localAssetFileDescriptor;
    }
    catch (IOException localIOException)
    {
    }
    throw new FileNotFoundException(errorMessage(paramUri));
  }

  public Cursor query(Uri paramUri, String[] paramArrayOfString1, String paramString1, String[] paramArrayOfString2, String paramString2)
  {
    long l1 = 0L;
    // Opens the asset only to read its length, then closes it.
    String str = paramUri.getPath().substring(1);
    if (str != null)
    {
      try
      {
        AssetFileDescriptor localAssetFileDescriptor = this.assets.openFd(str);
        if (localAssetFileDescriptor != null)
        {
          l1 = localAssetFileDescriptor.getLength();
          try
          {
            localAssetFileDescriptor.close();
          }
          catch (IOException localIOException2)
          {
          }
        }
      }
      catch (IOException localIOException1)
      {
        // size stays unknown
      }
    }
    MatrixCursor localMatrixCursor;
    // A zero length also covers an unopened asset; the size column is then omitted and not
    // reported as zero.
    if (l1 == 0L)
    {
      localMatrixCursor = new MatrixCursor(new String[] { "_display_name", "mime_type", "_data" });
      Object[] arrayOfObject1 = new Object[3];
      arrayOfObject1[0] = paramUri.getLastPathSegment();
      arrayOfObject1[1] = "image/jpeg";
      // The data column holds the file name, not a real file path.
      arrayOfObject1[2] = paramUri.getLastPathSegment();
      localMatrixCursor.addRow(arrayOfObject1);
    }
    else
    {
      localMatrixCursor = new MatrixCursor(new String[] { "_display_name", "_size", "mime_type", "_data" });
      Object[] arrayOfObject2 = new Object[4];
      arrayOfObject2[0] = paramUri.getLastPathSegment();
      arrayOfObject2[1] = Long.valueOf(l1);
      arrayOfObject2[2] = "image/jpeg";
      arrayOfObject2[3] = paramUri.getLastPathSegment();
      localMatrixCursor.addRow(arrayOfObject2);
    }
    return localMatrixCursor;
  }

  public int update(Uri paramUri, ContentValues paramContentValues, String paramString, String[] paramArrayOfString)
  {
    return 0;
  }
}
