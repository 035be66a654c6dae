package com.alvavia.sipinterface;

public abstract interface SipProfileListener
{
  public abstract void onAccountMessage(SipAccount paramSipAccount, String paramString);
  
  public abstract void onAccountState(SipAccount paramSipAccount, boolean paramBoolean, int paramInt1, int paramInt2);
  
  public abstract void onAccountUpdated(SipAccount paramSipAccount, int paramInt1, String paramString, int paramInt2);
  
  public abstract void onProfileChanged(SipAccount paramSipAccount, SipCall paramSipCall);
}
