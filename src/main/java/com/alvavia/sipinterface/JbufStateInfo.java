/*
 * Immutable value of fourteen longs that SipServiceProxy.getBufferState returns. writeToParcel
 * writes the fields in declaration order, and CREATOR reads them back into the constructor in the
 * same order, with no length or per-field tag.
 */
package com.alvavia.sipinterface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Copy of a call's jitter-buffer state; the 14 values cross the binder in constructor order.
 */
public class JbufStateInfo
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
  {
    public Object createFromParcel(Parcel in)
    {
      // Java evaluates arguments left to right, so the first readLong lands in frameSize and the
      // fourteenth in empty. Any presence flag in front of the body must already have been
      // consumed by the caller.
      return new JbufStateInfo(in.readLong(), in.readLong(), in.readLong(), in.readLong(), in.readLong(), in.readLong(), in.readLong(), in.readLong(), in.readLong(), in.readLong(), in.readLong(), in.readLong(), in.readLong(), in.readLong());
    }
    
    public Object[] newArray(int size)
    {
      return new JbufStateInfo[size];
    }
  };
  
  public final long frameSize, minPrefetch, maxPrefetch, burst, prefetch, size, avgDelayMsec, minDelayMsec, maxDelayMsec, devDelayMsec, avgBurst, lost, discard, empty;
  
  public JbufStateInfo(long frameSize, long minPrefetch, long maxPrefetch, long burst, long prefetch, long size, long avgDelayMsec, long minDelayMsec, long maxDelayMsec, long devDelayMsec, long avgBurst, long lost, long discard, long empty)
  {
    this.frameSize = frameSize;
    this.minPrefetch = minPrefetch;
    this.maxPrefetch = maxPrefetch;
    this.burst = burst;
    this.prefetch = prefetch;
    this.size = size;
    this.avgDelayMsec = avgDelayMsec;
    this.minDelayMsec = minDelayMsec;
    this.maxDelayMsec = maxDelayMsec;
    this.devDelayMsec = devDelayMsec;
    this.avgBurst = avgBurst;
    this.lost = lost;
    this.discard = discard;
    this.empty = empty;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(Parcel out, int flags)
  {
    // The array fixes the write order. Adding, removing or reordering a field must be mirrored in
    // createFromParcel and the constructor; otherwise every later value silently shifts by one
    // slot, because all fields are longs.
    long[] values = { frameSize, minPrefetch, maxPrefetch, burst, prefetch, size, avgDelayMsec, minDelayMsec, maxDelayMsec, devDelayMsec, avgBurst, lost, discard, empty };
    for (int i = 0; i < values.length; i++) {
      out.writeLong(values[i]);
    }
  }
}
