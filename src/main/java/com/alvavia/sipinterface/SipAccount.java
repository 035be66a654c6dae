package com.alvavia.sipinterface;

public abstract class SipAccount
{
  public abstract void configure(String paramString1, int paramInt1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, int paramInt2, int paramInt3, String[] paramArrayOfString, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3);
  
  public abstract String getAuthName();
  
  public abstract String getDisplayExtension();
  
  public abstract String getDisplayName();
  
  public abstract String getPassword();
  
  public abstract int getAuthType();
  
  public abstract int getRegCode();
  
  public abstract String getServer();
  
  public abstract String getVoicemail();
  
  public abstract String getUsername();
  
  public abstract int getVoiceNew();
  
  public abstract int getVoiceOld();
  
  public abstract boolean isMessagesWaiting();
}
