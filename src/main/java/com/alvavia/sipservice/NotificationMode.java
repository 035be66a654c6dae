/*
 * Selects which of SipService's two status notification layouts buildNotification produces.
 */
package com.alvavia.sipservice;

enum NotificationMode {
    SIP_STATUS, PHONE_STATUS,
}
