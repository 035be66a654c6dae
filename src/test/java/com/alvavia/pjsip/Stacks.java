package com.alvavia.pjsip;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Test access to the running stack's settings. */
public class Stacks {
    public static List<String> nameServers() {
        return PjSipStack.getInstance().epConfig.getUaConfig().getNameserver();
    }

    /** Whether a stack set up for the running stack's listener starts when its copied library fails to link. */
    public static boolean startsWithAnUnlinkableLibrary() {
        com.alvavia.sipinterface.SipCallListener listener = PjSipStack.getInstance().callback;
        PjSipStack stack = new PjSipStack() {
            @Override
            void copyAssetToFile(String toPath, String fromPath) throws java.io.IOException {
                new File(toPath).getParentFile().mkdirs();
                new FileOutputStream(toPath).close();
            }
        };
        stack.registerListener(listener);
        return stack.initialized;
    }
}
