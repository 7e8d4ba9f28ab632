/*
 * Holds the three values read from one remote config child: whether the list shows ads, how often
 * they repeat, and the page size.
 */
package com.example.videoapp.models;

/**
 * One child of nail-art/config in Firebase.
 */
public class AppConfigObject {
    private boolean showadsinvideoslist;
    private int repeatadslistafter;
    private int pagination;

    public boolean isShowadsinvideoslist() {
        return showadsinvideoslist;
    }

    public int getRepeatadslistafter() {
        return repeatadslistafter;
    }

    public int getPagination() {
        return pagination;
    }
}
