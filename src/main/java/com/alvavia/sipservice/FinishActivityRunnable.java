/*
 * Wraps a call to finish on the add-account activity in a Runnable, so closing that screen can be
 * posted and run later.
 */
package com.alvavia.sipservice;

class FinishActivityRunnable implements Runnable {

    final AddSipAccountActivity activity;

    FinishActivityRunnable(AddSipAccountActivity _activity) {
        activity = _activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
