/*
 * Abstract front for the call stack. It declares operations over profiles (creation, lookup by
 * index, a default index, removal), calls (lookup by index or id, answer, hold, hangup, mute,
 * DTMF, transfer, merge, dump), codec and echo settings, log level, name servers and listener
 * registration.
 */
package com.alvavia.sipinterface;

import java.util.List;

public abstract class SipCallManager
{
  /**
   * Most per-call operations here take a call id and mirror a method that SipCall offers on the
   * call object itself.
   */
  public abstract SipCall answerCall(int id);
  
  public abstract SipCall answerFirstIncomingCall();
  
  public abstract void setDefaultProfile(int index);
  
  public abstract void clearCalls();
  
  public abstract SipCall getCallAt(int index);
  
  public abstract SipAccount newProfile();
  
  public abstract SipCall getCallById(int id);
  
  public abstract int getProfileCount();
  
  public abstract SipAccount getProfile(int index);
  
  public abstract List getAudioCodecs();
  
  public abstract String getCodecName(int id);
  
  public abstract int getDefaultProfileIndex();
  
  public abstract SipCall unholdCall(int id);
  
  /**
   * Returns the jitter-buffer snapshot for one call id as the same JbufStateInfo value the service
   * sends over the binder.
   */
  public abstract JbufStateInfo getJbufState(int id);
  
  public abstract int getCallCount();
  
  public abstract SipCall holdCall(int id);
  
  public abstract String dumpCall(int id);
  
  public abstract void setLogLevel(int level);
  
  public abstract SipCall hangupCall(int id);
  
  public abstract SipCall hangupFirstActiveCall();
  
  public abstract boolean isCallMuted(int id);
  
  /**
   * Takes the profile object itself rather than an index, together with the target URI and a
   * SipCallTag.
   */
  public abstract SipCall makeCall(SipAccount profile, String uri, SipCallTag tag);
  
  public abstract void registerListener(SipCallListener listener);
  
  public abstract void removeAllProfiles();
  
  public abstract void setCodecPriority(String codecId, int priority);
  
  /**
   * blindMerge and attendedMerge share the parameter shapes of blindTransfer and attendedTransfer:
   * a call id with either a remote URI or a second call id.
   */
  public abstract void blindMerge(int id, String remoteUri);
  
  public abstract void attendedMerge(int id, int otherId);
  
  public abstract void sendDtmf(int id, int digit, int mode);
  
  public abstract void setCallMuted(int id, boolean muted);
  
  public abstract void blindTransfer(int id, String remoteUri);
  
  public abstract void setEcOptions(int tail, int options);
  
  public abstract void attendedTransfer(int id, int otherId);
  
  public abstract void setNameServers(String[] nameServers);
}
