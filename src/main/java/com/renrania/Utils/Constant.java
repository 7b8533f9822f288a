/*
 * Static helpers and shared settings: a network check, a daily repeating alarm aimed at
 * AlarmReceiver, building and posting notifications, date strings, opening urls and membership
 * expiry checks. Several helpers read AppPreference, so values stored there must use the formats
 * produced here: ddMM for the last date and ddMMyyyy for the expiry.
 */
package com.renrania.Utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.RemoteViews;

import com.renrania.R;
import com.renrania.receiver.AlarmReceiver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class Constant {
    public static int LIST_DATA_LIMIT = 10;
    public static int SOCIAL_LIMIT = 3;
    public static boolean DEFAULT_MEMBERSHIP = true; // if true, all feature are enabled
    /**
     * Keys of the Firebase data payload read by MyFirebaseMessagingService: an image url here and
     * a redirect value on the next line.
     */
    public static String PUSH_BIG_IMAGE = "big_picture";
    public static String PUSH_PAGE_REDIRECT = "page_redirect";
    public static String LOGIN_ACTION = "login_action";
    public static String MEMBERSHIP_ACTION = "memebership_action";
    public static String APP_ID = "YOUR_APP_ID";
    public static String SECRET_KEY = "YOUR_SECRET_KEY";
    public static String TABLE_LOGIN = "tbllogin";
    public static String TABLE_CHNNEL = "tblChannel";
    /**
     * Shared by getTodaydateWithYear, getExpiredate and isMembershipExpire, so expiry strings
     * written by one are parsed by another; changing it breaks values already stored.
     */
    private static String dateformat = "ddMMyyyy";


    /**
     * True exactly when getActiveNetworkInfo returns a network, whose connection state is not
     * consulted. A null mContext throws a NullPointerException.
     */
    public static boolean isNetworkConnected(Context mContext) {

        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = cm.getActiveNetworkInfo();
        connected = nInfo != null;
        return connected;
    }

    // set a daily alarm at 11:01
    public static void setAlarm(Context context){
        if(context != null) {
            // create a calendar
            Calendar calendar = Calendar.getInstance();
            // set the alarm at 11:01
            calendar.set(Calendar.HOUR_OF_DAY, 11);
            // Seconds and milliseconds keep the current time's values and the date stays today, so
            // once 11:01 has passed the first trigger time lies in the past.
            calendar.set(Calendar.MINUTE, 1);

            // create new alarm intent
            Intent intent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
            // Request code 0 and FLAG_UPDATE_CURRENT make repeat calls reuse one PendingIntent, so
            // scheduling again replaces the earlier alarm rather than adding a second.
            // is_alarm_set depends on this same code and intent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // trigger alarm manager
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        }
    }

    // is alarm set or not
    public static boolean is_alarm_set(Context context){
        // FLAG_NO_CREATE returns an existing matching PendingIntent or null, so this checks for
        // setAlarm's intent without creating one.
        Intent intent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_NO_CREATE);
        boolean isWorking = (pendingIntent != null);
        if (isWorking) {
            Log.d("myTag", "Alarm is already active");
        }

        return isWorking;
    }


    public static void triggerNotification(Context context, String title, String message, Bitmap bigPicture, Intent intent) {
        if(context != null) {
            String channelId = context.getString(R.string.default_notification_channel_id);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // FLAG_UPDATE_CURRENT: a notification still showing must not keep an older intent's
            // extras, such as its page_redirect.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), R.layout.notificationview);
            // An empty or null title falls back to the lbltitle string and, below, also adds the
            // prayer image on the right of the custom layout.
            String contentTitle = TextUtils.isEmpty(title) ? context.getString(R.string.lbltitle) : title;

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(context, channelId)
                            .setSmallIcon(R.drawable.ic_menu_send)  //a resource for your custom small icon
                            .setAutoCancel(true) //dismiss the notification on click
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent)
                            .setContent(notificationLayout);
            // The big-picture style is added only when the caller's image download produced a
            // bitmap.
            if (bigPicture != null) {
                NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle();
                bigPicStyle.bigPicture(bigPicture);
                notificationBuilder.setStyle(bigPicStyle);
            }
            notificationLayout.setImageViewResource(R.id.imagenotileft, R.mipmap.logo_small);
            if (TextUtils.isEmpty(title))
                notificationLayout.setImageViewResource(R.id.imagenotiright, R.mipmap.bb_prayer);


            notificationLayout.setTextViewText(R.id.title, contentTitle);
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists adds no duplicate, so this can run on
                // every call.
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            // Fixed id 0 means each new notification replaces the one still showing instead of
            // stacking.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }
    }


    /**
     * Day and month only, in the default locale and time zone; for example day 5 of month 3 gives
     * 0503.
     */
    public static String getTodaydate(){

        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("ddMM");
        String formattedDate = df.format(date);
        return formattedDate;
    }

    public static String getTodaydateWithYear(){

        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat(dateformat);
        String formattedDate = df.format(date);
        return formattedDate;
    }

    // return true if date is changed
    public static boolean isDateChange(Context context) {
        // Compares today's ddMM with the stored last date. Nothing stored counts as changed, a
        // stored 0503 with today at 0603 gives true, and equal strings give false.
        String todaydate = getTodaydate();
        String lastdate = AppPreference.getInstance(context).get_last_date();
        if(TextUtils.isEmpty(lastdate))
            return true;

        return !todaydate.equals(lastdate);
    }

    public static boolean isNeedToDisplayNotification(Context context) {
        return AppPreference.getInstance(context).get_display_notification();
    }

    public static void urlredirect(String url, Activity activity) {
        // redirect according to url
        if(!TextUtils.isEmpty(url)){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(browserIntent);
        }
    }

    /**
     * Copies AppPreference's split array into a new list, so an empty store yields a list holding
     * one empty string.
     */
    public static List<String> getChannelList(Context activity) {
        List<String> arrayList = new ArrayList<>();
        String[] values = AppPreference.getInstance(activity).getChannelList();

        for(String str: values){
            arrayList.add(str);
        }
        return arrayList;
    }

    // get expire date after 1 year
    public static String getExpiredate(){
        // Adds 365 days, not one calendar year, so across a leap day the result lands one day
        // before the same date next year.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 365);
        Date date = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat(dateformat);
        String formattedDate = df.format(date);
        return formattedDate;
    }

    // verify membership
    public static boolean isMembershipExpire(String date){
        // With DEFAULT_MEMBERSHIP on, nothing expires and the date string, even test or empty, is
        // never parsed.
        if(DEFAULT_MEMBERSHIP)
            return false;
        try {
            if (!TextUtils.isEmpty(date)) {
                Date date1 = null;
                SimpleDateFormat sdf = new SimpleDateFormat(dateformat);

                try {
                    //Dates to compare
                    String CurrentDate = date;

                    // A string that does not parse as ddMMyyyy counts as expired.
                    date1 = sdf.parse(CurrentDate);

                } catch (ParseException e) {
                    Log.v("Exception", e.getLocalizedMessage());
                    return true;
                }

                // Formatting the parsed date back into day, month and year and rebuilding a
                // calendar from them drops any time part, giving midnight at the start of that
                // day.
                String day          = (String) DateFormat.format("dd",   date1);
                String monthNumber  = (String) DateFormat.format("MM",   date1);
                String year         = (String) DateFormat.format("yyyy", date1);

                // GregorianCalendar months are zero-based
                GregorianCalendar gc1 = new GregorianCalendar(Integer.parseInt(year), Integer.parseInt(monthNumber) - 1, Integer.parseInt(day));

                // Any moment after that midnight counts, so membership reads as expired from the
                // start of the stored day onward.
                if (new GregorianCalendar().after(gc1)) {
                    return true;
                } else {
                    return false;
                }

            } else {
                // An empty or null date counts as expired, as does any exception thrown while
                // checking.
                return true;
            }
        }catch (Exception e){
            return true;
        }
    }

}
