// Stand-in for pjsua2 (pjsip's Java binding over its native library): one side of a call on the in-memory network
// (internal: an account's call slot, its state, its peer and the Call that gets its callbacks).
package org.pjsip.pjsua2;

class CallLeg {
    final Account account;
    final int id;
    String remoteUri;
    pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    pjsip_status_code lastCode = pjsip_status_code.PJSIP_SC_TRYING;
    CallLeg peer;
    Call handler;
    CallSetting setting = new CallSetting();
    pjsua_call_media_status mediaStatus; // null: no media entry yet
    AudioMedia audio;
    long connectStart = -1;
    long connectEnd = -1;
    CallLeg transferor; // on a call made for a blind transfer: who hears of its progress

    CallLeg(Account account, int id, String remoteUri) {
        this.account = account;
        this.id = id;
        this.remoteUri = remoteUri;
    }

    long connectMsec() {
        if (connectStart < 0) {
            return 0;
        }
        return (connectEnd >= 0 ? connectEnd : System.currentTimeMillis()) - connectStart;
    }

    void log(String text) {
        Endpoint.logTx(text + " (call " + id + ")");
    }

    // Updates the state only; fireState() reports it.
    void set(pjsip_inv_state s, pjsip_status_code code) {
        state = s;
        lastCode = code;
        if (s == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            connectStart = System.currentTimeMillis();
            mediaStatus = pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE;
            if (audio == null) {
                audio = new AudioMedia();
            }
        } else if (s == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            if (connectStart >= 0) {
                connectEnd = System.currentTimeMillis();
            }
            if (mediaStatus != null) {
                mediaStatus = pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
            }
            account.release(this);
        }
    }

    void change(pjsip_inv_state s, pjsip_status_code code) {
        set(s, code);
        fireState();
    }

    void fireState() {
        if (handler != null) {
            handler.onCallState(new OnCallStateParam());
        }
        CallLeg t = transferor;
        if (t == null) {
            return;
        }
        if (state == pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
            t.transferStatus(pjsip_status_code.PJSIP_SC_RINGING);
        } else if (state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED
                || state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            transferor = null; // final report
            t.transferStatus(lastCode);
        }
    }

    void fireMedia() {
        if (handler != null) {
            handler.onCallMediaState(new OnCallMediaStateParam());
        }
    }

    void transferStatus(pjsip_status_code code) {
        if (handler != null && state != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            handler.onCallTransferStatus(new OnCallTransferStatusParam(code));
        }
    }

    // Sends the INVITE and plays the far end: ringing at the account with that URI, or a failure.
    void dial(String uri) throws Exception {
        log("INVITE " + uri);
        change(pjsip_inv_state.PJSIP_INV_STATE_CALLING, pjsip_status_code.PJSIP_SC_TRYING);
        if (state != pjsip_inv_state.PJSIP_INV_STATE_CALLING) {
            return; // ended from inside the callback
        }
        Account callee = Account.network.get(Account.normalise(uri));
        if (callee == null) {
            change(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, pjsip_status_code.PJSIP_SC_NOT_FOUND);
            return;
        }
        if (callee.freeSlot() < 0) {
            change(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, pjsip_status_code.PJSIP_SC_BUSY_HERE);
            return;
        }
        CallLeg in = callee.newLeg(account.idUri);
        in.state = pjsip_inv_state.PJSIP_INV_STATE_INCOMING;
        in.peer = this;
        peer = in;
        callee.onIncomingCall(new OnIncomingCallParam(in.id));
        // The callee may have answered or declined inside onIncomingCall.
        if (state == pjsip_inv_state.PJSIP_INV_STATE_CALLING) {
            change(pjsip_inv_state.PJSIP_INV_STATE_EARLY, pjsip_status_code.PJSIP_SC_RINGING);
        }
    }

    // Ends this leg and its peer the way a hangup in the current state does.
    void end(int code) {
        pjsip_status_code fin;
        if (state == pjsip_inv_state.PJSIP_INV_STATE_INCOMING) {
            fin = code >= 300 ? pjsip_status_code.of(code) : null;
            if (fin == null) {
                fin = pjsip_status_code.PJSIP_SC_DECLINE;
            }
            log(fin.swigValue() + " response to INVITE from " + remoteUri);
        } else if (state == pjsip_inv_state.PJSIP_INV_STATE_CALLING
                || state == pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
            fin = pjsip_status_code.PJSIP_SC_REQUEST_TERMINATED;
            log("CANCEL " + remoteUri);
        } else {
            fin = pjsip_status_code.PJSIP_SC_OK;
            log("BYE " + remoteUri);
        }
        CallLeg p = peer;
        peer = null;
        set(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, fin);
        if (p != null) {
            p.peer = null;
            p.set(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, fin);
        }
        fireState();
        if (p != null) {
            p.fireState();
        }
    }
}
