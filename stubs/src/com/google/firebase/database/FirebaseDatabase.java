package com.google.firebase.database;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Firebase Realtime Database client and server: the database is the JSON tree
 * of the file that the system property "firebase.database.file" names, read at each query.
 * Answers are posted to the main looper, never given inline; while offline they wait.
 */
public class FirebaseDatabase {
    public static final String FILE_SETTING = "firebase.database.file";

    private static FirebaseDatabase sInstance;
    private final List<Runnable> mPending = new ArrayList<>();
    private boolean mOnline = true;

    public static synchronized FirebaseDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseDatabase();
        }
        return sInstance;
    }

    public DatabaseReference getReferenceFromUrl(String url) {
        return new DatabaseReference(this, Uri.parse(url).getPathSegments());
    }

    public void goOffline() {
        mOnline = false;
    }

    public void goOnline() {
        mOnline = true;
        mPending.forEach(this::answer);
        mPending.clear();
    }

    void answer(Runnable answer) {
        if (mOnline) {
            new Handler(Looper.getMainLooper()).post(answer);
        } else {
            mPending.add(answer);
        }
    }

    /** The node at path, or null where there is none. */
    JsonElement read(List<String> path) throws IOException {
        String file = System.getProperty(FILE_SETTING);
        if (file == null) {
            throw new IOException("the setting " + FILE_SETTING + " names no file");
        }
        JsonElement node = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        for (String key : path) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node;
    }
}
