package com.alvavia.sipservice;

import java.util.ArrayList;

import com.alvavia.sipinterface.SipCallGroupInfoStub;
import com.alvavia.sipinterface.SipProfileStore;

/**
 * Holds the call ids of one conference store in store order, plus that store's identity hash.
 */
public class ProfileRegistrationList extends SipCallGroupInfoStub {
    int identityHash;
    ArrayList callIds = new ArrayList();

    public ProfileRegistrationList(SipProfileStore store) {
        load(store);
    }

    /**
     * Returns the identity hash recorded by load, not a count.
     */
    @Override
    public int getGroupCount() {
        return identityHash;
    }

    @Override
    public int getGroupState(int index) {
        // An index out of range returns -1.
        int output = -1;
        if (index >= 0 && index < callIds.size()) {
            Integer callIdRef = (Integer) callIds.get(index);
            output = callIdRef.intValue();
        }

        return output;
    }

    /**
     * Appends without clearing. A second load adds the new store's call ids after the old ones
     * and replaces the hash.
     */
    public void load(SipProfileStore store) {
        identityHash = System.identityHashCode(store);
        int itemCount = store.getCallCount();
        for (int ii = 0; ii < itemCount; ii++) {
            callIds.add(store.getCallAt(ii).getCallId());
        }
    }

    @Override
    public int getActiveGroupCount() {
        return callIds.size();
    }
}
