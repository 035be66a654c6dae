// Stand-in for pjsua2 (pjsip's Java binding over its native library): type and status of one media entry of a call.
package org.pjsip.pjsua2;

public class CallMediaInfo {
    final pjmedia_type type;
    final pjsua_call_media_status status;

    CallMediaInfo(pjmedia_type type, pjsua_call_media_status status) {
        this.type = type;
        this.status = status;
    }

    public pjmedia_type getType() {
        return type;
    }

    public pjsua_call_media_status getStatus() {
        return status;
    }
}
