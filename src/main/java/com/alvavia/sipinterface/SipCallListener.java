package com.alvavia.sipinterface;

import android.content.Context;

public abstract interface SipCallListener
{
  public abstract Context getContext();
  
  public abstract void onCallAction(SipCall paramSipCall, int paramInt1, int paramInt2);
  
  public abstract void onCallEvent(int paramInt);
  
  public abstract void onCallProgress(SipCall paramSipCall, int paramInt1, int paramInt2);
  
  public abstract void onCallStateChanged(int paramInt1, int paramInt2);
  
  public abstract void onGroupChanged(SipAccount paramSipAccount, boolean paramBoolean, int paramInt1, int paramInt2);
  
  public abstract void onGroupError(SipAccount paramSipAccount, int paramInt1, String paramString, int paramInt2);
  
  public abstract void onGroupEvent(SipAccount paramSipAccount, int paramInt);
  
  public abstract void onGroupUpdate(SipAccount paramSipAccount, String paramString);
  
  public abstract void onTimeout(int paramInt);
}
