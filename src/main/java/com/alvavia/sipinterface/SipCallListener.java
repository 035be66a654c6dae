package com.alvavia.sipinterface;

import android.content.Context;

public abstract interface SipCallListener
{
  public abstract Context getContext();
  
  public abstract void onCallMediaState(SipCall paramSipCall, int paramInt1, int paramInt2);
  
  public abstract void onLocalRingback(int paramInt);
  
  public abstract void onCallState(SipCall paramSipCall, int paramInt1, int paramInt2);
  
  public abstract void onCallTransferStatus(int paramInt1, int paramInt2);
  
  public abstract void onMwiInfo(SipAccount paramSipAccount, boolean paramBoolean, int paramInt1, int paramInt2);
  
  public abstract void onRegState(SipAccount paramSipAccount, int paramInt1, String paramString, int paramInt2);
  
  public abstract void onIncomingCall(SipAccount paramSipAccount, int paramInt);
  
  public abstract void onInstantMessage(SipAccount paramSipAccount, String paramString);
  
  public abstract void onLocalRingbackStop(int paramInt);
}
