package com.alvavia.sipinterface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Two ints a client attaches to a call it places; they come back unchanged in the call's snapshot.
 */
public class SipCallTag
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new SipCallTagCreator();
  public final int first;
  public final int second;
  
  public SipCallTag(int first, int second)
  {
    this.first = first;
    this.second = second;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(Parcel out, int flags)
  {
    out.writeInt(this.first);
    out.writeInt(this.second);
  }
}
