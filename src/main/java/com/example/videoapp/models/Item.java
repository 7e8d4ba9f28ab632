/*
 * Models one search result as nested Id and Snippet objects. The Id supplies the video id for
 * playback, and the Snippet supplies the title and default thumbnail URL for a list row.
 */
package com.example.videoapp.models;

import java.util.Map;

/**
 * One YouTube search result.
 */
public class Item {
    private Id id;
    private Snippet snippet;

    public Id getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }

    public static class Id {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }

    public static class Snippet {
        private String title;
        private Map<String, Thumbnail> thumbnails;

        public String getTitle() {
            return title;
        }

        /**
         * Reads only the thumbnail keyed "default". A null map, a missing key or a missing entry
         * ends in a NullPointerException here.
         */
        public String getThumbnailUrl() {
            return thumbnails.get("default").url;
        }
    }

    private static class Thumbnail {
        private String url;
    }
}
