package com.alvavia.pjsip;

import java.util.List;

/** Test access to the running stack's settings. */
public class Stacks {
    public static List<String> nameServers() {
        return PjSipStack.getInstance().epConfig.getUaConfig().getNameserver();
    }
}
