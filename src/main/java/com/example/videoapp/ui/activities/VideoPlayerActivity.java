package com.example.videoapp.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.example.videoapp.models.ListItem;

/**
 * Plays the ListItem given as extra "video" by loading its action URL in a WebView.
 */
public class VideoPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListItem video = (ListItem) getIntent().getSerializableExtra("video");
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(video.getActionurl());
    }
}
