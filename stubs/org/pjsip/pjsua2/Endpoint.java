// Stand-in for pjsua2 (pjsip's Java binding over its native library): the library instance: settings, transports, codecs,
// sound device and the log. The last Endpoint created is the one calls consult.
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Endpoint {
    static final String[] CODECS = {"G722/16000/1", "PCMU/8000/1", "PCMA/8000/1", "GSM/8000/1",
            "speex/8000/1", "speex/16000/1", "speex/32000/1", "iLBC/8000/1"};

    private static Endpoint current;

    long maxCalls = 4;
    final Map<Integer, CallLeg> calls = new HashMap<Integer, CallLeg>(); // the registered accounts' call table
    int lastCallId = -1;
    LogConfig logConfig;
    final Map<String, Short> codecs = new LinkedHashMap<String, Short>();
    private final List<String> transports = new ArrayList<String>();
    private final AudDevManager audDevManager = new AudDevManager();

    public Endpoint() {
        for (String id : CODECS) {
            codecs.put(id, (short) 128);
        }
        current = this;
    }

    // The endpoint calls use; a default one when none was created yet.
    static Endpoint current() {
        return current != null ? current : new Endpoint();
    }

    public void libCreate() throws Exception {
        current = this;
    }

    public void libInit(EpConfig cfg) throws Exception {
        maxCalls = cfg.getUaConfig().getMaxCalls();
        logConfig = cfg.getLogConfig();
    }

    public void libStart() throws Exception {
        // Nothing to start: the network is in memory.
    }

    public int transportCreate(pjsip_transport_type_e type, TransportConfig cfg) throws Exception {
        String key = type + ":" + cfg.port;
        // Port 0 means any free port, so it never clashes.
        if (cfg.port != 0 && transports.contains(key)) {
            throw new Exception("transportCreate: " + type + " port " + cfg.port + " already in use");
        }
        transports.add(key);
        return transports.size() - 1;
    }

    public void utilSetLogConfig(LogConfig cfg) {
        logConfig = cfg;
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    public CodecInfoVector codecEnum() throws Exception {
        CodecInfoVector v = new CodecInfoVector();
        for (Map.Entry<String, Short> e : codecs.entrySet()) {
            v.add(new CodecInfo(e.getKey(), e.getValue()));
        }
        return v;
    }

    // Like pjsip, the id may be a prefix ("speex" sets all speex variants); case is ignored.
    public void codecSetPriority(String codecId, short priority) throws Exception {
        boolean found = false;
        String prefix = codecId == null ? "" : codecId.toLowerCase(Locale.ROOT);
        for (Map.Entry<String, Short> e : codecs.entrySet()) {
            if (prefix.length() > 0 && e.getKey().toLowerCase(Locale.ROOT).startsWith(prefix)) {
                e.setValue(priority);
                found = true;
            }
        }
        if (!found) {
            throw new Exception("codecSetPriority: codec " + codecId + " not found");
        }
    }

    // The enabled codec (priority > 0) with the highest priority, first in list order on ties.
    static String bestCodec() {
        String best = null;
        int bestPrio = 0;
        for (Map.Entry<String, Short> e : current().codecs.entrySet()) {
            if (e.getValue() > bestPrio) {
                best = e.getKey();
                bestPrio = e.getValue();
            }
        }
        return best;
    }

    // Writes a level 4 entry for a request the stand-in "sends", when the log config allows it.
    static void logTx(String text) {
        LogConfig lc = current().logConfig;
        if (lc == null || lc.writer == null || lc.level < 4) {
            return;
        }
        String msg = "TX " + text;
        if ((lc.decor & pj_log_decoration.PJ_LOG_HAS_CR.swigValue()) != 0) {
            msg += "\r";
        }
        if ((lc.decor & pj_log_decoration.PJ_LOG_HAS_NEWLINE.swigValue()) != 0) {
            msg += "\n";
        }
        lc.writer.write(new LogEntry(4, msg));
    }
}
