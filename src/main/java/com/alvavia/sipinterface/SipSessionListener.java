package com.alvavia.sipinterface;

public abstract interface SipSessionListener
{
  public abstract long getSessionId();
  
  public abstract void onProfileAdded(SipCall paramSipCall);
  
  public abstract void onProfileRemoved(SipCall paramSipCall);
  
  public abstract void setState(int paramInt1, int paramInt2);
}
