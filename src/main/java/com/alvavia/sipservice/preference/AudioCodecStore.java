/*
 * Keeps the user's ordered choice of enabled audio codecs, split into an enabled list and a
 * disabled list over the codecs the service reported. populate builds display info for each
 * reported key. load fills the two lists from the audio_codec shared preferences, or from a
 * default order. setEnabled moves one codec between the lists, and save writes the enabled keys in
 * order. load relies on allCodecs, so populate must run first, as the constructor does.
 */
package com.alvavia.sipservice.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvavia.sipservice.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AudioCodecStore {

    /**
     * Order in enabledCodecs matters: it is the order in which save writes keys under id_0, id_1
     * and so on.
     */
    final ArrayList enabledCodecs = new ArrayList();
    final ArrayList disabledCodecs = new ArrayList();
    /**
     * Every codec the service reported, in its order; the disabled list is rebuilt from this, so
     * it keeps that order.
     */
    ArrayList allCodecs;
    HashMap codecsByKey;

    public AudioCodecStore(Context context, List codecs) {
        populate(context, codecs);
        load(context);
    }

    public int getEnabledCount() {
        return enabledCodecs.size();
    }

    public CodecInfo getEnabledCodec(int index) {
        return (index < 0 || index >= enabledCodecs.size()) ? null : (CodecInfo) enabledCodecs.get(index);
    }

    /**
     * Linear search by key over allCodecs; it returns null for null, empty or unreported keys, so
     * callers can ask for codecs the service may lack.
     */
    CodecInfo findCodec(String key) {
        if (key == null || key.length() == 0) {
            return null;
        }
        for (int i = 0; i < allCodecs.size(); ++i) {
            CodecInfo item = (CodecInfo) allCodecs.get(i);
            if (item.key.equals(key)) {
                return item;
            }
        }
        return null;
    }

    public void load(Context context) {
        SharedPreferences preferences = getPreferences(context);
        enabledCodecs.clear();
        disabledCodecs.clear();

        // A count of -1 means nothing was ever saved, so the default set is used.
        int enabledCount = preferences.getInt("count", -1);
        if (-1 == enabledCount) {
            // default enabled
            ArrayList init = new ArrayList();
            init.add(findCodec("G722/16000/1"));
            init.add(findCodec("PCMA/8000/1"));
            init.add(findCodec("PCMU/8000/1"));
            init.add(findCodec("GSM/8000/1"));
            init.add(findCodec("speex/16000/1"));
            init.add(findCodec("speex/8000/1"));
            init.add(findCodec("speex/32000/1"));
            init.add(findCodec("iLBC/8000/1"));
            // Defaults the service did not report come back null from findCodec and are skipped.
            // For example, if only PCMU and speex/8000/1 are reported, enabled becomes [PCMU,
            // speex/8000/1] in that order.
            for (int i = 0; i < init.size(); ++i) {
                final CodecInfo item = (CodecInfo) init.get(i);
                if (item != null) {
                    enabledCodecs.add(item);
                }
            }
            // The other reported codecs start disabled.
            for (int i = 0; i < allCodecs.size(); ++i) {
                if (!enabledCodecs.contains(allCodecs.get(i))) {
                    disabledCodecs.add(allCodecs.get(i));
                }
            }
        } else {
            // add all to disabled first
            for (int i = 0; i < allCodecs.size(); ++i) {
                disabledCodecs.add(allCodecs.get(i));
            }
            // Saved keys are read as id_0 up to id_(count-1); keys that are no longer reported are
            // dropped, so the enabled list can end up shorter than count.
            for (int i = 0; i < enabledCount; ++i) {
                String key = preferences.getString("id_" + i, "");
                final CodecInfo item = findCodec(key);
                if (item != null) {
                    enabledCodecs.add(item);
                    disabledCodecs.remove(item);
                }
            }
        }
    }

    /**
     * Each entry of codecs is cast to String, so the list must hold codec keys such as
     * "PCMA/8000/1"; allCodecs keeps their order.
     */
    void populate(Context context, List codecs) {
        // remember codec info text
        codecsByKey = new HashMap();
        codecsByKey.put("G722/16000/1",
                new CodecInfo(context.getString(R.string.codec_title_g722), context.getString(R.string.codec_desc_g722), "G722/16000/1"));
        codecsByKey.put("PCMU/8000/1",
                new CodecInfo(context.getString(R.string.codec_title_pcmu), context.getString(R.string.codec_desc_pcmu), "PCMU/8000/1"));
        codecsByKey.put("PCMA/8000/1",
                new CodecInfo(context.getString(R.string.codec_title_pcma), context.getString(R.string.codec_desc_pcma), "PCMA/8000/1"));
        codecsByKey.put("speex/16000/1",
                new CodecInfo(context.getString(R.string.codec_title_speex16), context.getString(R.string.codec_desc_speex16), "speex/16000/1"));
        codecsByKey.put("speex/8000/1",
                new CodecInfo(context.getString(R.string.codec_title_speex8), context.getString(R.string.codec_desc_speex8), "speex/8000/1"));
        codecsByKey.put("speex/32000/1",
                new CodecInfo(context.getString(R.string.codec_title_speex32), context.getString(R.string.codec_desc_speex32), "speex/32000/1"));
        codecsByKey.put("iLBC/8000/1",
                new CodecInfo(context.getString(R.string.codec_title_ilbc), context.getString(R.string.codec_desc_ilbc), "iLBC/8000/1"));
        codecsByKey.put("GSM/8000/1",
                new CodecInfo(context.getString(R.string.codec_title_gsm), context.getString(R.string.codec_desc_gsm), "GSM/8000/1"));
        // collect the available codecs
        allCodecs = new ArrayList();
        for (int i = 0; i < codecs.size(); ++i) {
            String key = (String) codecs.get(i);
            CodecInfo codec = (CodecInfo) codecsByKey.get(key);
            // accept all items, even unknown ones
            if (null == codec) {
                // use the codec key as title
                codec = new CodecInfo(key, "", key);
            }
            allCodecs.add(codec);
        }
    }

    /**
     * Enabling appends to the end of the enabled list, so a re-enabled codec loses its former
     * rank, and a key not in allCodecs is ignored. Example: with enabled [A, B], enabling C gives
     * [A, B, C], and then disabling A gives [B, C].
     */
    public void setEnabled(String key, boolean isEnabled) {
        CodecInfo codec = findCodec(key);
        if (null != codec) {
            if (isEnabled) {
                if (!enabledCodecs.contains(codec)) {
                    enabledCodecs.add(codec);
                }
            } else {
                enabledCodecs.remove(codec);
            }
            // rebuild disabled list from available and enabled
            disabledCodecs.clear();
            for (int i = 0; i < allCodecs.size(); ++i) {
                if (!enabledCodecs.contains(allCodecs.get(i))) {
                    disabledCodecs.add(allCodecs.get(i));
                }
            }
        }
    }

    public int getDisabledCount() { return disabledCodecs.size(); }

    public CodecInfo getDisabledCodec(int index) {
        return (index < 0 || index >= disabledCodecs.size()) ? null : (CodecInfo) disabledCodecs.get(index);
    }

    /**
     * PCMU is appended before PCMA when both are missing, so enabled [G722] is saved as G722,
     * PCMU, PCMA.
     */
    public void save(Context context) {
        // hard-enable baseline audio codecs
        CodecInfo pcmu = findCodec("PCMU/8000/1");
        // PCMU and PCMA, when the service reports them, are forced into the enabled list and
        // appended at the end if missing, so the user cannot save them as disabled.
        if (pcmu != null && !enabledCodecs.contains(pcmu)) {
            enabledCodecs.add(pcmu);
            disabledCodecs.remove(pcmu);
        }
        CodecInfo pcma = findCodec("PCMA/8000/1");
        if (pcma != null && !enabledCodecs.contains(pcma)) {
            enabledCodecs.add(pcma);
            disabledCodecs.remove(pcma);
        }
        // save all preferences
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // Only the enabled keys and their count are written; id_ entries left past the new count
        // stay in the file, but load never reads beyond count.
        editor.putInt("count", enabledCodecs.size());
        for (int i = 0; i < enabledCodecs.size(); ++i) {
            CodecInfo item = (CodecInfo) enabledCodecs.get(i);
            editor.putString("id_" + i, item.key);
        }
        editor.commit();
    }

    SharedPreferences getPreferences(Context context) {
        // Opened in multi-process mode, so a fresh getSharedPreferences call in another process
        // rereads the stored codec list.
        return context.getSharedPreferences("audio_codec", Context.MODE_MULTI_PROCESS);
    }

}
