package app.json;

import com.google.gson.Gson;

/** Turns stored objects into JSON text and back (through Gson). */
public final class JsonHelper {
    public static final Companion Companion = new Companion();
    /**
     * One shared instance; Gson is thread-safe, so concurrent callers can share it.
     */
    private static final JsonHelper SERIALIZER = new JsonHelper();
    private final Gson gson = new Gson();

    public final String serialize(Object data) {
        return gson.toJson(data);
    }

    /** Empty text gives null. */
    public final <T> T deserialize(String json, Class<T> cls) {
        // Malformed text throws JsonSyntaxException rather than returning null.
        return gson.fromJson(json, cls);
    }

    public static final class Companion {
        public final JsonHelper getSerializer() {
            return SERIALIZER;
        }
    }
}
