/*
 * Receives events from the SIP core and relays each one to the remote callbacks registered in the
 * service, while driving the service's own reactions: notifications, ring and error tones,
 * call-log entries and phone-state broadcasts. Every relay follows one pattern: beginBroadcast,
 * walk the items from the last index down to 0, skip null items, log and swallow an exception from
 * any single callback so the others still hear the event, then finishBroadcast. Where an event
 * carries an account, each callback gets its own new ProfileSnapshot of it. Error tones are
 * stopped later through stopToneRunnable on the handler, while ring tones are stopped directly
 * here.
 */
package com.alvavia.sipservice;

import android.content.Context;
import android.content.Intent;
import android.media.ToneGenerator;
import android.provider.CallLog;
import android.util.Log;

import com.alvavia.sipinterface.SipAccount;
import com.alvavia.sipinterface.SipCall;
import com.alvavia.sipinterface.SipCallListener;
import com.alvavia.sipinterface.SipCallback;

class SipEventDispatcher implements SipCallListener {
    final SipService service;

    SipEventDispatcher(SipService service) {
        this.service = service;
    }

    @Override
    public void onInstantMessage(SipAccount account, String message) {
        this.service.logDebug("onInstantMessage " + message);
        // The count returned bounds the loop, and this call is matched by the finishBroadcast
        // below.
        int count = this.service.callbacks.beginBroadcast();
        for (int i = count - 1; i >= 0; i--) {
            SipCallback callback = (SipCallback) this.service.callbacks.getBroadcastItem(i);
            if (callback != null) {
                try {
                    callback.sendMessage(new ProfileSnapshot(account), message);
                } catch (Exception e) {
                    Log.d("SipService", "broadcast onInstantMessage fail: " + e);
                }
            }
        }
        // Ends the broadcast begun above; it always runs after the loop because each callback
        // exception is caught inside it.
        this.service.callbacks.finishBroadcast();
    }

    /**
     * Refreshes notifications first, then passes code, reason and expires through unchanged with a
     * snapshot of the account.
     */
    @Override
    public void onRegState(SipAccount account, int code, String reason, int expires) {
        this.service.logDebug("onRegState " + code);
        this.service.updateNotifications();
        int count = this.service.callbacks.beginBroadcast();
        for (int i = count - 1; i >= 0; i--) {
            SipCallback callback = (SipCallback) this.service.callbacks.getBroadcastItem(i);
            if (callback != null) {
                try {
                    callback.notifyRegistration(new ProfileSnapshot(account), code, reason, expires);
                } catch (Exception e) {
                    Log.d("SipService", "broadcast onRegState fail: " + e);
                }
            }
        }
        this.service.callbacks.finishBroadcast();
    }

    /**
     * No account comes with this event, so callbacks get only the call id and status and no
     * snapshot is built.
     */
    @Override
    public void onCallTransferStatus(int callId, int status) {
        this.service.logDebug("notifyCallTransferStatus " + callId);
        int count = this.service.callbacks.beginBroadcast();
        for (int i = count - 1; i >= 0; i--) {
            SipCallback callback = (SipCallback) this.service.callbacks.getBroadcastItem(i);
            if (callback != null) {
                try {
                    callback.notifyStatus(callId, status);
                } catch (Exception e) {
                    Log.d("SipService", "broadcast notifyCallMediaState fail: " + e);
                }
            }
        }
        this.service.callbacks.finishBroadcast();
    }

    /**
     * Returns the service itself as the listener's context.
     */
    @Override
    public Context getContext() {
        return this.service;
    }

    /**
     * Order matters: the incoming-call activity starts and callbacks hear of the call before the
     * call-log entry is written, and the log id is stored on the call before phone state 2 is
     * broadcast, so the call already carries its log id at that point.
     */
    @Override
    public void onIncomingCall(SipAccount account, int callId) {
        this.service.logDebug("onIncomingCall " + callId);
        Intent i = new Intent("ubnt.intent.action.INCOMING_CALL");
        i.putExtra("incoming_call_id", callId);
        // Needed to start an activity from a service context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.service.startActivity(i);
        int count = this.service.callbacks.beginBroadcast();
        for (int i2 = count - 1; i2 >= 0; i2--) {
            SipCallback callback = (SipCallback) this.service.callbacks.getBroadcastItem(i2);
            if (callback != null) {
                try {
                    callback.attachCallback(new ProfileSnapshot(account), callId);
                } catch (Exception e) {
                    Log.d("SipService", "broadcast onIncomingCall fail: " + e);
                }
            }
        }
        this.service.callbacks.finishBroadcast();
        SipCall call = this.service.sipCore.getCallById(callId);
        // Each incoming call is first logged as missed; AnswerCallTask later relabels the same
        // entry as incoming through the log id stored on the call.
        long logId = this.service.addCallLogEntry(call.getRemoteUri(), CallLog.Calls.MISSED_TYPE);
        this.service.sipCore.getCallById(callId).setLogId(logId);
        this.service.broadcastPhoneState(call, 2);
    }

    /**
     * Refreshes notifications, then passes the waiting flag and the new and old message counts,
     * with a snapshot of the account, to each callback.
     */
    @Override
    public void onMwiInfo(SipAccount account, boolean waiting, int newCount, int oldCount) {
        this.service.logDebug("onMwiInfo " + waiting);
        this.service.updateNotifications();
        int count = this.service.callbacks.beginBroadcast();
        for (int i = count - 1; i >= 0; i--) {
            SipCallback callback = (SipCallback) this.service.callbacks.getBroadcastItem(i);
            if (callback != null) {
                try {
                    callback.notifyChange(new ProfileSnapshot(account), waiting, newCount, oldCount);
                } catch (Exception e) {
                    Log.d("SipService", "broadcast onMwiInfo fail: " + e);
                }
            }
        }
        this.service.callbacks.finishBroadcast();
    }

    /**
     * Any non-zero media status stops the ring tone before callbacks are told; status 0 leaves a
     * playing tone alone.
     */
    @Override
    public void onCallMediaState(SipCall call, int mediaCount, int mediaStatus) {
        int callId = call.getCallId();
        this.service.logDebug("notifyCallMediaState " + callId);
        if (mediaStatus != 0) {
            this.service.ringTone.stopTone();
        }
        int count = this.service.callbacks.beginBroadcast();
        for (int i = count - 1; i >= 0; i--) {
            SipCallback callback = (SipCallback) this.service.callbacks.getBroadcastItem(i);
            if (callback != null) {
                try {
                    callback.notifyEvent(callId, mediaCount, mediaStatus);
                } catch (Exception e) {
                    Log.d("SipService", "broadcast notifyCallMediaState fail: " + e);
                }
            }
        }
        this.service.callbacks.finishBroadcast();
    }

    /**
     * A null call is ignored entirely: no callbacks, tones, notifications or phone-state
     * broadcast.
     */
    @Override
    public void onCallState(SipCall call, int state, int statusCode) {
        if (call != null) {
            int callId = call.getCallId();
            this.service.logDebug("notifyCallState " + callId + " state: " + state);
            // Only state 6 records a call duration and may play an error tone; other states go
            // straight to the callbacks.
            if (6 == state) {
                long startedAt = call.getConnectTime();
                // A negative connect time skips the update; otherwise whole seconds are logged,
                // e.g. connected at 10000 ms and ending at 73500 ms gives (73500 - 10000) / 1000 =
                // 63, the remainder dropped.
                if (startedAt >= 0) {
                    long length = (System.currentTimeMillis() - startedAt) / 1000;
                    this.service.updateCallLogDuration(call.getLogId(), length);
                }
                // Error tones for busy, not found and other failure responses
                if (486 == statusCode) {
                    // Each error tone first stops any tone already playing, and stopToneRunnable then
                    // runs 4 seconds later.
                    this.service.errorTone.stopTone();
                    this.service.errorTone.startTone(ToneGenerator.TONE_SUP_BUSY);
                    this.service.handler.postDelayed(this.service.stopToneRunnable, 4000L);
                } else if (404 == statusCode) {
                    this.service.errorTone.stopTone();
                    this.service.errorTone.startTone(ToneGenerator.TONE_SUP_CONGESTION);
                    this.service.handler.postDelayed(this.service.stopToneRunnable, 4000L);
                } else if (403 != statusCode && 487 != statusCode && statusCode >= 400 && statusCode < 600) {
                    this.service.errorTone.stopTone();
                    this.service.errorTone.startTone(ToneGenerator.TONE_SUP_ERROR);
                    this.service.handler.postDelayed(this.service.stopToneRunnable, 4000L);
                }
            }
            int count = this.service.callbacks.beginBroadcast();
            for (int i = count - 1; i >= 0; i--) {
                SipCallback callback = (SipCallback) this.service.callbacks.getBroadcastItem(i);
                if (callback != null) {
                    try {
                        callback.notifyCallEvent(callId, state, statusCode);
                    } catch (Exception e) {
                        Log.d("SipService", "broadcast notifyCallState fail: " + e);
                    }
                }
            }
            this.service.callbacks.finishBroadcast();
            // Notifications are refreshed after every callback has seen the new state.
            this.service.updateNotifications();
            // The ring tone survives only in states 3 and 1, the same states in which
            // onLocalRingback restarts it.
            if (this.service.ringTone != null && state != 3 && state != 1) {
                this.service.logDebug("stopTone()");
                this.service.ringTone.stopTone();
            }
            // The raw state value is broadcast as the phone state last, after any tone change.
            this.service.broadcastPhoneState(call, state);
        }
    }

    /**
     * Stops the ring tone whatever call id is given; the id is only logged.
     */
    @Override
    public void onLocalRingbackStop(int callId) {
        this.service.logDebug("notifyLocalRingbackStop " + callId);
        this.service.ringTone.stopTone();
    }

    /**
     * The ring tone is stopped first so any playing tone ends even when no restart follows; it
     * restarts only if the call still exists in state 3 or 1, so a call already gone or in state 6
     * leaves silence.
     */
    @Override
    public void onLocalRingback(int callId) {
        this.service.logDebug("notifyLocalRingback " + callId);
        this.service.ringTone.stopTone();
        if (this.service.sipCore.getCallById(callId) != null && (this.service.sipCore.getCallById(callId).getState() == 3 || this.service.sipCore.getCallById(callId).getState() == 1)) {
            this.service.ringTone.startTone(ToneGenerator.TONE_CDMA_NETWORK_USA_RINGBACK);
        }
    }
}
