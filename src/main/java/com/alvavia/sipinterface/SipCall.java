/*
 * Abstract handle for one call. It exposes identity (call id, log id, remote URI, owning account,
 * tag) and status (state, last status code, connect time, media count and per-media status). It
 * also offers operations on the call itself: hold, unhold, hangup, mute, DTMF, and blind or
 * attended transfer.
 */
package com.alvavia.sipinterface;

public abstract class SipCall
{
  /**
   * Indexed by DTMF key: "0".."9", then "*", "#", then "A".."D", the order of ToneGenerator's DTMF
   * tones.
   */
  public static final String[] DTMF_KEYS = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "#", "A", "B", "C", "D" };
  
  /**
   * Attended transfer takes another SipCall object, while blindTransfer takes only a remote URI
   * string.
   */
  public abstract void attendedTransfer(SipCall call);
  
  public abstract void blindTransfer(String remoteUri);
  
  public abstract SipAccount getAccount();
  
  public abstract int getCallId();
  
  public abstract long getConnectTime();
  
  public abstract int getLastStatusCode();
  
  public abstract SipProfileStore getManager();
  
  public abstract int getMediaCount();
  
  public abstract int getMediaStatus(int mediaIdx);
  
  public abstract String getRemoteUri();
  
  public abstract long getLogId();
  
  public abstract int getState();
  
  public abstract SipCallTag getTag();
  
  public abstract void hangup();
  
  public abstract void hold();
  
  public abstract boolean isMuted();
  
  public abstract void sendDtmf(int index, int method);
  
  public abstract void setManager(SipProfileStore manager);
  
  public abstract void setMuted(boolean muted);
  
  public abstract void setLogId(long logId);
  
  public abstract void unhold();
}
