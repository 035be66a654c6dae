/*
 * Copies one SipAccount's values into plain fields when constructed, so the getters later return
 * those values without calling back into the account. The constructor fills every field through
 * copyFrom, and each getter returns one field unchanged.
 */
package com.alvavia.sipservice;

import com.alvavia.sipinterface.SipAccount;
import com.alvavia.sipinterface.SipProfileInfoStub;

public class ProfileSnapshot extends SipProfileInfoStub {
    String displayName;
    int accountId;
    String userName;
    String domain;
    String proxy;
    String registrar;
    String contact;
    String transport;
    int status;
    boolean hasVoicemail;
    int voicemailCount;
    int priority;

    public ProfileSnapshot(SipAccount profileItem) {
        copyFrom(profileItem);
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Field sources differ from the getter names: getAccountId returns the auth type, getDomain
     * and getRegistrar both return the server, getProxy the voicemail address, getContact the
     * display extension, getTransport the auth name, getStatus the registration code, hasVoicemail
     * the messages-waiting flag, getVoicemailCount the new-message count and getPriority the
     * old-message count.
     */
    void copyFrom(SipAccount account) {
        displayName = account.getDisplayName();
        accountId = account.getAuthType();
        userName = account.getUsername();
        domain = account.getServer();
        proxy = account.getVoicemail();
        registrar = account.getServer();
        contact = account.getDisplayExtension();
        transport = account.getAuthName();
        status = account.getRegCode();
        hasVoicemail = account.isMessagesWaiting();
        voicemailCount = account.getVoiceNew();
        priority = account.getVoiceOld();
    }

    @Override
    public int getAccountId() {
        return accountId;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getDomain() {
        return domain;
    }

    @Override
    public String getProxy() {
        return proxy;
    }

    @Override
    public String getRegistrar() {
        return registrar;
    }

    @Override
    public String getContact() {
        return contact;
    }

    @Override
    public String getTransport() {
        return transport;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public boolean hasVoicemail() {
        return hasVoicemail;
    }

    @Override
    public int getVoicemailCount() {
        return voicemailCount;
    }

    @Override
    public int getPriority() {
        return priority;
    }
}
