package com.alvavia.sipinterface;

import android.os.Parcel;
import android.os.Parcelable;

final class SipCallTagCreator
  implements Parcelable.Creator
{
  public Object createFromParcel(Parcel paramParcel)
  {
    return readFromParcel(paramParcel);
  }
  
  public Object[] newArray(int paramInt)
  {
    return newCallTagArray(paramInt);
  }
  
  public SipCallTag[] newCallTagArray(int paramInt)
  {
    return new SipCallTag[paramInt];
  }
  
  public SipCallTag readFromParcel(Parcel paramParcel)
  {
    int i = paramParcel.readInt();
    int j = paramParcel.readInt();
    return new SipCallTag(i, j);
  }
}
