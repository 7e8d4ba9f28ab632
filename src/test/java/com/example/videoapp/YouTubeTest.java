/*
 * Tests the search path. Each launch writes a database with no config and a records file of
 * numbered results, starts the search server on a free port with the given keys, and points the
 * app at it. The tests cover a key the server rejects, paging through every result, and tapping a
 * result with and without an app to play it.
 */
package com.example.videoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.videoapp.ui.activities.MainActivity;
import com.example.videoapp.ui.adapters.VideosAdapter;
import com.example.videoapp.ui.com.example.videoapp.async.GetVideosAsync;
import com.google.android.youtube.player.YouTubeIntents;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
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
import java.util.Arrays;
import java.util.List;

import youtube.SearchServer;

/**
 * The YouTube search jobs, from MainActivity against the search stand-in on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class YouTubeTest {
    /**
     * Prefix of the keys handed to the server; the tests append 1 or 4.
     */
    private static final String KEY = "YOUR_YOUTUBE_API_KEY_";

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();
    private HttpServer mServer;

    private RecyclerView launch(int results, String... keys) throws Exception {
        File database = mFolder.newFile();
        // A database with no config: the home list loads with no ads and the results still show.
        Files.write(database.toPath(), "{\"nail-art\":{}}".getBytes());
        System.setProperty(FirebaseDatabase.FILE_SETTING, database.getPath());
        String records = "";
        for (int i = 1; i <= results; i++) {
            // Record i has videoId yi and title Nail art tutorial i, and its default thumbnail is
            // the only one Item reads.
            records += (i > 1 ? "," : "") + String.format("{\"id\":{\"videoId\":\"y%d\"},\"snippet\":{\"title\":\"Nail art tutorial %d\","
                    + "\"thumbnails\":{\"default\":{\"url\":\"y.png\"}}}}", i, i);
        }
        File recordsFile = mFolder.newFile();
        Files.write(recordsFile.toPath(), ("[" + records + "]").getBytes());
        // Port 0 picks a free port, so the test does not depend on a fixed one.
        mServer = SearchServer.start(0, recordsFile.toPath(), Arrays.asList(keys));
        System.setProperty(GetVideosAsync.GOOGLE_APIS_SETTING, "http://127.0.0.1:" + mServer.getAddress().getPort());
        Host.runBackgroundTasks(false);
        RecyclerView list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.videoRecyclerView);
        Host.settle();
        return list;
    }

    @After
    public void tearDown() {
        // Stops the server that launch started; every test here calls launch, which sets mServer.
        mServer.stop(0);
    }

    @Test
    public void afterTheLastRefusedKeyTheFailureIsReportedOnce() throws Exception {
        // The server gets only a key the app does not send.
        launch(2, "another key");

        // A single CleverTap log shows the failure was reported once in total, not once per
        // refused key.
        assertEquals(1, ShadowLog.getLogsForTag("CleverTap").size());
        // The server's 403 error body is passed through as the event's Body.
        assertTrue(HomeListTest.lastLog("CleverTap").startsWith("Video Load Fail {Body={\"error\":{\"code\":403"));
        // The same error body is also set as a user property.
        assertTrue(HomeListTest.lastLog("FirebaseAnalytics").startsWith("user property Video Load Fail = {\"error\""));
    }

    @Test
    public void refusedKeysAreRetriedAndResultsPagedInToTheLastPage() throws Exception {
        RecyclerView list = launch(7, KEY + 4);
        // Once results arrive, the list's adapter has been switched to VideosAdapter.
        assertTrue(list.getAdapter() instanceof VideosAdapter);

        List<String> rows = Host.scrollThrough(list);
        assertEquals("[Nail art tutorial 1, Nail art tutorial 2, Nail art tutorial 3, Nail art tutorial 4, Nail art tutorial 5, "
                + "Nail art tutorial 6, Nail art tutorial 7]", rows.toString());
        // A second pass gives the same rows, so reaching the last page adds no duplicates.
        assertEquals(rows, Host.scrollThrough(list));
    }

    @Test
    public void tappingAResultPlaysItInYouTubeOrSaysSo() throws Exception {
        RecyclerView list = launch(2, KEY + 1);
        // Child 1 is the second result, y2.
        list.getChildAt(1).performClick();

        MainActivity activity = (MainActivity) list.getContext();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // filterEquals compares action, data, type, class, package and categories but ignores
        // extras.
        assertTrue(YouTubeIntents.createPlayVideoIntentWithOptions(activity, "y2", true, false).filterEquals(started));

        // From here on, starting an activity no app can handle fails, so the second tap hits the
        // app's fallback toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(1).performClick();
        assertEquals("Youtube not installed", ShadowToast.getTextOfLatestToast());
    }
}
