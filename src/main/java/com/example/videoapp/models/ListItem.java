package com.example.videoapp.models;

import java.io.Serializable;

/**
 * A video or an ad of the home list, as stored under nail-art/videos and nail-art/ads.
 */
public class ListItem implements Serializable {
    private String type;
    private String title;
    private String imageurl;
    private String actionurl;
    private int position;
    private boolean show;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getActionurl() {
        return actionurl;
    }

    public int getPosition() {
        return position;
    }

    public boolean isShow() {
        return show;
    }
}
