/*
 * Callbacks a SipManager client gets when the service binding connects or drops.
 */
package com.alvavia.sipinterface;

public abstract interface SipConnectionListener
{
  public abstract void onConnected();
  
  public abstract void onDisconnected();
}
