/*
 * Robolectric tests of the content pages and the screens opened from the drawer. The backend stub
 * is seeded with rows dated today to fill the jokes, quotes and pro video pages, and an empty
 * backend checks the no-data and bundled-text paths. Sharing a poster is checked against two fake
 * apps registered in the Robolectric package manager, a chat app that takes images and a notes app
 * that takes only text. Started activities are read from the application's queue, and earlier
 * entries are popped first so that the next read is the one under test. The last test has no
 * assertions and passes if nothing throws when backend answers arrive after the activity is
 * destroyed.
 */
package com.renrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renrania.Fragment.ProVideoFragment;
import com.renrania.Utils.AppPreference;
import com.renrania.Utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Map;


@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * It pops the next started activity, so besides reading an intent it also discards one queued
     * earlier.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The host knows a chat app that takes images and text and a notes app that takes text only. */
    private static void chatAndNotesApps() throws Exception {
        shareApp("com.example.chat", "image/*", "text/plain");
        shareApp("com.example.notes", "text/plain");
    }

    /**
     * Registers a fake Send activity in the package with an ACTION_SEND filter for the given MIME
     * types, so queries for send targets find it.
     */
    private static void shareApp(String packageName, String... types) throws Exception {
        ShadowPackageManager host = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName send = new ComponentName(packageName, packageName + ".Send");
        host.addActivityIfNotPresent(send);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        for (String type : types) {
            filter.addDataType(type);
        }
        host.addIntentFilterForActivity(send, filter);
    }

    /**
     * Only the chat app accepts images, so the share must be aimed at it, with a FileProvider
     * content URI whose last segment is the poster file.
     */
    private static void assertPosterShared(String fileName) {
        Intent share = nextStarted();
        assertNotNull("nothing was shared", share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.example.chat", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.renrania.provider", stream.getAuthority());
        assertEquals(fileName, stream.getLastPathSegment());
    }

    @Test
    public void jokesAndQuotesPagesShowTodaysRows() {
        // Seeded rows are dated today, which is what the pages look for.
        TestSupport.seed("tbljokes", TestSupport.today("jokes", "Why did the monk cross the road?"));
        TestSupport.seed("tblquotes", TestSupport.today("quotes_detail", "Peace comes from within."));
        MainActivity activity = TestSupport.startMainActivity();

        View jokes = TestSupport.page(activity, 1);
        assertEquals("Why did the monk cross the road?", text(jokes, R.id.txt_jokes));
        // With a row found, the no-data text and the progress bar must both be hidden.
        assertEquals(View.GONE, jokes.findViewById(R.id.txt_nodata).getVisibility());
        assertEquals(View.GONE, jokes.findViewById(R.id.progress).getVisibility());
        assertEquals("Peace comes from within.", text(TestSupport.page(activity, 2), R.id.txt_quotes));
    }

    @Test
    public void withoutRowsJokesSayNoDataAndQuotesShareTheBundledPoster() throws Exception {
        // The stored name is expected on the quotes page's name button.
        AppPreference.getInstance(RuntimeEnvironment.getApplication()).setuser_name("Asha");
        chatAndNotesApps();
        MainActivity activity = TestSupport.startMainActivity();

        View jokes = TestSupport.page(activity, 1);
        // With no jokes row the page shows its no-data text and hides the joke.
        assertEquals(View.VISIBLE, jokes.findViewById(R.id.txt_nodata).getVisibility());
        assertEquals(View.GONE, jokes.findViewById(R.id.txt_jokes).getVisibility());

        View quotes = TestSupport.page(activity, 2);
        // With no quotes row, the quote shown must equal the bundled string resource named "q"
        // followed by today's date from Constant.getTodaydate.
        int bundled = activity.getResources().getIdentifier("q" + Constant.getTodaydate(), "string",
                activity.getPackageName());
        assertEquals(activity.getString(bundled), text(quotes, R.id.txt_quotes));
        assertEquals("Asha", text(quotes, R.id.btn_name));

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        TestSupport.idle();
        // Drops one earlier started intent, if any, so the next one read is the share.
        nextStarted();
        // The poster is shared from the quotes page's share button.
        quotes.findViewById(R.id.img_share).performClick();
        assertPosterShared("quotes.png");
    }

    @Test
    public void drawerOpensSponsorsVisionAndMissionScreens() throws Exception {
        chatAndNotesApps();
        MainActivity activity = TestSupport.startMainActivity();
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // Drops one intent possibly queued during startup.
        nextStarted();

        // performIdentifierAction runs the item as a tap would, through the drawer's selection
        // listener.
        drawer.getMenu().performIdentifierAction(R.id.navigation_sponser, 0);
        Intent sponsors = nextStarted();
        assertEquals(SponserActivity.class.getName(), sponsors.getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.navigation_our_vision, 0);
        assertEquals(VisionActivity.class.getName(), nextStarted().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.nav_our_mission, 0);
        Intent mission = nextStarted();
        assertEquals(OurMIssionActivity.class.getName(), mission.getComponent().getClassName());

        // The sponsors screen is built from the intent that the drawer started.
        Activity sponsorScreen = Robolectric.buildActivity(SponserActivity.class, sponsors).setup().get();
        // Tapping a sponsor's image must open its URL, taken from a string resource, in an
        // ACTION_VIEW intent.
        sponsorScreen.findViewById(R.id.img_feoster).performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(activity.getString(R.string.sponser_feosterurl), view.getDataString());

        // The name is stored before the mission screen is built so the screen can show it.
        AppPreference.getInstance(activity).setuser_name("Asha");
        Activity missionScreen = Robolectric.buildActivity(OurMIssionActivity.class, mission).setup().get();
        TestSupport.idle();
        assertEquals("Asha", text(missionScreen.getWindow().getDecorView(), R.id.btn_name));
        missionScreen.findViewById(R.id.img_share).performClick();
        assertPosterShared("mission.png");
    }

    @Test
    public void leavingBeforeTheBackendAnswersCrashesNothing() {
        // The row includes an image link, so the pro page has an image to load as well.
        Map<String, String> video = TestSupport.today("video_link", "http://videos.invalid/today.mp4");
        video.put("video_imge", "http://videos.invalid/today.png");
        TestSupport.seed("tblProVideo", video);
        // No idle after setup, so the answers to the first requests are still waiting on the main
        // looper.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.ViewPagerAdapter pages = (MainActivity.ViewPagerAdapter)
                ((ViewPager) controller.get().findViewById(R.id.viewpager)).getAdapter();
        // The quotes page is rebuilt and the pro page asks again, then the user leaves before the answers.
        Fragment quotes = pages.getFragment(2);
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        // Rebuilding the quotes view makes it request its row again.
        fragments.beginTransaction().detach(quotes).commitNow();
        fragments.beginTransaction().attach(quotes).commitNow();
        ((ProVideoFragment) pages.getFragment(4)).updateview();
        // The activity is destroyed before any answer has run.
        controller.pause().stop().destroy();
        // Now the queued answers run against destroyed views; an exception here fails the test.
        TestSupport.idle();
    }
}
