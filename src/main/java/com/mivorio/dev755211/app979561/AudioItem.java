/*
 * A Parcelable with no state: writing adds nothing to the parcel and reading builds a fresh
 * instance without consuming any data from it.
 */
package com.mivorio.dev755211.app979561;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem
  implements Parcelable
{
  public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>()
  {
    public final AudioItem createFromParcel(Parcel source)
    {
      return new AudioItem((byte)0);
    }

    public final AudioItem[] newArray(int size)
    {
      return new AudioItem[size];
    }
  };

  private AudioItem()
  {
  }

  AudioItem(byte paramByte)
  {
    this();
  }

  public final int describeContents()
  {
    return 0;
  }

  public final void writeToParcel(Parcel dest, int flags)
  {
  }
}
