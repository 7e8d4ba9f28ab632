package com.clevertap.android.sdk;

import android.content.Context;
import android.util.Log;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import java.util.HashMap;

/**
 * Stand-in for CleverTap's analytics API: logs the events pushed to it under the tag "CleverTap".
 */
public class CleverTapAPI {
    public final EventHandler event = new EventHandler();

    public static CleverTapAPI getInstance(Context context) throws CleverTapMetaDataNotFoundException, CleverTapPermissionsNotSatisfied {
        return new CleverTapAPI();
    }

    public static class EventHandler {
        public void push(String eventName, HashMap<String, Object> eventActions) {
            // Only logs here, whereas CleverTap's push queues the event for upload to its servers.
            Log.i("CleverTap", eventName + " " + eventActions);
        }
    }
}
