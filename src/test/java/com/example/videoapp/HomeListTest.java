/*
 * Tests the home list by writing a database file with config, ads and videos, launching
 * MainActivity under Robolectric and scrolling to read each row's title. Search requests go to a
 * port where nothing listens, so only the home list is exercised. Other tests cover tapping a
 * video or an ad, the offline retry screen, and the stored pagination limit.
 */
package com.example.videoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.videoapp.models.ListItem;
import com.example.videoapp.ui.activities.MainActivity;
import com.example.videoapp.ui.activities.VideoPlayerActivity;
import com.example.videoapp.ui.com.example.videoapp.async.GetVideosAsync;
import com.example.videoapp.utils.SharedPreferencesManager;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The home list jobs, from MainActivity on data written for the Firebase stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest {
    /**
     * Gives each test a fresh folder for its database file, deleted after the test.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /** Videos v1..vN at positions 10, 20, ...; v[hidden] has show false. */
    private RecyclerView launch(boolean showAds, int repeatAfter, int pagination, String ads, int videos, int hidden) throws Exception {
        String items = "";
        for (int i = 1; i <= videos; i++) {
            // Example: with videos 3 and hidden 3, this builds v1 at 10, v2 at 20 and v3 at 30
            // with show false. Because i starts at 1, hidden 0 hides nothing.
            items += (i > 1 ? "," : "") + item("v" + i, "video", i * 10, i != hidden, "v.png");
        }
        File file = mFolder.newFile();
        // The config child is named c. Ads and videos are JSON objects keyed by each item's title,
        // so titles must differ within each group.
        Files.write(file.toPath(), String.format("{\"nail-art\":{\"config\":{\"c\":{\"showadsinvideoslist\":%b,\"repeatadslistafter\":%d,"
                + "\"pagination\":%d}},\"ads\":{%s},\"videos\":{%s}}}", showAds, repeatAfter, pagination, ads, items).getBytes());
        // Set before setupActivity so that this launch reads the new file.
        System.setProperty(FirebaseDatabase.FILE_SETTING, file.getPath());
        // No YouTube server listens here: its requests get no answer and are ignored.
        System.setProperty(GetVideosAsync.GOOGLE_APIS_SETTING, "http://127.0.0.1:9");
        // Tasks start at once on their own threads, and settle() then waits for them.
        Host.runBackgroundTasks(false);
        RecyclerView list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.videoRecyclerView);
        // Returns only once no task is running and the main looper is idle, so the list is already
        // filled.
        Host.settle();
        return list;
    }

    private static String item(String title, String type, int position, boolean show, String imageUrl) {
        return String.format("\"%s\":{\"type\":\"%s\",\"title\":\"%s\",\"imageurl\":\"%s\",\"actionurl\":\"https://example.org/%s\","
                + "\"position\":%d,\"show\":%b}", title, type, title, imageUrl, title, position, show);
    }

    @Test
    public void launchListsVideosWithAdsInTheirSlots() throws Exception {
        // Slots at 1 and 3, then every 2: A B A. C has no image; v3 is hidden.
        RecyclerView list = launch(true, 2, 10, item("A", "ad", 1, true, "a.png") + "," + item("B", "ad", 3, true, "b.png")
                + "," + item("C", "ad", 4, true, ""), 8, 3);

        // Of 8 videos, v3 is hidden, leaving 7. Those 7 plus A, B and A again give 10 rows, and C
        // never appears.
        assertEquals("[v1, A, v2, v4, B, v5, v6, A, v7, v8]", Host.scrollThrough(list).toString());
        // The config's pagination of 10 has been stored, replacing the default 5 that
        // paginationLimitIsFiveUntilStored checks.
        assertEquals(10, new SharedPreferencesManager(list.getContext()).getPaginationLimit());
    }

    @Test
    public void hiddenAdGivesUpItsSlotAndAdsOffListsOnlyVideos() throws Exception {
        String ads = item("A", "ad", 1, false, "a.png") + "," + item("B", "ad", 2, true, "b.png");
        // With A hidden, B takes the first ad row, after two videos.
        assertEquals("[v1, v2, B, v3]", Host.scrollThrough(launch(true, 1, 10, ads, 3, 0)).toString());
        // A second launch in the same test rewrites the database property, so it sees the same ads
        // with ads switched off.
        assertEquals("[v1, v2, v3]", Host.scrollThrough(launch(false, 1, 10, ads, 3, 0)).toString());
    }

    @Test
    public void scrollingPagesInTheRestWithAdsKeepingTheirSlots() throws Exception {
        // Twelve videos with page size 2, and A at position 2 repeating after every 3 videos.
        RecyclerView list = launch(true, 3, 2, item("A", "ad", 2, true, "a.png"), 12, 0);
        // Fewer than the final 16 rows after launch shows that paging has not yet loaded
        // everything.
        assertTrue(list.getAdapter().getItemCount() < 16);

        // Twelve videos and four copies of A make 16 rows, reached only because scrolling triggers
        // each next page.
        assertEquals("[v1, v2, A, v3, v4, v5, A, v6, v7, v8, A, v9, v10, v11, A, v12]", Host.scrollThrough(list).toString());
    }

    @Test
    public void offlineShowsRetryThatLoadsOnceOnline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the real network info so it can be restored later.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the launch below finds the device offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        RecyclerView list = launch(false, 1, 10, "", 2, 0);
        View home = list.getRootView();
        // While offline, the retry panel shows and both the list and the progress spinner are
        // hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.noInternetLL).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.circleProgressBar).getVisibility());

        // The network is restored before tapping retry, so the retry can load.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        home.findViewById(R.id.retryButton).performClick();
        // Waits for the load started by the retry before checking the list.
        Host.settle();
        assertEquals(View.GONE, home.findViewById(R.id.noInternetLL).getVisibility());
        assertEquals("[v1, v2]", Host.scrollThrough(list).toString());
    }

    @Test
    public void tappingAVideoPlaysItsActionUrl() throws Exception {
        RecyclerView list = launch(false, 1, 10, "", 2, 0);
        // With ads off, child 1 is v2.
        list.getChildAt(1).performClick();

        // Takes the intent Robolectric recorded for the tap and checks that it carries the tapped
        // ListItem under the key "video".
        Intent intent = shadowOf((MainActivity) list.getContext()).getNextStartedActivity();
        assertEquals("v2", ((ListItem) intent.getSerializableExtra("video")).getTitle());
        // Builds the player activity from that intent to check what it loads.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // The player sets a bare WebView as its content view, so it is the content frame's first
        // child.
        WebView webView = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.org/v2", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void tappingAnAdReportsItAndOpensItsUrlOrSaysSo() throws Exception {
        // With repeatAfter 5 and only 2 videos, A appears once, at row 1.
        RecyclerView list = launch(true, 5, 10, item("A", "ad", 1, true, "a.png"), 2, 0);
        list.getChildAt(1).performClick();

        // The exact event name and properties logged under the tag CleverTap.
        assertEquals("Ad Clicked {Type=ad, URL=https://example.org/A, Source=Video App, Name=A}", lastLog("CleverTap"));
        assertTrue(lastLog("FirebaseAnalytics").startsWith("event select_content Bundle["));
        Intent intent = shadowOf((MainActivity) list.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/A", intent.getDataString());

        // With checkActivities on, startActivity fails when no activity resolves the intent, so
        // the next tap reaches the app's error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(1).performClick();
        assertEquals("Sorry, Network Error. Please try again later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paginationLimitIsFiveUntilStored() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(5, new SharedPreferencesManager(context).getPaginationLimit());
        new SharedPreferencesManager(context).setPaginationLimit(7);
        assertEquals(7, new SharedPreferencesManager(context).getPaginationLimit());
    }

    /**
     * Returns the newest message logged under the tag. YouTubeTest also calls it.
     */
    static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // With nothing logged under the tag, get(-1) throws IndexOutOfBoundsException.
        return logs.get(logs.size() - 1).msg;
    }
}
