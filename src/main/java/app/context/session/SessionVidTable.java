package app.context.session;

import java.util.HashMap;

/** Session id to visitor id hash. */
public final class SessionVidTable extends HashMap<String, String> {
}
