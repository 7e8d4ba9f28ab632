package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Stand-in for the YouTube Player API's YouTubeIntents: logs the video and gives an intent for
 * the YouTube app, which starts only where that app is installed.
 */
public class YouTubeIntents {
    public static Intent createPlayVideoIntentWithOptions(Context context, String videoId, boolean fullscreen, boolean finishOnEnd) {
        Log.i("YouTubeIntents", "play " + videoId + " fullscreen=" + fullscreen + " finishOnEnd=" + finishOnEnd);
        return new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId))
                .setPackage("com.google.android.youtube")
                .putExtra("force_fullscreen", fullscreen)
                .putExtra("finish_on_end", finishOnEnd);
    }
}
