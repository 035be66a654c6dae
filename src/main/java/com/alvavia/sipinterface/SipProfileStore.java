/*
 * Abstract store of SipCall objects reached by index, with bulk hold, unhold and hangup, and
 * removal by call id.
 */
package com.alvavia.sipinterface;

public abstract class SipProfileStore
{
  public abstract SipCall getCallAt(int index);
  
  public abstract int getCallCount();
  
  public abstract void holdCalls();
  
  public abstract void unholdCalls();
  
  public abstract void hangupCalls();
  
  public abstract void removeCall(int callId);
}
