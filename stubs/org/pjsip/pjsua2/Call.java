// Stand-in for pjsua2 (pjsip's Java binding over its native library): a call of an account, played out synchronously
// against the other accounts of the process. Callbacks run inside the operation that causes them.
package org.pjsip.pjsua2;

/**
 * Plays both ends of the call itself: each operation changes this leg and its peer directly and
 * only logs the SIP request it stands for, whereas pjsua2 sends that request and learns the
 * outcome from the network later.
 */
public class Call {
    private final Account account;
    private int id;
    private CallLeg leg;

    // id -1: a new call for makeCall; id >= 0: take over that call of the account and its callbacks.
    public Call(Account account, int id) {
        this.account = account;
        this.id = id;
        CallLeg l = (account != null && id >= 0) ? account.legs.get(id) : null;
        if (l != null) {
            attach(l);
        }
    }

    private void attach(CallLeg l) {
        leg = l;
        id = l.id;
        l.handler = this;
    }

    private CallLeg leg() throws Exception {
        if (leg == null) {
            throw new Exception("call " + id + " is not attached to a call");
        }
        return leg;
    }

    private CallLeg confirmed() throws Exception {
        CallLeg l = leg();
        if (l.state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            throw new Exception("call " + id + " is not confirmed");
        }
        return l;
    }

    private static void checkUri(String uri) throws Exception {
        if (Account.normalise(uri) == null) {
            throw new Exception("invalid URI " + uri);
        }
    }

    public int getId() {
        return id;
    }

    public CallInfo getInfo() throws Exception {
        CallLeg l = leg();
        CallInfo ci = new CallInfo();
        ci.state = l.state;
        ci.remoteUri = l.remoteUri;
        ci.lastStatusCode = l.lastCode;
        ci.connectDuration = new TimeVal(l.connectMsec());
        if (l.mediaStatus != null) {
            ci.media.add(new CallMediaInfo(pjmedia_type.PJMEDIA_TYPE_AUDIO, l.mediaStatus));
        }
        ci.setting = l.setting.copy();
        return ci;
    }

    // The same port object each time, so connections made on it stay recorded.
    public Media getMedia(long medIdx) {
        return (leg != null && medIdx == 0) ? leg.audio : null;
    }

    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        if (leg != null) {
            throw new Exception("call " + id + " is already in use");
        }
        if (account == null || account.idUri == null) {
            throw new Exception("makeCall: the account is not created");
        }
        checkUri(dstUri);
        CallLeg l = account.newLeg(dstUri);
        if (prm != null && prm.getOpt() != null) {
            l.setting = prm.getOpt().copy();
        }
        attach(l);
        l.dial(dstUri);
    }

    public void answer(CallOpParam prm) throws Exception {
        CallLeg l = leg();
        if (l.state != pjsip_inv_state.PJSIP_INV_STATE_INCOMING) {
            throw new Exception("call " + id + " is not incoming");
        }
        int code = prm == null ? 0 : prm.code();
        if (code >= 300) {
            l.end(code);
            return;
        }
        // Any code below 300 confirms both legs here, 180 Ringing included; pjsua2 sends a
        // provisional response for a 1xx code and leaves the call unanswered.
        l.log("200 response to INVITE from " + l.remoteUri);
        CallLeg p = l.peer;
        l.set(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, pjsip_status_code.PJSIP_SC_OK);
        if (p != null) {
            p.set(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, pjsip_status_code.PJSIP_SC_OK);
        }
        confirmedCallbacks(l);
        if (p != null) {
            confirmedCallbacks(p);
        }
    }

    private static void confirmedCallbacks(CallLeg l) {
        // Skipped when a callback already ended the call.
        if (l.state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            l.fireState();
        }
        if (l.state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            l.fireMedia();
        }
    }

    public void hangup(CallOpParam prm) throws Exception {
        CallLeg l = leg();
        if (l.state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            throw new Exception("call " + id + " is already disconnected");
        }
        l.end(prm == null ? 0 : prm.code());
    }

    public void setHold(CallOpParam prm) throws Exception {
        CallLeg l = confirmed();
        l.log("re-INVITE (hold) " + l.remoteUri);
        setMedia(l, pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD,
                pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD);
    }

    public void reinvite(CallOpParam prm) throws Exception {
        CallLeg l = confirmed();
        CallSetting opt = prm == null ? null : prm.getOpt();
        if (opt != null && (opt.flag & pjsua_call_flag.PJSUA_CALL_UNHOLD.swigValue()) != 0) {
            l.log("re-INVITE (unhold) " + l.remoteUri);
            setMedia(l, pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE,
                    pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE);
        } else {
            l.log("re-INVITE " + l.remoteUri);
            setMedia(l, l.mediaStatus, l.peer == null ? null : l.peer.mediaStatus);
        }
    }

    // Sets this leg's and its peer's media status and reports it to both.
    private static void setMedia(CallLeg l, pjsua_call_media_status mine, pjsua_call_media_status peers) {
        CallLeg p = l.peer;
        l.mediaStatus = mine;
        if (p != null) {
            p.mediaStatus = peers;
        }
        l.fireMedia();
        if (p != null) {
            p.fireMedia();
        }
    }

    // Blind transfer: the peer's account calls dstUri; its progress comes back to this call.
    public void xfer(String dstUri, CallOpParam prm) throws Exception {
        CallLeg l = confirmed();
        CallLeg p = l.peer;
        if (p == null) {
            throw new Exception("call " + id + " has no peer to transfer");
        }
        checkUri(dstUri);
        if (p.account.freeSlot() < 0) {
            throw new Exception("transferee " + p.account.idUri + " has no free call slot");
        }
        l.log("REFER " + l.remoteUri + " Refer-To: " + dstUri);
        if (p.handler != null) {
            p.handler.onCallTransferRequest(new OnCallTransferRequestParam());
        }
        CallLeg n = p.account.newLeg(dstUri);
        new Call(p.account, -1).attach(n);
        n.transferor = l;
        n.dial(dstUri);
    }

    // Attended transfer: this call's peer and the other call's peer get connected to each other.
    public void xferReplaces(Call destCall, CallOpParam prm) throws Exception {
        CallLeg l = confirmed();
        CallLeg o = destCall == null ? null : destCall.leg;
        if (o == null || o == l || o.state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            throw new Exception("xferReplaces: the other call is not confirmed");
        }
        CallLeg b = l.peer;
        CallLeg c = o.peer;
        if (b == null || c == null) {
            throw new Exception("xferReplaces: both calls need a peer");
        }
        l.log("REFER " + l.remoteUri + " Refer-To: " + o.remoteUri + " Replaces call " + o.id);
        // The two far ends are simply re-paired and the old legs dropped, so no new INVITE with
        // Replaces is made and onCallReplaceRequest and onCallReplaced never fire, unlike pjsua2.
        b.peer = c;
        c.peer = b;
        b.remoteUri = c.account.idUri;
        c.remoteUri = b.account.idUri;
        l.peer = null;
        o.peer = null;
        for (CallLeg x : new CallLeg[] {b, c}) {
            if (x.mediaStatus != pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE) {
                x.mediaStatus = pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE;
                x.fireMedia();
            }
        }
        l.transferStatus(pjsip_status_code.PJSIP_SC_OK);
        if (o.state != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            o.change(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, pjsip_status_code.PJSIP_SC_OK);
        }
    }

    public void dialDtmf(String digits) throws Exception {
        CallLeg l = confirmed();
        // Only a log entry is written; pjsua2 actually sends the digits to the far end.
        l.log("DTMF " + digits + " to " + l.remoteUri);
    }

    public void sendRequest(CallSendRequestParam prm) throws Exception {
        CallLeg l = confirmed();
        String text = prm.method + " " + l.remoteUri;
        if (prm.txOption != null) {
            text += " " + prm.txOption.contentType + " " + prm.txOption.msgBody;
        }
        // The request is only logged; pjsua2 sends it within the call's dialog.
        l.log(text);
    }

    public StreamInfo getStreamInfo(long medIdx) throws Exception {
        confirmed();
        return new StreamInfo(codecFor(medIdx));
    }

    public StreamStat getStreamStat(long medIdx) throws Exception {
        String codec = codecFor(medIdx);
        if (leg.mediaStatus != pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE) {
            throw new Exception("call " + id + " media " + medIdx + " is not active");
        }
        long clockRate = Long.parseLong(codec.split("/")[1]);
        return new StreamStat(new JbufState(clockRate, leg.connectMsec()));
    }

    // The codec the media at that index uses: the best one enabled on the current endpoint.
    private String codecFor(long medIdx) throws Exception {
        CallLeg l = leg();
        if (medIdx != 0 || l.mediaStatus == null) {
            throw new Exception("call " + id + " has no media " + medIdx);
        }
        String codec = Endpoint.bestCodec();
        if (codec == null) {
            throw new Exception("no codec enabled");
        }
        return codec;
    }

    public String dump(boolean withMedia, String indent) throws Exception {
        CallLeg l = leg();
        StringBuilder sb = new StringBuilder();
        sb.append("Call ").append(id).append(": ")
                .append(l.state.name().substring("PJSIP_INV_STATE_".length()))
                .append(", remote ").append(l.remoteUri)
                .append(", last status ").append(l.lastCode.swigValue())
                .append(", connected ").append(l.connectMsec() / 1000).append(" s");
        if (withMedia && l.mediaStatus != null) {
            String codec = l.mediaStatus == pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE
                    ? null : Endpoint.bestCodec();
            sb.append('\n').append(indent).append("media 0: ")
                    .append(l.mediaStatus.name().substring("PJSUA_CALL_MEDIA_".length()))
                    .append(", codec ").append(codec == null ? "none" : codec);
        }
        return sb.toString();
    }

    public void onCallState(OnCallStateParam prm) {
    }

    public void onCallMediaState(OnCallMediaStateParam prm) {
    }

    public void onCallTransferStatus(OnCallTransferStatusParam prm) {
    }

    public void onCallTransferRequest(OnCallTransferRequestParam prm) {
    }

    public void onCallReplaceRequest(OnCallReplaceRequestParam prm) {
    }

    public void onCallReplaced(OnCallReplacedParam prm) {
    }
}
