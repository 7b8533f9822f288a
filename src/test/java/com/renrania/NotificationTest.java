/*
 * Robolectric tests of the app's notifications: the daily reminder sent by AlarmReceiver, the
 * alarm that a boot broadcast sets up, and pushes handled by MyFirebaseMessagingService. setUp
 * keeps the application and a shadow of its NotificationManager for reading what was posted. A
 * notification's title is read by inflating its RemoteViews content view and finding the title
 * view. The push tests poll with short sleeps because the service does its work off the main
 * looper.
 */
package com.renrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renrania.Service.MyFirebaseMessagingService;
import com.renrania.Utils.Constant;
import com.renrania.receiver.AlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private Application app;
    /**
     * It reads every notification the app has posted, so size() counts what the code under test
     * showed.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * The broadcast names AlarmReceiver explicitly. The idle runs any work the receiver posts to
     * the main looper.
     */
    private void alarm() {
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        TestSupport.idle();
    }

    @Test
    public void reminderIsPostedOnlyOnADayTheAppWasNotOpened() {
        // No activity has been opened in this test, so the alarm is expected to post exactly one
        // reminder.
        alarm();
        assertEquals(1, notifications.size());
        Notification reminder = notifications.getAllNotifications().get(0);
        TextView title = reminder.contentView.apply(app, null).findViewById(R.id.title);
        assertEquals(app.getString(R.string.lbltitle), title.getText().toString());

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Opening MainActivity marks today as a day the app was used, so the next alarm must post
        // nothing.
        Robolectric.setupActivity(MainActivity.class);
        TestSupport.idle();
        alarm();
        assertEquals(0, notifications.size());
    }

    @Test
    public void bootSetsTheDailyAlarm() {
        assertFalse(Constant.is_alarm_set(app));
        // The boot broadcast is implicit, so it reaches whichever receiver the manifest registers
        // for it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestSupport.idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Only one alarm is expected. It must repeat daily and fire a pending intent aimed at
        // AlarmReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(Constant.is_alarm_set(app));
    }

    @Test
    public void pushIsShownAndOpensItsPage() throws Exception {
        // The reminder is posted first so the push has something to replace.
        alarm();
        // The gcm.notification extras are the form in which Firebase delivers a notification
        // payload; PUSH_PAGE_REDIRECT travels as a data key.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", "New quote")
                .putExtra("gcm.notification.body", "Read today's quote")
                .putExtra(Constant.PUSH_PAGE_REDIRECT, "2");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);

        // The push replaces the reminder (same id) once the service's worker thread has shown it.
        TextView title = null;
        // Polls at most 250 × 20 ms, about 5 s, reading notification 0 again until its title is
        // the push's.
        for (int i = 0; i < 250 && (title == null || !"New quote".equals(title.getText().toString())); i++) {
            Thread.sleep(20);
            title = notifications.getAllNotifications().get(0).contentView.apply(app, null).findViewById(R.id.title);
        }
        assertEquals("New quote", title.getText().toString());
        Notification shown = notifications.getAllNotifications().get(0);
        // The push's content intent must open MainActivity and carry the page to show.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra(Constant.PUSH_PAGE_REDIRECT));

        // Starting MainActivity with that intent must land the pager on page 2.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        TestSupport.idle();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void aPushWithOnlyDataIsHandledAndShowsNothing() throws Exception {
        // Without the gcm.notification extras the message is data only.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra(Constant.PUSH_PAGE_REDIRECT, "2");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, push)
                .create().startCommand(0, 1).get();
        // Waits up to about 5 s for the service to stop itself, which tells the test the message
        // has been handled.
        for (int i = 0; i < 250 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(20);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        // No reminder was posted in this test, so any notification here would have come from the
        // push.
        assertEquals(0, notifications.size());
    }
}
