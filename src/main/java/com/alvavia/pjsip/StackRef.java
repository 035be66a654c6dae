/*
 * Wraps the stack as a SipInterfaceMarker, keeping only a final reference.
 */
package com.alvavia.pjsip;

import com.alvavia.sipinterface.SipInterfaceMarker;

class StackRef implements SipInterfaceMarker {
    final PjSipStack stack;

    StackRef(PjSipStack stack) {
        this.stack = stack;
    }
}
