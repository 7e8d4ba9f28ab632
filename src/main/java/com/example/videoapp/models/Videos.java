/*
 * Holds one page of search results and the token naming the following page, which callers may
 * overwrite through the setter.
 */
package com.example.videoapp.models;

import java.util.List;

/**
 * A page of the YouTube search response.
 */
public class Videos {
    private List<Item> items;
    private String nextPageToken;

    public List<Item> getItems() {
        return items;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }
}
