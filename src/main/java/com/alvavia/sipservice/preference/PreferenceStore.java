/*
 * Reads and writes network settings in the shared preferences file "sip". The file is opened with
 * MODE_MULTI_PROCESS on every call, so nothing is cached here and every method takes its own
 * Context. Each getter supplies a default for a key that has never been written. Each setter
 * writes a single key with commit().
 */
package com.alvavia.sipservice.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Network settings in the "sip" preferences, each under its preference's key.
 */
public class PreferenceStore {

    /**
     * Keeps nothing from its argument; the Context passed to each method is the one that is used.
     */
    public PreferenceStore(Context context) {
    }

    /**
     * Opened again on each call rather than held in a field, so a read goes through the same path
     * as after a write from another process.
     */
    SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("sip", Context.MODE_MULTI_PROCESS);
    }

    public boolean isDnsSrvEnabled(Context context) {
        return getPreferences(context).getBoolean("dns_srv_enable", false);
    }

    public void setDnsSrvEnabled(Context context, boolean enabled) {
        // commit() writes synchronously, so the value is stored when this returns; its boolean
        // result is ignored.
        getPreferences(context).edit().putBoolean("dns_srv_enable", enabled).commit();
    }

    public String getNameServers(Context context) {
        return getPreferences(context).getString("name_servers", "");
    }

    public void setNameServers(Context context, String servers) {
        getPreferences(context).edit().putString("name_servers", servers).commit();
    }

    /**
     * The stored list split at commas, semicolons and white space; empty when none is stored.
     */
    public String[] getNameServerArray(Context context) {
        String servers = getNameServers(context);
        // Example: "  ns1.test, ns2.test;ns3.test " is trimmed, then split into three names.
        // Without trim() a leading space would give an empty first element. A stored value of only
        // white space is not empty, so it trims to "" and yields one empty string.
        return TextUtils.isEmpty(servers) ? new String[0] : servers.trim().split("[,;\\s]+");
    }

    public String getStunServers(Context context) {
        return getPreferences(context).getString("stun_servers", "");
    }

    public void setStunServers(Context context, String servers) {
        getPreferences(context).edit().putString("stun_servers", servers).commit();
    }

    /**
     * One of the values of the TLS protocol list; "0" is the stack's default.
     */
    public String getTlsProtocol(Context context) {
        // An unset key reads as "0", never null.
        return getPreferences(context).getString("tls_ssl_sock_protocol", "0");
    }

    public void setTlsProtocol(Context context, String protocol) {
        getPreferences(context).edit().putString("tls_ssl_sock_protocol", protocol).commit();
    }

    public boolean isTlsVerifyServer(Context context) {
        return getPreferences(context).getBoolean("tls_verify_server", false);
    }

    public void setTlsVerifyServer(Context context, boolean verify) {
        getPreferences(context).edit().putBoolean("tls_verify_server", verify).commit();
    }
}
