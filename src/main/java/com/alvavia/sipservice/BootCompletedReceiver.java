/*
 * Starts SipService on any broadcast it receives; onReceive does not check the intent's action.
 */
package com.alvavia.sipservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompletedReceiver
  extends BroadcastReceiver
{
  public void onReceive(Context context, Intent intent)
  {
    context.startService(new Intent(context, SipService.class));
  }
}
