/*
 * On an alarm broadcast, posts a notification that opens MainActivity when Constant reports a
 * notification is due or the date has changed; the display-notification preference is set to true
 * in both branches.
 */
package com.renrania.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renrania.MainActivity;
import com.renrania.Utils.AppPreference;
import com.renrania.Utils.Constant;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("myTag","Alarm is trigger");
        if(Constant.isNeedToDisplayNotification(context) || Constant.isDateChange(context)) {
            AppPreference.getInstance(context).set_display_notification(true);
            Intent notification_intent = new Intent(context, MainActivity.class);
            notification_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // CLEAR_TASK takes effect only together with NEW_TASK, and NEW_TASK is required
            // because a receiver's context is not an activity.
            notification_intent
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Constant.triggerNotification(context,"","",null,notification_intent);
        }else {
            AppPreference.getInstance(context).set_display_notification(true);
        }
    }
}
