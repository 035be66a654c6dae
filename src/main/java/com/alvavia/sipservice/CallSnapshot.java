package com.alvavia.sipservice;

import java.util.ArrayList;

import com.alvavia.sipinterface.SipCall;
import com.alvavia.sipinterface.SipCallGroupInfo;
import com.alvavia.sipinterface.SipCallInfoStub;
import com.alvavia.sipinterface.SipCallTag;
import com.alvavia.sipinterface.SipProfileStore;

/**
 * Copy of one call's state. Getters map to fields as follows: getDisplayName returns remoteNumber,
 * getDuration returns callType, getState returns the state count, getStartTime returns
 * durationMillis and getRole returns statusCode.
 */
public class CallSnapshot extends SipCallInfoStub {
    int callId = -1;
    String remoteNumber;
    int callType = 0;
    SipCallTag callTag;
    long durationMillis = -1;
    ArrayList stateList = new ArrayList();
    ProfileRegistrationList registrationList;
    int statusCode;

    public CallSnapshot(SipCall call) {
        callId = call.getCallId();
        update(call);
    }

    @Override
    public int getCallId() {
        return callId;
    }

    @Override
    public int getCallStatus(int index) {
        // An index out of range returns 4.
        int output = 4;
        if (index >= 0 && index < stateList.size()) {
            Integer stateRef = (Integer) stateList.get(index);
            output = stateRef.intValue();
        }

        return output;
    }

    /**
     * A call with a different id is ignored. States are replaced, not merged. durationMillis is
     * kept only when callType is 5 and is -1 otherwise. A null registration store keeps the
     * previous list.
     */
    public void update(SipCall call) {
        if (call.getCallId() == callId) {
            callTag = call.getTag();
            remoteNumber = call.getRemoteUri();
            callType = call.getState();

            stateList.clear();
            int itemCount = call.getMediaCount();
            for (int ii = 0; ii < itemCount; ii++) {
                stateList.add(call.getMediaStatus(ii));
            }

            durationMillis = 5 == callType ? call.getConnectTime()
                    : -1;
            statusCode = call.getLastStatusCode();
            SipProfileStore registrationStore = call.getManager();
            if (null != registrationStore) {
                registrationList = new ProfileRegistrationList(registrationStore);
            }
        }
    }

    @Override
    public String getDisplayName() {
        return remoteNumber;
    }

    @Override
    public SipCallTag getTag() {
        return callTag;
    }

    @Override
    public int getDuration() {
        return callType;
    }

    @Override
    public int getState() {
        return stateList.size();
    }

    @Override
    public long getStartTime() {
        return durationMillis;
    }

    @Override
    public SipCallGroupInfo getGroupInfo() {
        return registrationList;
    }

    @Override
    public int getRole() {
        return statusCode;
    }
}
