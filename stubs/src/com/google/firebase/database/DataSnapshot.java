/*
 * Maps nodes onto classes with Gson rather than Firebase's own bean mapper.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase's DataSnapshot: a node of the JSON tree, mapped onto a class by Gson.
 */
public class DataSnapshot {
    private final JsonElement mNode;

    DataSnapshot(JsonElement node) {
        mNode = node;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (mNode != null && mNode.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : mNode.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(child.getValue()));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        return new Gson().fromJson(mNode, valueType);
    }
}
