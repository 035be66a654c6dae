/*
 * Callbacks on SipCall state and media changes and on call transfer status, plus a getMaxCalls
 * query.
 */
package com.alvavia.sipinterface;

public abstract interface SipSessionListener
{
  public abstract long getMaxCalls();
  
  public abstract void onCallState(SipCall call);
  
  public abstract void onCallMediaState(SipCall call);
  
  public abstract void onCallTransferStatus(int callId, int status);
}
