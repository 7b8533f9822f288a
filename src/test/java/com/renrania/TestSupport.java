package com.renrania;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.exceptions.BackendlessFault;
import com.backendless.persistence.DataQueryBuilder;
import com.renrania.Utils.AppPreference;
import com.renrania.Utils.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What every test needs: a fresh app state, the host told of the prayer track, a backend. */
public class TestSupport {

    public static void freshApp() throws Exception {
        Field instance = AppPreference.class.getDeclaredField("sIntance");
        instance.setAccessible(true);
        instance.set(null, null);
        Constant.DEFAULT_MEMBERSHIP = true;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://com.renrania/" + R.raw.om)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // FileProvider keeps each authority's roots in a static cache; this test's cache folder is new.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map) roots.get(null)).clear();
        Backendless.initApp(RuntimeEnvironment.getApplication(), Constant.APP_ID, Constant.SECRET_KEY);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** MainActivity started and its first answers taken. */
    static MainActivity startMainActivity() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    /** The view of the pager's page at that position. */
    static View page(MainActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return ((MainActivity.ViewPagerAdapter) pager.getAdapter()).getFragment(position).getView();
    }

    /** Collects what the backend answers; a fault fails the test. */
    static class Answer<T> implements AsyncCallback<T> {
        final List<T> got = new ArrayList<>();

        @Override
        public void handleResponse(T response) {
            got.add(response);
        }

        @Override
        public void handleFault(BackendlessFault fault) {
            throw new AssertionError(fault.getDetail());
        }
    }

    static void seed(String table, Map<String, String> row) {
        Backendless.Data.of(table).save(new HashMap<>(row), new Answer<Map>());
        idle();
    }

    static List<Map> rows(String table) {
        Answer<List<Map>> answer = new Answer<>();
        Backendless.Data.of(table).find(DataQueryBuilder.create(), answer);
        idle();
        return answer.got.get(0);
    }

    /** A row of today's date with one more column. */
    static Map<String, String> today(String column, String value) {
        Map<String, String> row = new HashMap<>();
        row.put("todaydate", Constant.getTodaydate());
        row.put(column, value);
        return row;
    }
}
