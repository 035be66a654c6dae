package com.alvavia.sipinterface;

public abstract interface SipSessionListener
{
  public abstract long getMaxCalls();
  
  public abstract void onCallState(SipCall paramSipCall);
  
  public abstract void onCallMediaState(SipCall paramSipCall);
  
  public abstract void onCallTransferStatus(int paramInt1, int paramInt2);
}
