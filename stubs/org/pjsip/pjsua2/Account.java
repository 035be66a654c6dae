// Stand-in for pjsua2 (pjsip's Java binding over its native library): an account, reachable by its id URI on the in-memory
// network that all accounts of the process share. Accounts created with a registrar share the call table of the
// endpoint current at their creation, as pjsua's accounts share the library's; any other account has its own.
package org.pjsip.pjsua2;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Account {
    // The network: normalised id URI -> account.
    static final Map<String, Account> network = new HashMap<String, Account>();

    String idUri;
    private String uri;
    Map<Integer, CallLeg> legs = new HashMap<Integer, CallLeg>();
    private Endpoint table; // the endpoint whose call table the account shares; null: its own slots

    public void create(AccountConfig cfg) throws Exception {
        String norm = normalise(cfg.idUri);
        if (norm == null) {
            throw new Exception("Account.create: invalid id URI " + cfg.idUri);
        }
        unregister();
        idUri = cfg.idUri;
        uri = norm;
        network.put(uri, this);
        AccountRegConfig reg = cfg.getRegConfig();
        if (reg.registrarUri != null && reg.registrarUri.length() > 0) {
            table = Endpoint.current();
            legs = table.calls;
            onRegState(new OnRegStateParam(pjsip_status_code.PJSIP_SC_OK, "OK", (int) reg.timeoutSec));
        }
    }

    public void delete() {
        unregister();
    }

    private void unregister() {
        if (uri != null && network.get(uri) == this) {
            network.remove(uri);
        }
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    public void onInstantMessage(OnInstantMessageParam prm) {
    }

    public void onMwiInfo(OnMwiInfoParam prm) {
    }

    public void onRegState(OnRegStateParam prm) {
    }

    // A call id not in use, below maxCalls; -1 when all are taken. A shared table hands them out round-robin
    // (the next free one after the last given, wrapping), as pjsua does; own slots give the lowest free one.
    int freeSlot() {
        long max = (table != null ? table : Endpoint.current()).maxCalls;
        int start = table != null ? table.lastCallId + 1 : 0;
        for (int n = 0; n < max; n++) {
            int i = (int) ((start + n) % max);
            if (!legs.containsKey(i)) {
                return i;
            }
        }
        return -1;
    }

    CallLeg newLeg(String remoteUri) throws Exception {
        int slot = freeSlot();
        if (slot < 0) {
            throw new Exception("no free call slot on " + idUri);
        }
        CallLeg leg = new CallLeg(this, slot, remoteUri);
        legs.put(slot, leg);
        if (table != null) {
            table.lastCallId = slot;
        }
        return leg;
    }

    void release(CallLeg leg) {
        if (legs.get(leg.id) == leg) {
            legs.remove(leg.id);
        }
    }

    // "Name" <sip:user@Host;param> -> sip:user@host; null unless it is sip:user@host.
    static String normalise(String uri) {
        if (uri == null) {
            return null;
        }
        String s = uri.trim();
        int lt = s.indexOf('<');
        if (lt >= 0) {
            int gt = s.indexOf('>', lt);
            s = s.substring(lt + 1, gt < 0 ? s.length() : gt).trim();
        }
        for (char c : new char[] {';', '?'}) {
            int cut = s.indexOf(c);
            if (cut >= 0) {
                s = s.substring(0, cut);
            }
        }
        if (!s.regionMatches(true, 0, "sip:", 0, 4)) {
            return null;
        }
        int at = s.indexOf('@');
        if (at <= 4 || at == s.length() - 1 || s.indexOf(' ') >= 0) {
            return null;
        }
        return "sip:" + s.substring(4, at) + "@" + s.substring(at + 1).toLowerCase(Locale.ROOT);
    }
}
