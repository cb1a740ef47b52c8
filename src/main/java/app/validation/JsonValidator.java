package app.validation;

import org.json.JSONObject;

import java.util.List;

public final class JsonValidator {
    public static final JsonValidator INSTANCE = new JsonValidator();

    /** True when the text is a JSON object that meets every rule; empty or broken text never matches. */
    public final boolean matches(String json, List<SizeRule> rules) {
        if (json == null || json.isEmpty()) {
            return false;
        }
        // A top-level array throws and ends up false; an empty rule list accepts any object, even
        // {}.
        try {
            JSONObject object = new JSONObject(json);
            for (SizeRule rule : rules) {
                // A missing key gives null, which no type accepts.
                if (!rule.type.isInstance(object.opt(rule.key))) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
