// Stand-in for the Firebase Realtime Database (com.google.firebase.database): the content server's
// JSON tree, read from <content folder>/database.json (the folder is the system property
// "simply.learn.content", default "stubs/content" under the working folder). "${content}" in a text
// value of the file becomes the folder's URL, so download URLs point at files on this machine.
// Writes change the tree held in memory; listeners are answered once, on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Map<String, Object> root = new LinkedHashMap<>();
    Exception loadError;

    private FirebaseDatabase() {
        File folder = contentFolder();
        try {
            String text = new String(Files.readAllBytes(new File(folder, "database.json").toPath()), StandardCharsets.UTF_8);
            text = text.replace("${content}", folder.getAbsoluteFile().toURI().toString().replaceAll("/$", ""));
            root.putAll((Map<String, Object>) toJava(new JSONObject(text)));
        } catch (Exception e) {
            loadError = e;
        }
    }

    /** The folder the content server serves its tree and files from. */
    public static File contentFolder() {
        return new File(System.getProperty("simply.learn.content", "stubs/content"));
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.split(path));
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /**
     * Writes stay in this in-memory tree and are lost when the process ends, unlike Firebase,
     * which sends them to the server.
     */
    synchronized void write(List<String> path, Object value) {
        Map<String, Object> node = root;
        for (int i = 0; i < path.size() - 1; i++) {
            Object next = node.get(path.get(i));
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                node.put(path.get(i), next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(path.get(path.size() - 1));
        } else {
            node.put(path.get(path.size() - 1), value);
        }
    }

    void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static Object toJava(Object json) throws org.json.JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(toJava(((JSONArray) json).get(i)));
            return list;
        }
        if (json instanceof Integer) return ((Integer) json).longValue();
        return json == JSONObject.NULL ? null : json;
    }
}
