// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): the flags are served as a
// JSON object in <content folder>/remote_config.json (the content server's folder, see
// FirebaseDatabase.contentFolder). fetch reads the file, activate puts the last fetched values in
// force; the defaults apply to every flag that is not in force.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, Object> defaults = new HashMap<>();
    private JSONObject fetched = new JSONObject();
    private JSONObject active = new JSONObject();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setDefaults(Map<String, Object> values) {
        defaults.putAll(values);
    }

    public Task<Void> fetch() {
        try {
            File file = new File(FirebaseDatabase.contentFolder(), "remote_config.json");
            fetched = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            return Task.succeeded(null);
        } catch (Exception e) {
            return Task.failed(e);
        }
    }

    public void activate() {
        active = fetched;
    }

    public boolean getBoolean(String key) {
        // Only "true", in any letter case, counts as true here, while Firebase also takes values
        // such as "1" or "yes".
        return Boolean.parseBoolean(String.valueOf(active.has(key) ? active.opt(key) : defaults.get(key)));
    }
}
