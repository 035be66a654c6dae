/*
 * Data flows from stored preferences into the stack: codec order and developer options become
 * stack settings, and stored accounts become stack profiles, whose default one drives the status
 * notification. Clients bound through the binder are reached through the callbacks list, both for
 * messages and after profile reloads. Call-log helpers insert rows and return their ids for later
 * type and duration updates. Receivers registered in onCreate must be released in onDestroy.
 */
package com.alvavia.sipservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.provider.CallLog;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alvavia.pjsip.PjSipStack;
import com.alvavia.sipinterface.SipAccount;
import com.alvavia.sipinterface.SipCall;
import com.alvavia.sipinterface.SipCallListener;
import com.alvavia.sipinterface.SipCallManager;
import com.alvavia.sipinterface.SipCallback;
import com.alvavia.sipinterface.SipServiceStub;
import com.alvavia.sipservice.preference.AudioCodecStore;
import com.alvavia.sipservice.preference.CodecInfo;
import com.alvavia.sipservice.preference.DeveloperSettings;
import com.alvavia.sipservice.preference.SipAccountStore;
import com.alvavia.sipservice.preference.SettingsActivity;

/**
 * Foreground service that owns the SIP stack in sipCore. Work is posted to the Handler created in
 * onCreate, which runs it on the main thread. It keeps notification 1 (status) and notification 2
 * (voicemail) in step with account state.
 */
public class SipService extends Service {

    SipCallManager sipCore;
    Handler handler;
    NotificationManager notificationManager;
    /**
     * Read on every buildNotification call, so a change shows only when the notification is next
     * rebuilt.
     */
    NotificationMode notificationMode = NotificationMode.PHONE_STATUS;
    AudioManager audioManager;
    ToneGenerator ringTone;
    ToneGenerator errorTone;

    /**
     * Client callbacks; each walk over them is bracketed by beginBroadcast and finishBroadcast,
     * which must pair before another walk can begin.
     */
    final RemoteCallbackList callbacks = new RemoteCallbackList();
    final SipCallListener sipCallback = new SipEventDispatcher(this);
    final SipServiceStub binder = new SipServiceBinder(this);
    BroadcastReceiver shutdownReceiver = new ProfilesResetReceiver(this);
    /**
     * Each task is created once per service and kept here, so the same instance is posted to the
     * handler every time.
     */
    Runnable initRunnable = new InformServiceStarter(this);
    Runnable applyAudioSettingsRunnable = new ServiceInitTask(this);

    Runnable applyCallSettingsRunnable = new ServiceRefreshTask(this);
    Runnable reloadProfilesRunnable = new ServiceUpdateTask(this);
    Runnable removeAllProfilesRunnable = new CallManagerResetTask(this);
    Runnable answerFirstIncomingCallRunnable = new FirstCallTimeoutTask(this);
    Runnable hangupFirstActiveCallRunnable = new ClearCallsTask(this);
    Runnable stopToneRunnable = new StopToneTask(this);
    BroadcastReceiver dumpCallReceiver = new DumpCallReceiver(this);

    /**
     * Returns the text between the first two double quotes, or an empty string when there are
     * fewer than two. Example: "Desk" <sip:100@host> has quotes at 0 and 5, so the result is Desk.
     */
    public static String extractQuotedName(String uri) {
        int quotedBegin = uri.indexOf('\"');
        int quotedEnd = uri.indexOf('\"', quotedBegin + 1);
        String displayName = "";
        if (quotedBegin >= 0 && quotedEnd >= 0)
            displayName = uri.substring(quotedBegin + 1, quotedEnd);

        return displayName;
    }

    /**
     * Returns the text between the first colon and the next @, or the whole string when either is
     * missing. Example: sip:100@host has the colon at 3 and @ at 7, giving 100; a bare 100 comes
     * back unchanged.
     */
    public static String extractNumber(String uri) {
        int tagBegin = uri.indexOf(':');
        int tagEnd = uri.indexOf('@', tagBegin + 1);
        String number = uri;
        if (tagBegin >= 0 && tagEnd >= 0)
            number = uri.substring(tagBegin + 1, tagEnd);

        return number;
    }

    /**
     * Inserts one call-log row stamped with the current time and returns its row id, parsed from
     * the last path segment of the content URI the resolver returns; SipCallRunnable stores this
     * id on the call.
     */
    long addCallLogEntry(String uri, int type) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.CACHED_NAME, extractQuotedName(uri));
        values.put(CallLog.Calls.NUMBER, extractNumber(uri));
        values.put(CallLog.Calls.DATE, System.currentTimeMillis());
        values.put(CallLog.Calls.TYPE, type);
        Uri inserted = getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
        return Long.valueOf(inserted.getLastPathSegment());
    }

    void registerShutdownReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SHUTDOWN);
        registerReceiver(shutdownReceiver, filter);
    }

    /**
     * Rewrites the type of an existing log row; a negative id skips the provider call entirely.
     */
    void updateCallLogType(long logId, int newType) {
        if (logId >= 0) {
            Uri logUri = ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, logId);
            ContentValues values = new ContentValues();
            values.put(CallLog.Calls.TYPE, newType);
            getContentResolver().update(logUri, values, null, null);
        }
    }

    /**
     * Same id rule as updateCallLogType; the duration is written as given, with no unit conversion
     * here.
     */
    void updateCallLogDuration(long logId, long duration) {
        if (logId >= 0) {
            Uri logUri = ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, logId);
            ContentValues values = new ContentValues();
            values.put(CallLog.Calls.DURATION, duration);
            getContentResolver().update(logUri, values, null, null);
        }
    }

    /**
     * Handles extras from onStartCommand: a missing bundle or command does nothing, and only
     * reload_profiles is acted on, by posting reloadProfilesRunnable instead of running work
     * inside the start call.
     */
    void handleCommand(Bundle args) {
        if (null == args)
            return;

        // check command
        String command = args.getString("command");
        if (null == command)
            return;

        // handle supported command
        if ("reload_profiles".equals(command)) {
            handler.post(reloadProfilesRunnable);
        }
    }

    /**
     * Event 2 maps to ringing, 6 to idle and every other event to off-hook. The full remote URI,
     * not the extracted number, goes in the incoming-number extra.
     */
    void broadcastPhoneState(SipCall call, int event) {
        Intent intent = new Intent("ubnt.intent.action.PHONE_STATE");
        String state = TelephonyManager.EXTRA_STATE_OFFHOOK;
        if (2 == event) {
            state = TelephonyManager.EXTRA_STATE_RINGING;
        } else if (6 == event) {
            state = TelephonyManager.EXTRA_STATE_IDLE;
        }
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, call.getRemoteUri());
        sendBroadcast(intent);
    }

    /**
     * Walks the callbacks from the last index down. An exception from one client is swallowed, so
     * the remaining clients are still reached and the broadcast is finished.
     */
    void broadcastMessage(String uri) {
        int count = callbacks.beginBroadcast();
        for (int ii = count - 1; ii >= 0; ii--) {
            SipCallback item = (SipCallback) callbacks.getBroadcastItem(ii);
            if (item != null) {
                try {
                    item.notifyMessage(uri);
                } catch (Exception e) {
                }
            }
        }

        callbacks.finishBroadcast();
    }

    /**
     * Developer settings are read anew on each call, so edits apply the next time this runs: SES
     * on sends 128,0 to setEcOptions and off sends 0,0, then the log level is copied across.
     */
    void applyAudioSettings() {
        DeveloperSettings developerSettings = new DeveloperSettings(this);

        // set ses
        if (developerSettings.isSesEnabled()) {
            sipCore.setEcOptions(128, 0);
        } else {
            sipCore.setEcOptions(0, 0);
        }

        sipCore.setLogLevel(developerSettings.getLogLevel());
    }

    /**
     * Turns the stored codec order into stack priorities: enabled codecs get 255, 254, 253 and so
     * on in store order, and every disabled codec gets 0. Example: enabled A and B with disabled C
     * gives A 255, B 254 and C 0.
     */
    void applyCallSettings() {
        AudioCodecStore codecStore = new AudioCodecStore(this, sipCore.getAudioCodecs());
        int startPriority = 255;

        for (int ii = 0; ii < codecStore.getEnabledCount(); ii++) {
            CodecInfo enabledCodec = codecStore.getEnabledCodec(ii);
            sipCore.setCodecPriority(enabledCodec.key, startPriority);
            startPriority--;
        }

        // disable disabled codec
        for (int ii = 0; ii < codecStore.getDisabledCount(); ii++) {
            CodecInfo disabledCodec = codecStore.getDisabledCodec(ii);
            sipCore.setCodecPriority(disabledCodec.key, 0);
        }
    }

    /**
     * Every stack profile is removed before the stored accounts are added in store order, so
     * repeated reloads do not pile up duplicates. The default profile is set before
     * updateNotifications because both status builders read it. Clients hear of the reload last,
     * through reloadDeveloperOptions, with the same pairing and exception handling as
     * broadcastMessage.
     */
    void reloadProfiles() {
        // reset all connection
        sipCore.removeAllProfiles();

        // re-initialise
        SipAccountStore profileStore = new SipAccountStore(this);
        for (int ii = 0; ii < profileStore.size(); ii++) {
            com.alvavia.sipservice.preference.SipAccount profileItem = profileStore.getAccount(ii);
            sipCore.newProfile().configure(profileItem.server, profileItem.auth, profileItem.username,
                    profileItem.password, profileItem.authname, profileItem.voicemail, profileItem.displayName,
                    profileItem.displayExtension, profileItem.timeout, profileItem.retryInterval,
                    profileItem.proxies, profileItem.viaRewrite, profileItem.contactRewrite,
                    profileItem.sdpNatRewrite);
        }

        // set default account priority
        int profileIndex = profileStore.getDefaultIndex();
        sipCore.setDefaultProfile(profileIndex);
        updateNotifications();

        // raise callback
        int count = callbacks.beginBroadcast();
        for (int ii = count - 1; ii >= 0; ii--) {
            SipCallback item = (SipCallback) callbacks.getBroadcastItem(ii);
            if (item != null) {
                try {
                    item.reloadDeveloperOptions();
                } catch (Exception e) {
                }
            }
        }

        callbacks.finishBroadcast();
    }

    void logDebug(String message) {
        Log.d("SipService", message);
    }

    /**
     * An unmatched mode is logged and falls back to the phone-status layout.
     */
    Notification buildNotification() {
        Notification notification = null;
        switch (notificationMode) {
            case SIP_STATUS:
                notification = buildSipStatusNotification();
                break;
            case PHONE_STATUS:
                notification = buildPhoneStatusNotification();
                break;
            default:
                logDebug("Service-notification mode " + notificationMode + " is not supported");
                notification = buildPhoneStatusNotification();
        }

        return notification;
    }

    // this mode will show phone status
    Notification buildPhoneStatusNotification() {
        // get notification text
        String notifyTitle = getString(R.string.notification_title_phone_status);
        String notifyDetail = null;

        // build notification content
        SipAccount lastAccount = sipCore.getProfile(sipCore.getDefaultProfileIndex());
        // No default account gives the no-extension text, and a registration code other than 200
        // gives the unreachable text with that code. Otherwise the title gains the display
        // extension, or the user name when the extension is empty, and the detail is the server or
        // an empty string. Example: extension 101 registered with 200 gives the title text
        // followed by " - 101".
        if (lastAccount == null) {
            notifyDetail = getString(R.string.notification_text_no_extension);
        } else if (200 != lastAccount.getRegCode()) {
            notifyDetail = String.format(getString(R.string.notification_text_pbx_not_reachable),
                    lastAccount.getRegCode());
        } else {
            // get account contact if available
            String accountContact = lastAccount == null ? null : lastAccount.getDisplayExtension();
            if (accountContact == null || accountContact.length() == 0) {
                // set title to user name
                String accountName = lastAccount == null ? null : lastAccount.getUsername();
                if (accountName != null && accountName.length() != 0) {
                    notifyTitle += " - " + accountName;
                }
            } else {
                // set title to contact name
                notifyTitle += " - " + accountContact;
            }

            // get sip-registrar if available
            String accountRegistrar = lastAccount == null ? null : lastAccount.getServer();
            if (accountRegistrar == null || accountRegistrar.length() == 0) {
                // make sure sip-registrar always have a valid string
                accountRegistrar = "";
            }

            // set accountRegistrar as notification detail
            notifyDetail = accountRegistrar;
        }

        // A tap opens the phone app's main activity, addressed explicitly by package and class
        // name.
        final String TAG_PHONE_MAIN = "com.alvavia.unifi.phone.MainActivity";
        final String TAG_PHONE_PACK = "com.alvavia.uvp";

        Intent openIntent = new Intent(Intent.ACTION_MAIN);
        openIntent.setClassName(TAG_PHONE_PACK, TAG_PHONE_MAIN);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, openIntent, 0);
        return new NotificationCompat.Builder(this).setSmallIcon(android.R.drawable.ic_menu_call)
                .setContentTitle(notifyTitle).setContentText(notifyDetail).setContentIntent(contentIntent).build();
    }

    // this mode will show sip status
    Notification buildSipStatusNotification() {
        // get last account if available
        SipAccount lastAccount = sipCore.getProfile(sipCore.getDefaultProfileIndex());

        // get sip-registrar if available
        String accountRegistrar = lastAccount == null ? null : lastAccount.getServer();
        // The title is the default account's server followed by the formatted call count, or the
        // no-profile text when there is no account or its server is empty.
        if (accountRegistrar == null || accountRegistrar.length() == 0) {
            accountRegistrar = getString(R.string.notification_title_no_sip_profile);
        } else {
            // append last account with available call count
            accountRegistrar += String.format(getString(R.string.notification_title_call_count),
                    sipCore.getCallCount());
        }

        // get notification text
        String notifyDetail = "";
        // The detail stays empty without an account; code 200 gives the success text, and any
        // other code gives the error text with the code filled in.
        if (lastAccount != null) {
            int statusCode = lastAccount.getRegCode();
            if (200 == statusCode) {
                notifyDetail = getString(R.string.notification_text_registration_success);
            } else {
                notifyDetail = getString(R.string.notification_text_registration_error,
                        statusCode);
            }
        }

        Intent serviceSettings = new Intent(this, SettingsActivity.class);
        PendingIntent serviceSettingsIntent = PendingIntent.getActivity(this, 0, serviceSettings, 0);

        final String TAG_PHONE_SETTINGS = "com.alvavia.unifi.phone.SettingsActivity";
        final String TAG_PHONE_MAIN = "com.alvavia.unifi.phone.MainActivity";
        final String TAG_PHONE_PACK = "com.alvavia.uvp";

        Intent phoneSettings = new Intent(Intent.ACTION_MAIN);
        phoneSettings.setClassName(TAG_PHONE_PACK, TAG_PHONE_SETTINGS);
        // All three pending intents use request code 0 but stay distinct, because their intents
        // name different components.
        PendingIntent phoneSettingsIntent = PendingIntent.getActivity(this, 0, phoneSettings, 0);

        Intent openIntent = new Intent(Intent.ACTION_MAIN);
        openIntent.setClassName(TAG_PHONE_PACK, TAG_PHONE_MAIN);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, openIntent, 0);
        return new NotificationCompat.Builder(this)
                .setContentTitle(accountRegistrar)
                .setContentText(notifyDetail)
                .setSmallIcon(android.R.drawable.ic_menu_call)
                .setContentIntent(contentIntent)
                .addAction(android.R.drawable.ic_menu_preferences,
                        getString(R.string.action_sip_settings), serviceSettingsIntent)
                .addAction(android.R.drawable.ic_menu_preferences,
                        getString(R.string.action_phone_settings), phoneSettingsIntent).build();
    }

    /**
     * A notification is built only if at least one profile has its messages-waiting flag set, and
     * the detail shows the summed new-message count only when it is above 0. Example: flags false
     * and true with new counts 2 and 3 give a count of 5; all flags false returns null even when
     * counts are non-zero.
     */
    Notification buildVoicemailNotification() {
        boolean newMessage = false;
        int totalUnread = 0;

        for (int index = 0; index < sipCore.getProfileCount(); index++) {
            SipAccount profileItem = sipCore.getProfile(index);
            newMessage |= profileItem.isMessagesWaiting();
            totalUnread += profileItem.getVoiceNew();
        }

        if (!newMessage)
            return null;

        // build notification content
        String notifyTitle = getString(R.string.notification_title_voicemail);
        String notifyDetail = "";
        if (totalUnread > 0) {
            notifyDetail = String.format(getString(R.string.notification_text_voicemail),
                    totalUnread);
        }

        Intent openIntent = new Intent(this, VoicemailActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, openIntent, 0);
        Notification notification = new NotificationCompat.Builder(this).setContentTitle(notifyTitle)
                .setContentText(notifyDetail).setSmallIcon(android.R.drawable.ic_dialog_email).setContentIntent(contentIntent).build();
        // Lights are requested for the voicemail notification, not for the status one.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        return notification;
    }

    /**
     * Id 1 is the id given to startForeground, so reposting it replaces the foreground
     * notification in place; id 2 is cancelled when the voicemail builder returns null and posted
     * otherwise.
     */
    void updateNotifications() {
        notificationManager.notify(1, buildNotification());
        Notification notification = buildVoicemailNotification();
        if (null == notification) {
            notificationManager.cancel(2);
        } else {
            notificationManager.notify(2, notification);
        }
    }

    /**
     * onDestroy unregisters this receiver and the shutdown one.
     */
    void registerDumpReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ubnt.intent.action.DUMP_CALL");
        registerReceiver(dumpCallReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the same binder instance, whatever the intent.
        return binder;
    }

    @Override
    public void onCreate() {
        Log.d("SipService", "onCreate " + this);

        // Created first, on the thread running onCreate, because later steps post work to it.
        handler = new Handler();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Two separate generators at volume 85 of ToneGenerator's 0–100 range, so the ring and
        // error tones can be started and stopped independently.
        ringTone = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 85);
        errorTone = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 85);
        // The stack is created and given its event listener before any settings or profiles are
        // applied to it.
        sipCore = new PjSipStack();
        sipCore.registerListener(sipCallback);
        // Audio and codec settings reach the stack before startForeground builds notification 1;
        // reloadProfiles rebuilds that notification once accounts are loaded.
        applyAudioSettings();
        applyCallSettings();

        // move service to foreground
        startForeground(1, buildNotification());

        // register receiver
        registerShutdownReceiver();
        // After both receivers are registered, profiles load, and initRunnable is posted, so it
        // runs only after onCreate has returned.
        registerDumpReceiver();

        // load sip profiles
        reloadProfiles();

        // finish startup
        handler.post(initRunnable);
    }

    @Override
    public void onDestroy() {
        Log.d("SipService", "onDestroy " + this);

        // Profiles are removed and calls cleared on the stack before the two notifications are
        // cancelled and the receivers released.
        sipCore.removeAllProfiles();

        sipCore.clearCalls();

        // remove notifications
        notificationManager.cancel(1);
        notificationManager.cancel(2);

        // unregister receiver
        unregisterReceiver(shutdownReceiver);
        unregisterReceiver(dumpCallReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent, which reaches handleCommand as a null bundle
        // and is ignored; START_STICKY asks the system to recreate the service after it is killed.
        Bundle args = intent == null ? null : intent.getExtras();
        handleCommand(args);
        return START_STICKY;
    }

}
