package com.alvavia.sipinterface;

public abstract class SipProfileStore
{
  public abstract SipCall getProfileAt(int paramInt);
  
  public abstract int getProfileCount();
  
  public abstract void reloadAccounts();
  
  public abstract void reloadAudioCodecs();
  
  public abstract void reloadDeveloperOptionsFlag();
  
  public abstract void setDefaultProfile(int paramInt);
}
