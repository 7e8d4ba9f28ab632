/*
 * Runs one Request as an AsyncTask. onPreExecute notifies the VideoLoader, doInBackground fetches
 * the URL with HttpURLConnection, and onPostExecute hands the Response back on the main thread.
 * Only the first request in the array is used. If the system property named by GOOGLE_APIS_SETTING
 * is set, URLs under GOOGLE_APIS are sent to that base instead. Cancellation calls
 * couldNotLoadVideos rather than delivering a response.
 */
package com.example.videoapp.ui.com.example.videoapp.async;

import android.os.AsyncTask;

import com.example.videoapp.network.Request;
import com.example.videoapp.network.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Performs a request over HTTP off the main thread and hands the response to its VideoLoader.
 * A request that gets no HTTP answer is reported with code 0.
 */
public class GetVideosAsync extends AsyncTask<Request, Void, Response> {

    private static final String GOOGLE_APIS = "https://www.googleapis.com";
    // When set, requests to GOOGLE_APIS go to this address instead, e.g. http://127.0.0.1:8093.
    public static final String GOOGLE_APIS_SETTING = "youtube.api.url";

    private final VideoLoader mVideoLoader;

    /**
     * This class calls only onVideosPreLoad, onVideoLoadsResponse and couldNotLoadVideos; the
     * other callbacks are left to the implementer.
     */
    public interface VideoLoader {
        void onVideosPreLoad();

        void loadVideos();

        void onVideoLoadsResponse(Response response);

        void onVideosLoaded(Response response);

        void onVideoLoadFailed(Response response);

        void couldNotLoadVideos();
    }

    public GetVideosAsync(VideoLoader videoLoader) {
        mVideoLoader = videoLoader;
    }

    /**
     * An AsyncTask runs once, so calling this twice on one instance throws IllegalStateException;
     * each load needs a new GetVideosAsync.
     */
    public void executeTask(Request[] requests) {
        execute(requests);
    }

    @Override
    protected void onPreExecute() {
        mVideoLoader.onVideosPreLoad();
    }

    @Override
    protected Response doInBackground(Request... requests) {
        String url = requests[0].getUrl();
        String googleApis = System.getProperty(GOOGLE_APIS_SETTING);
        if (googleApis != null && url.startsWith(GOOGLE_APIS)) {
            url = googleApis + url.substring(GOOGLE_APIS.length());
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(requests[0].getRequestType().name());
            int code = connection.getResponseCode();
            // For codes of 400 and up, the body comes from the error stream, which may be null;
            // that is why the next line falls back to an empty body.
            InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            // Decodes the body as UTF-8 whatever charset the response declares.
            String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            connection.disconnect();
            return new Response(code, body);
        } catch (IOException e) {
            // The exception's text becomes the body, so the loader can still log why the request
            // failed.
            return new Response(0, e.toString());
        }
    }

    @Override
    protected void onPostExecute(Response response) {
        mVideoLoader.onVideoLoadsResponse(response);
    }

    @Override
    protected void onCancelled() {
        mVideoLoader.couldNotLoadVideos();
    }
}
