// Stand-in for the Firebase Realtime Database (com.google.firebase.database): a path in the tree
// of FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) keys.add(key);
        }
        return keys;
    }

    public DatabaseReference child(String childPath) {
        List<String> keys = new ArrayList<>(path);
        keys.addAll(split(childPath));
        return new DatabaseReference(database, keys);
    }

    public void setValue(Object value) {
        // Applied at once with nothing returned, while Firebase's setValue returns a Task that
        // completes after the server has taken the write.
        database.write(path, value);
    }

    /** Answered once with the value now stored. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        database.post(new Runnable() {
            @Override
            public void run() {
                if (database.loadError != null) {
                    listener.onCancelled(new DatabaseError(database.loadError));
                } else {
                    listener.onDataChange(new DataSnapshot(database.read(path)));
                }
            }
        });
    }
}
