package com.alvavia.sipservice;

import java.util.ArrayList;

import com.alvavia.sipinterface.SipCall;
import com.alvavia.sipinterface.SipCallGroupInfo;
import com.alvavia.sipinterface.SipCallInfoStub;
import com.alvavia.sipinterface.SipCallTag;
import com.alvavia.sipinterface.SipProfileStore;

/**
 * Copy of one call's state. Getters map to fields as follows: getDisplayName returns remoteNumber,
 * getDuration returns state, getState returns the media status count, getStartTime returns
 * connectTime and getRole returns statusCode.
 */
public class CallSnapshot extends SipCallInfoStub {
    int callId = -1;
    String remoteNumber;
    int state = 0;
    SipCallTag callTag;
    long connectTime = -1;
    ArrayList mediaStatuses = new ArrayList();
    ProfileRegistrationList groupInfo;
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
        if (index >= 0 && index < mediaStatuses.size()) {
            Integer statusRef = (Integer) mediaStatuses.get(index);
            output = statusRef.intValue();
        }

        return output;
    }

    /**
     * A call with a different id is ignored. Media statuses are replaced, not merged. connectTime
     * is kept only when state is 5 and is -1 otherwise. A call without a conference store keeps the
     * previous group info.
     */
    public void update(SipCall call) {
        if (call.getCallId() == callId) {
            callTag = call.getTag();
            remoteNumber = call.getRemoteUri();
            state = call.getState();

            mediaStatuses.clear();
            int mediaCount = call.getMediaCount();
            for (int ii = 0; ii < mediaCount; ii++) {
                mediaStatuses.add(call.getMediaStatus(ii));
            }

            connectTime = 5 == state ? call.getConnectTime()
                    : -1;
            statusCode = call.getLastStatusCode();
            SipProfileStore manager = call.getManager();
            if (null != manager) {
                groupInfo = new ProfileRegistrationList(manager);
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
        return state;
    }

    @Override
    public int getState() {
        return mediaStatuses.size();
    }

    @Override
    public long getStartTime() {
        return connectTime;
    }

    @Override
    public SipCallGroupInfo getGroupInfo() {
        return groupInfo;
    }

    @Override
    public int getRole() {
        return statusCode;
    }
}
