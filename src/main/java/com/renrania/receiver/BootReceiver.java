/*
 * Schedules the app's alarm through Constant.setAlarm on every broadcast received; the intent's
 * action is never checked.
 */
package com.renrania.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrania.Utils.Constant;

public class BootReceiver extends BroadcastReceiver {

    public BootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Constant.setAlarm(context);
    }
}
