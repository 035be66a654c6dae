/*
 * Service callbacks for the account list screen. Only two events act: a developer options reload
 * and a registration result each redraw the account list, and a registration result first records
 * its code under the account's user@domain key. The other callbacks do nothing.
 */
package com.alvavia.sipservice.preference;

import com.alvavia.sipinterface.SipCallbackInterface;
import com.alvavia.sipinterface.SipCallbackStub;

class SipAccountEventListener extends SipCallbackStub {

    final SipAccountListPreferenceFragment fragment;

    SipAccountEventListener(SipAccountListPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void notifyMessage(final String message) { }

    @Override
    public void sendMessage(final SipCallbackInterface account, final String message) { }

    @Override
    public void reloadDeveloperOptions() {
        fragment.refreshAccounts();
    }

    @Override
    public void notifyChange(final SipCallbackInterface account, final boolean waiting, final int newCount, final int oldCount) { }

    @Override
    public void attachCallback(final SipCallbackInterface account, final int callId) { }

    @Override
    public void notifyRegistration(final SipCallbackInterface account, final int code, final String reason, final int expires) {
        // A null account has no key, so its result is dropped rather than stored under an empty
        // key.
        if (null == account) {
            return;
        }
        String key = SipAccountListPreferenceFragment.accountKey(account);
        // A later result for the same account replaces the earlier code: for example, 408 followed
        // by 200 leaves 200.
        fragment.registrationResults.put(key, code);
        fragment.refreshAccounts();
    }

    @Override
    public void notifyStatus(final int callId, final int status) { }

    @Override
    public void notifyEvent(final int callId, final int mediaCount, final int mediaStatus) { }

    @Override
    public void notifyCallEvent(final int callId, final int state, final int statusCode) { }
}
