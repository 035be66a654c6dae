/*
 * Lists each account's voicemail state from the SIP service and dials an account's voicemail by
 * SIP URI. onCreate builds the adapter and a SipManager that reports to VoicemailCallback, which
 * either auto-dials a single account and closes, or refreshes the list. Taps go through
 * VoicemailItemClickListener, and onDestroy unbinds the manager.
 */
package com.alvavia.sipservice;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.alvavia.sipinterface.SipConnectionListener;
import com.alvavia.sipinterface.SipManager;

public class VoicemailActivity extends ListActivity {
    SipManager voicemailManager;
    LayoutInflater inflater;
    VoicemailAdapter voicemailAdapter;

    SipConnectionListener voicemailCallback = new VoicemailCallback(this);

    /**
     * Dials through the system call intent with a sip: URI; userName 100 and serverName host give
     * sip:100@host. NEW_TASK lets the call screen start as its own task.
     */
    void placeSipCall(String userName, String serverName) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("sip:" + userName + "@" + serverName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicemail);

        inflater = LayoutInflater.from(this);
        voicemailAdapter = new VoicemailAdapter(this);
        // The manager must exist before the list first asks the adapter for its count, since
        // getCount reads voicemailManager.
        voicemailManager = new SipManager(this, voicemailCallback);

        setListAdapter(voicemailAdapter);
        getListView().setOnItemClickListener(new VoicemailItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        voicemailManager.unbindService();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows on return, so voicemail counts read from the service are current.
        voicemailAdapter.notifyDataSetChanged();
    }
}
