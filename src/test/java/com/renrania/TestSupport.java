package com.renrania;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.backendless.Backendless;
import com.renrania.Utils.AppPreference;
import com.renrania.Utils.Constant;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/** What every test needs: a fresh app state, the host told of the prayer track, a backend. */
public class TestSupport {

    public static void freshApp() throws Exception {
        Field instance = AppPreference.class.getDeclaredField("sIntance");
        instance.setAccessible(true);
        instance.set(null, null);
        Constant.DEFAULT_MEMBERSHIP = true;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://com.renrania/" + R.raw.om)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Backendless.initApp(RuntimeEnvironment.getApplication(), Constant.APP_ID, Constant.SECRET_KEY);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
