package com.google.firebase.database;

import java.util.List;

/**
 * Stand-in for Firebase's DatabaseReference: a query over all the children of its path.
 */
public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null, Integer.MAX_VALUE);
    }
}
