/*
 * Persists user profile, membership expiry, notification settings and a channel list in one
 * private SharedPreferences file, behind a lazily created process-wide singleton. Each setter
 * opens an editor, writes a single key and commits synchronously, and each getter reads that key
 * with a fixed default. logout resets only the profile fields, the social count and the expiry,
 * leaving user id, last date, flags and channels in place.
 */
package com.renrania.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class AppPreference {
    private static final String PREFERENCES_APPLICATION_CONFIGURATIONS = "quotes_preferences_configurations";
    private static String SOCIAL_COUNT = "social_count";
    private static String USERID = "userid";
    private static String IMAGE = "image";
    private static String NAME = "name";
    private static String EMAIL = "user_email";
    private static String NOTIFICATION = "notification";
    private static String LASTDATE = "lastdate";
    private static String PRAYBTN = "pray_btn";
    private static String CHANNEL = "channel";
    private static String EXPIREDATE = "expiredate";

    // reference to shared preferences on android system
    private SharedPreferences mPreferences;
    // Application context
    private Context mContext;

    // singleton instance
    private static AppPreference sIntance = null;

    /**
     * Synchronized so two threads cannot both build an instance. A null context before the first
     * creation returns null; afterwards any context, even null, gets the same instance. The
     * application context is kept so the singleton does not hold an activity alive.
     */
    public static final synchronized AppPreference getInstance(Context context) {
        if(sIntance == null && context != null)
        {
            sIntance = new AppPreference(context.getApplicationContext());
        }
        return sIntance;
    }

    /**
     * Retries opening the file once after an Exception, or after forcing garbage collection and
     * finalization on an Error. If every attempt fails, mPreferences stays null and every later
     * getter or setter throws a NullPointerException.
     */
    private AppPreference(Context context){
        mContext = context;
        try {
            mPreferences = context.getSharedPreferences(
                    PREFERENCES_APPLICATION_CONFIGURATIONS, Context.MODE_PRIVATE);
        } catch (Exception ex) {
            try {
                mPreferences = context.getSharedPreferences(
                        PREFERENCES_APPLICATION_CONFIGURATIONS, Context.MODE_PRIVATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Error e) {
            try {
                System.gc();
                System.runFinalization();

                System.gc();
                mPreferences = context.getSharedPreferences(
                        PREFERENCES_APPLICATION_CONFIGURATIONS, Context.MODE_PRIVATE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    public void setuser_email(String email) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(EMAIL, email);
        // commit writes to disk synchronously and its success result is ignored; every setter
        // below follows the same pattern.
        editor.commit();
    }

    public String getuser_email() {
        String value = mPreferences.getString(EMAIL, "");
        return value;
    }
    public void setuser_name(String name) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(NAME, name);
        editor.commit();
    }

    public String getuser_name() {
        String value = mPreferences.getString(NAME, "");
        return value;
    }

    public void setuser_image(String image) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(IMAGE, image);
        editor.commit();
    }

    public String getuser_image() {
        String value = mPreferences.getString(IMAGE, "");
        return value;
    }

    public void setuserid(String id) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(USERID, id);
        editor.commit();
    }

    public String getuserid() {
        String value = mPreferences.getString(USERID, "");
        return value;
    }

    public void set_social_count(int count) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(SOCIAL_COUNT, count);
        editor.commit();
    }

    public int getsocial_count() {
        int value = mPreferences.getInt(SOCIAL_COUNT, 0);
        return value;
    }

    public void set_display_notification(boolean status) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(NOTIFICATION, status);
        editor.commit();
    }

    public boolean get_display_notification() {
        // Notifications count as enabled until false has been stored.
        boolean value = mPreferences.getBoolean(NOTIFICATION, true);
        return value;
    }

    public void set_last_date(String status) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(LASTDATE, status);
        editor.commit();
    }

    /**
     * Holds the ddMM string that Constant.isDateChange compares against; empty means no date
     * stored yet.
     */
    public String get_last_date() {
        String value = mPreferences.getString(LASTDATE, "");
        return value;
    }

    public void set_need_pray_btn(boolean status) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(PRAYBTN, status);
        editor.commit();
    }

    public boolean get_need_pray_btn() {
        boolean value = mPreferences.getBoolean(PRAYBTN, true);
        return value;
    }

    /**
     * Stores the list as one string with a comma after each element, so [a, b] becomes a,b, and an
     * empty list becomes an empty string. An element containing a comma reads back as several
     * entries.
     */
    public void setChannelList(List<String> list) {
        SharedPreferences.Editor editor = mPreferences.edit();
        StringBuilder channelList = new StringBuilder();
        for(int i = 0; i < list.size() ;i ++){
            channelList.append(list.get(i));
            channelList.append(",");
        }
        editor.putString(CHANNEL, channelList.toString());
        editor.commit();
    }



    /**
     * String.split drops trailing empty strings, so a,b, reads back as [a, b]; a missing or empty
     * value yields a one-element array holding an empty string.
     */
    public String[] getChannelList() {
        String values = mPreferences.getString(CHANNEL, "");
        return values.split(",");
    }

    public void setExpiredate(String expiredate) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(EXPIREDATE, expiredate);
        editor.commit();
    }

    /**
     * With DEFAULT_MEMBERSHIP on, an unset expiry reads as test instead of empty.
     * Constant.isMembershipExpire returns false in that mode before parsing anything.
     */
    public String getExpiredate() {
        String default_value = "";
        if(Constant.DEFAULT_MEMBERSHIP)
            default_value = "test";

        String value = mPreferences.getString(EXPIREDATE, default_value);
        return value;
    }

    /**
     * Each call commits on its own, so this makes five separate writes. The expiry is reset to the
     * same default getExpiredate returns for a missing key.
     */
    public void logout(){
        set_social_count(0);
        setuser_email("");
        setuser_name("");
        setuser_image("");
        String default_value = "";
        if(Constant.DEFAULT_MEMBERSHIP)
            default_value = "test";
        setExpiredate(default_value);
    }

}
