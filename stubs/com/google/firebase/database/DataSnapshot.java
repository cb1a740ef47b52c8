// Stand-in for the Firebase Realtime Database (com.google.firebase.database): the value read at a
// path (maps for nodes, Long for whole numbers, as Firebase gives them).
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : DatabaseReference.split(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }

    public Object getValue() {
        return value;
    }

    /** For the whole-number types. */
    public <T> T getValue(Class<T> type) {
        Object converted = value;
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == Integer.class) converted = n.intValue();
            else if (type == Long.class) converted = n.longValue();
        }
        // Other classes are only cast, unlike Firebase, which maps nodes onto objects.
        return type.cast(converted);
    }
}
