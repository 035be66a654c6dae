package com.alvavia.sipinterface;

import java.util.List;

public abstract class SipCallManager
{
  public abstract SipCall answerCall(int paramInt);
  
  public abstract SipCall answerFirstIncomingCall();
  
  public abstract void cancelCall(int paramInt);
  
  public abstract void clearCalls();
  
  public abstract SipCall findCall(int paramInt);
  
  public abstract SipAccount getActiveGroup();
  
  public abstract SipCall getCallAt(int paramInt);
  
  public abstract int getCallCount();
  
  public abstract SipAccount getCallGroup(int paramInt);
  
  public abstract List getCallGroups();
  
  public abstract String getCallLabel(int paramInt);
  
  public abstract int getGroupCount();
  
  public abstract SipCall getHeldCall(int paramInt);
  
  public abstract JbufStateInfo getJitterState(int paramInt);
  
  public abstract int getMaxCalls();
  
  public abstract SipCall getOutgoingCall(int paramInt);
  
  public abstract String getStatusText(int paramInt);
  
  public abstract void hangUp(int paramInt);
  
  public abstract SipCall hangupCall(int paramInt);
  
  public abstract SipCall hangupFirstActiveCall();
  
  public abstract boolean isCallActive(int paramInt);
  
  public abstract SipCall makeCall(SipAccount paramSipAccount, String paramString, SipCallTag paramSipCallTag);
  
  public abstract void registerListener(SipCallListener paramSipCallListener);
  
  public abstract void reset();
  
  public abstract void setAccountOption(String paramString, int paramInt);
  
  public abstract void setCallDisplayName(int paramInt, String paramString);
  
  public abstract void setCallFlag(int paramInt1, int paramInt2);
  
  public abstract void setCallLevel(int paramInt1, int paramInt2, int paramInt3);
  
  public abstract void setCallMuted(int paramInt, boolean paramBoolean);
  
  public abstract void setCallNote(int paramInt, String paramString);
  
  public abstract void setCallPriority(int paramInt1, int paramInt2);
  
  public abstract void setCallTimeout(int paramInt1, int paramInt2);
  
  public abstract void setCodecs(String[] paramArrayOfString);
}
