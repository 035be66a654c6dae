/*
 * Rebuilds SipCallTag objects from a Parcel: createFromParcel reads two ints, first then second,
 * into a new SipCallTag, and newArray hands out SipCallTag arrays of the asked size, so whatever
 * writes a tag must use the same order.
 */
package com.alvavia.sipinterface;

import android.os.Parcel;
import android.os.Parcelable;

final class SipCallTagCreator
  implements Parcelable.Creator
{
  public Object createFromParcel(Parcel in)
  {
    return readFromParcel(in);
  }
  
  public Object[] newArray(int size)
  {
    return newCallTagArray(size);
  }
  
  public SipCallTag[] newCallTagArray(int size)
  {
    return new SipCallTag[size];
  }
  
  public SipCallTag readFromParcel(Parcel in)
  {
    int first = in.readInt();
    int second = in.readInt();
    return new SipCallTag(first, second);
  }
}
