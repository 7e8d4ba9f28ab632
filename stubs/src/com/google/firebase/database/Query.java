/*
 * Read failures get an empty DatabaseError, where Firebase's carries a code and message.
 */
package com.google.firebase.database;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase's Query: children ordered by key, or by a child's number (children
 * without one first, ties by key), from startAt, at most limitToFirst of them.
 */
public class Query {
    private final FirebaseDatabase mDatabase;
    private final List<String> mPath;
    private final String mOrderByChild;
    private final Double mStartAt;
    private final int mLimit;

    Query(FirebaseDatabase database, List<String> path, String orderByChild, Double startAt, int limit) {
        mDatabase = database;
        mPath = path;
        mOrderByChild = orderByChild;
        mStartAt = startAt;
        mLimit = limit;
    }

    public Query orderByChild(String child) {
        return new Query(mDatabase, mPath, child, mStartAt, mLimit);
    }

    public Query startAt(double value) {
        return new Query(mDatabase, mPath, mOrderByChild, value, mLimit);
    }

    /**
     * No check that limit is positive, where Firebase throws IllegalArgumentException.
     */
    public Query limitToFirst(int limit) {
        return new Query(mDatabase, mPath, mOrderByChild, mStartAt, limit);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        mDatabase.answer(() -> {
            JsonElement node;
            try {
                node = select(mDatabase.read(mPath));
            } catch (IOException | RuntimeException e) {
                Log.e("FirebaseDatabase", "cannot read " + mPath, e);
                listener.onCancelled(new DatabaseError());
                return;
            }
            listener.onDataChange(new DataSnapshot(node));
        });
    }

    private JsonElement select(JsonElement node) {
        if (node == null || !node.isJsonObject()) {
            return node;
        }
        List<Map.Entry<String, JsonElement>> children = new ArrayList<>(node.getAsJsonObject().entrySet());
        children.sort(Comparator.comparing(this::orderValue, Comparator.nullsFirst(Comparator.<Double>naturalOrder()))
                .thenComparing(Map.Entry::getKey));
        JsonObject selected = new JsonObject();
        for (Map.Entry<String, JsonElement> child : children) {
            Double value = orderValue(child);
            // Strings and objects count as missing here, so they sort first and fail startAt;
            // Firebase places them after numbers.
            if (selected.size() < mLimit && (mStartAt == null || (value != null && value >= mStartAt))) {
                selected.add(child.getKey(), child.getValue());
            }
        }
        return selected;
    }

    private Double orderValue(Map.Entry<String, JsonElement> child) {
        if (mOrderByChild == null || !child.getValue().isJsonObject()) {
            return null;
        }
        JsonElement value = child.getValue().getAsJsonObject().get(mOrderByChild);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber() ? value.getAsDouble() : null;
    }
}
