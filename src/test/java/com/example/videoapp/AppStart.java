/*
 * Launches MainActivity under Robolectric against a local search server and a database file, then
 * prints the titles in the home list and then in the search results. Background tasks are held at
 * first, so the home list settles before any search answer arrives. Releasing them lets the
 * searches run, and the list is read a second time.
 */
package com.example.videoapp;

import android.support.v7.widget.RecyclerView;

import com.example.videoapp.ui.activities.MainActivity;
import com.example.videoapp.ui.com.example.videoapp.async.GetVideosAsync;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.Arrays;

import youtube.SearchServer;

/**
 * The start (see README): runs MainActivity on the stand-ins and prints the rows the home screen
 * shows. Asserts nothing; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Keeps a database path already given on the command line, and otherwise uses the bundled
        // file.
        System.setProperty(FirebaseDatabase.FILE_SETTING, System.getProperty(FirebaseDatabase.FILE_SETTING, "stubs/data/firebase.json"));
        // Port 0 lets the system choose a free port, which is read back below to point the app at
        // the server.
        HttpServer server = SearchServer.start(Integer.getInteger("youtube.port", 0),
                Paths.get(System.getProperty("youtube.records", "stubs/data/youtube.json")),
                Arrays.asList(System.getProperty("youtube.keys", "YOUR_YOUTUBE_API_KEY_1").split(",")));
        // Sends the app's search URLs to this server in place of the public API host.
        System.setProperty(GetVideosAsync.GOOGLE_APIS_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            // While holding, searches queued during launch wait for release().
            Host.runBackgroundTasks(true);
            RecyclerView list = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.videoRecyclerView);
            Host.settle();
            // scrollThrough moves row by row, so each last-row bind asks for the next page as a
            // user's scroll would.
            System.out.println("Home list:\n  " + String.join("\n  ", Host.scrollThrough(list)));
            // Lets the held searches run; the settle that follows waits for their answers before
            // the list is read again.
            Host.release();
            Host.settle();
            System.out.println("YouTube results:\n  " + String.join("\n  ", Host.scrollThrough(list)));
        } finally {
            // Stops the server even when the run fails, so the port is freed.
            server.stop(0);
        }
    }
}
