/*
 * Abstract profile settings. configure supplies every value in one call, and the getters read back
 * those settings plus the registration code, the message-waiting flag and the new and old
 * voicemail counts.
 */
package com.alvavia.sipinterface;

public abstract class SipAccount
{
  /**
   * Takes the same parameter types, in the same order, as SipServiceProxy.dial.
   */
  public abstract void configure(String server, int authType, String username, String password, String authName, String voicemail, String displayName, String displayExtension, int timeout, int retryInterval, String[] proxies, boolean viaRewrite, boolean contactRewrite, boolean sdpNatRewrite);
  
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
