/*
 * Callbacks per SipAccount: instant messages, message-waiting state with new and old counts,
 * registration results with code, reason and expiration, and incoming calls.
 */
package com.alvavia.sipinterface;

public abstract interface SipProfileListener
{
  public abstract void onInstantMessage(SipAccount account, String message);
  
  public abstract void onMwiInfo(SipAccount account, boolean waiting, int newCount, int oldCount);
  
  public abstract void onRegState(SipAccount account, int code, String reason, int expiration);
  
  public abstract void onIncomingCall(SipAccount account, SipCall call);
}
