/*
 * Receives stack events on calls, media, transfers, registration, message waiting, incoming calls
 * and instant messages. onMwiInfo and onRegState take the same values, in the same order, that
 * AccountStateTask and AccountUpdatedTask carry.
 */
package com.alvavia.sipinterface;

import android.content.Context;

public abstract interface SipCallListener
{
  public abstract Context getContext();
  
  public abstract void onCallMediaState(SipCall call, int mediaCount, int mediaStatus);
  
  public abstract void onLocalRingback(int callId);
  
  public abstract void onCallState(SipCall call, int state, int statusCode);
  
  public abstract void onCallTransferStatus(int callId, int status);
  
  public abstract void onMwiInfo(SipAccount account, boolean waiting, int newCount, int oldCount);
  
  public abstract void onRegState(SipAccount account, int code, String reason, int expires);
  
  public abstract void onIncomingCall(SipAccount account, int callId);
  
  public abstract void onInstantMessage(SipAccount account, String message);
  
  public abstract void onLocalRingbackStop(int callId);
}
