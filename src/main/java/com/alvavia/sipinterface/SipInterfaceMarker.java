/*
 * Empty interface with no members; implementing it adds no behavior.
 */
package com.alvavia.sipinterface;

public abstract interface SipInterfaceMarker
{
}
