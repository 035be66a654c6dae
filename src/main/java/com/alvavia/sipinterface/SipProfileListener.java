package com.alvavia.sipinterface;

public abstract interface SipProfileListener
{
  public abstract void onInstantMessage(SipAccount paramSipAccount, String paramString);
  
  public abstract void onMwiInfo(SipAccount paramSipAccount, boolean paramBoolean, int paramInt1, int paramInt2);
  
  public abstract void onRegState(SipAccount paramSipAccount, int paramInt1, String paramString, int paramInt2);
  
  public abstract void onIncomingCall(SipAccount paramSipAccount, SipCall paramSipCall);
}
