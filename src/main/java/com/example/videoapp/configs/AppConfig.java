package com.example.videoapp.configs;

public class AppConfig {
    // Defaults, used until the remote config in Firebase has been read.
    public static final int PAGINATION_LIMIT = 5;
    public static final int ADS_LIST_REPEAT_AFTER = 4;
}
