/*
 * Robolectric tests that drive MainActivity through its views: the pager and toolbar titles, the
 * prayer page's play/pause button and its "prayed" row, and the drawer's share and logout items.
 * Each test starts from TestSupport.freshApp, so it begins with no stored user, default membership
 * on, the prayer track known to ShadowMediaPlayer and an empty backend. Several tests start
 * MainActivity more than once, and what carries over between those activities is whatever
 * AppPreference stored.
 */
package com.renrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrania.Fragment.PrayerFragment;
import com.renrania.Utils.AppPreference;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * freshApp drops the cached AppPreference so the next getInstance is built for this test's
     * application, and it registers the prayer track's length so ShadowMediaPlayer can prepare it.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
    }

    @Test
    public void startShowsFivePagesAndTheLoginHeader() {
        // startMainActivity also idles the main looper, so backend answers posted by the stub have
        // run.
        MainActivity activity = TestSupport.startMainActivity();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        // The toolbar title follows the current page: page 0 gives "Prayer" and, after moving to
        // page 2, "Quotes".
        assertEquals("Prayer", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        pager.setCurrentItem(2);
        assertEquals("Quotes", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TextView name = activity.findViewById(R.id.fname);
        // freshApp stores no user, so the drawer header is expected to offer "Login".
        assertEquals("Login", name.getText().toString());
    }

    @Test
    public void prayerPlaysAndPausesAndThePrayedRowStaysHiddenUntilTheNextDay() {
        // No idle is needed here because the player toggles and the prayed row do not wait on the
        // backend.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ImageView playpause = activity.findViewById(R.id.img_playpause);
        playpause.performClick();
        // The icon is read back through the shadow's source resource id: play after the first
        // click, pause after the second.
        assertEquals(R.mipmap.play, shadowOf(playpause.getDrawable()).getCreatedFromResId());
        playpause.performClick();
        assertEquals(R.mipmap.pause, shadowOf(playpause.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.btn_prayed).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.llpray).getVisibility());
        // A new activity still hides the row, so the "prayed" state must be stored rather than
        // held only by the old view.
        activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.llpray).getVisibility());

        // A stored last date other than today's makes the next activity show the row again, as on
        // a new day.
        AppPreference.getInstance(activity).set_last_date("0000");
        activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llpray).getVisibility());
    }

    @Test
    public void prayerPlaysAgainAfterItsViewIsRebuiltAndAfterItWasStopped() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener records the shadow of each player the app creates, in creation order, so
        // index 0 is the first player made during startup.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity activity = TestSupport.startMainActivity();
        // The player fails as a device's does on a call that its state doesn't allow.
        players.get(0).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Fragment 0 of the pager adapter is the prayer page.
        PrayerFragment prayer = (PrayerFragment) ((MainActivity.ViewPagerAdapter)
                ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter()).getFragment(0);
        activity.findViewById(R.id.img_playpause).performClick();
        // Detach and attach rebuild the fragment's view while the fragment and its player survive,
        // so the button has to be looked up again on the new view.
        activity.getSupportFragmentManager().beginTransaction().detach(prayer).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(prayer).commitNow();
        ImageView playpause = prayer.getView().findViewById(R.id.img_playpause);
        // With EMULATE, a call the player's state does not allow fails as on a device, so reaching
        // the play icon shows the fragment's idea of the state still matches the player's.
        playpause.performClick();
        TestSupport.idle();
        assertEquals(R.mipmap.play, shadowOf(playpause.getDrawable()).getCreatedFromResId());

        // Stopping leaves the player in a state from which it cannot simply start, so this click
        // checks that playback can still be brought back.
        prayer.stopPlayer();
        playpause.performClick();
        TestSupport.idle();
        assertEquals(R.mipmap.play, shadowOf(playpause.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void drawerSharesTheAppAndLogsOut() {
        // The user is stored before the activity starts so its drawer header can read the name.
        AppPreference preference = AppPreference.getInstance(RuntimeEnvironment.getApplication());
        preference.setuser_email("ann@example.com");
        preference.setuser_name("Ann");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.fname)).getText().toString());

        // The listener is called directly instead of tapping the drawer.
        activity.onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share goes through a chooser, and the wrapped intent carries the app's share text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.txtshare), share.getStringExtra(Intent.EXTRA_TEXT));

        // Logout must clear the email, reset the header to "Login", remove the logout item and
        // hide the email view.
        activity.onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_logout));
        assertTrue(preference.getuser_email().isEmpty());
        assertEquals("Login", ((TextView) activity.findViewById(R.id.fname)).getText().toString());
        assertNull(navigationView.getMenu().findItem(R.id.nav_logout));
        assertFalse(activity.findViewById(R.id.email).isShown());
    }
}
