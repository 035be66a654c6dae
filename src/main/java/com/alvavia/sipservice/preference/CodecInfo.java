package com.alvavia.sipservice.preference;

/**
 * An audio codec as the codec screen shows it; key is the stack's codec id, e.g. "PCMU/8000/1".
 */
public class CodecInfo {
    public final String title;
    public final String description;
    public final String key;

    public CodecInfo(String title, String description, String key) {
        this.title = title;
        this.description = description;
        this.key = key;
    }
}
