package com.alvavia.sipinterface;

/** Test access to the ISipService a SipManager holds once it is connected. */
public class SipManagers {
    public static ISipService serviceOf(SipManager manager) {
        return manager.service;
    }
}
