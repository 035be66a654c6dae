package com.alvavia.sipinterface;

import java.util.List;

public abstract class SipCallManager
{
  public abstract SipCall answerCall(int paramInt);
  
  public abstract SipCall answerFirstIncomingCall();
  
  public abstract void setDefaultProfile(int paramInt);
  
  public abstract void clearCalls();
  
  public abstract SipCall getCallAt(int paramInt);
  
  public abstract SipAccount newProfile();
  
  public abstract SipCall getCallById(int paramInt);
  
  public abstract int getProfileCount();
  
  public abstract SipAccount getProfile(int paramInt);
  
  public abstract List getAudioCodecs();
  
  public abstract String getCodecName(int paramInt);
  
  public abstract int getDefaultProfileIndex();
  
  public abstract SipCall unholdCall(int paramInt);
  
  public abstract JbufStateInfo getJbufState(int paramInt);
  
  public abstract int getCallCount();
  
  public abstract SipCall holdCall(int paramInt);
  
  public abstract String dumpCall(int paramInt);
  
  public abstract void setLogLevel(int paramInt);
  
  public abstract SipCall hangupCall(int paramInt);
  
  public abstract SipCall hangupFirstActiveCall();
  
  public abstract boolean isCallMuted(int paramInt);
  
  public abstract SipCall makeCall(SipAccount paramSipAccount, String paramString, SipCallTag paramSipCallTag);
  
  public abstract void registerListener(SipCallListener paramSipCallListener);
  
  public abstract void removeAllProfiles();
  
  public abstract void setCodecPriority(String paramString, int paramInt);
  
  public abstract void blindMerge(int paramInt, String paramString);
  
  public abstract void attendedMerge(int paramInt1, int paramInt2);
  
  public abstract void sendDtmf(int paramInt1, int paramInt2, int paramInt3);
  
  public abstract void setCallMuted(int paramInt, boolean paramBoolean);
  
  public abstract void blindTransfer(int paramInt, String paramString);
  
  public abstract void setEcOptions(int paramInt1, int paramInt2);
  
  public abstract void attendedTransfer(int paramInt1, int paramInt2);
  
  public abstract void setNameServers(String[] paramArrayOfString);
}
