/*
 * Persists a pagination limit in the app-private "app_preferences" file; an instance must be
 * constructed before either accessor runs.
 */
package com.example.videoapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.videoapp.configs.AppConfig;

public class SharedPreferencesManager {
    private static final String PREFERENCES = "app_preferences";
    private static final String PAGINATION_LIMIT = "Pagination Limit";
    private Context mContext;
    /**
     * Static, so every instance uses the handle set by the latest constructor call.
     */
    private static SharedPreferences mSharedPreferences;

    public SharedPreferencesManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        mContext = context;
    }

    public int getPaginationLimit() {
        // Falls back to AppConfig.PAGINATION_LIMIT until a limit has been saved.
        return mSharedPreferences.getInt(PAGINATION_LIMIT, AppConfig.PAGINATION_LIMIT);
    }

    public void setPaginationLimit(int limit) {
        // commit writes synchronously; its success flag is ignored.
        mSharedPreferences.edit().putInt(PAGINATION_LIMIT, limit).commit();
    }
}
