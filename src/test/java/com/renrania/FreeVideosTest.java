package com.renrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.NetworkDispatcher;
import com.renrania.Model.YoutubVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import youtube.YoutubeSearchServer;

@RunWith(RobolectricTestRunner.class)
public class FreeVideosTest {

    private YoutubeSearchServer server;
    private String base;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshApp();
        try (InputStream in = getClass().getResourceAsStream("/youtube-channels.json")) {
            server = new YoutubeSearchServer(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        base = "http://127.0.0.1:" + server.start(0) + "/youtube/v3/search?part=snippet&channelId=";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Seeds tblChannel, starts the app once to store the list, again to use it; opens page 3. */
    private RecyclerView openFreeVideos(String... channelIds) throws Exception {
        for (String id : channelIds) {
            Map<String, String> row = new HashMap<>();
            row.put("channel_url", base + id);
            TestSupport.seed("tblChannel", row);
        }
        Robolectric.setupActivity(MainActivity.class);
        TestSupport.idle();
        activity = Robolectric.setupActivity(MainActivity.class);
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(3);
        return activity.findViewById(R.id.recyclerview);
    }

    /** Runs the main looper until the list holds at least n videos (at most ms), then lays out. */
    private void waitForVideos(RecyclerView list, int n, int ms) throws Exception {
        for (int i = 0; i < ms / 20 && list.getAdapter().getItemCount() < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        TestSupport.idle();
    }

    /** Scrolls to the end and back by a pixel: the fragment's scroll listener sees the last rows. */
    private void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
        list.scrollBy(0, -1);
    }

    /** The video ids of the list, in order, read by binding each row through the app's adapter. */
    @SuppressWarnings("unchecked")
    private List<String> videoIds(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            ids.add(((YoutubVideo) holder.itemView.getTag()).getVideo_id());
        }
        return ids;
    }

    /** Live Volley network threads; every request queue starts its own. */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void pagesThroughBothChannelsThenStopsAndATapPlaysTheVideo() throws Exception {
        long threads = volleyThreads();
        RecyclerView list = openFreeVideos("UCfirst", "UCsecond");
        waitForVideos(list, 10, 5000);
        assertEquals(Arrays.asList("f01", "f02", "f03", "f04", "f05", "f06", "f07", "f08", "f09", "f10"),
                videoIds(list));

        // Scrolls while each scroll brings videos; the scroll after the fifteenth must bring none.
        for (int before = -1; before < list.getAdapter().getItemCount() && before < 15; ) {
            before = list.getAdapter().getItemCount();
            scrollToEnd(list);
            waitForVideos(list, before + 1, before < 15 ? 5000 : 500);
        }
        List<String> ids = videoIds(list);
        assertEquals(15, ids.size());
        assertEquals(15, new LinkedHashSet<>(ids).size());
        assertEquals(new LinkedHashSet<>(Arrays.asList("f01", "f02", "f03", "f04", "f05", "f06", "f07",
                "f08", "f09", "f10", "f11", "f12", "s01", "s02", "s03")), new LinkedHashSet<>(ids));
        // The two starts hold one request queue each, however many pages they load.
        assertEquals(2 * 4, volleyThreads() - threads);

        list.scrollToPosition(0);
        TestSupport.idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(R.id.rlmain, row.getId());
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("f01", started.getStringExtra("videoId"));
    }

    @Test
    public void aSingleShortChannelShowsItsVideosOnceAndScrollingAsksNoMore() throws Exception {
        RecyclerView list = openFreeVideos("UCsecond");
        waitForVideos(list, 3, 5000);
        scrollToEnd(list);
        waitForVideos(list, 4, 300);
        assertEquals(Arrays.asList("s01", "s02", "s03"), videoIds(list));
    }

    @Test
    public void aScrollWhileTheNextChannelLoadsAsksForItsPageOnce() throws Exception {
        RecyclerView list = openFreeVideos("UCsecond", "UCfirst");
        waitForVideos(list, 3, 5000);
        scrollToEnd(list);
        waitForVideos(list, 13, 5000);
        // The rotation lands on the finished UCsecond and moves on to UCfirst's last page.
        scrollToEnd(list);
        scrollToEnd(list);
        waitForVideos(list, 16, 1000);
        List<String> ids = videoIds(list);
        assertEquals(15, ids.size());
        assertEquals(15, new LinkedHashSet<>(ids).size());
    }

    @Test
    public void whenEveryRequestFailsTheListStopsAsking() throws Exception {
        final ServerSocket down = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final AtomicInteger asked = new AtomicInteger();
        new Thread(() -> {
            try {
                while (true) {
                    down.accept().close();
                    asked.incrementAndGet();
                }
            } catch (IOException closed) {
                // the test is over
            }
        }).start();
        base = "http://127.0.0.1:" + down.getLocalPort() + "/youtube/v3/search?part=snippet&channelId=";
        RecyclerView list = openFreeVideos("UCfirst", "UCsecond");
        waitForVideos(list, 1, 1000);
        scrollToEnd(list);
        waitForVideos(list, 1, 500);
        down.close();
        assertEquals(0, list.getAdapter().getItemCount());
        // Each of the two starts asks each channel once, and the connection tries each request twice.
        assertTrue(asked.get() <= 2 * 2 * 2);
    }
}
