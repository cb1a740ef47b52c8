package app.validation;

/**
 * One rule of a stored JSON object: the key must be present and its value of the given type
 * (numbers as Number).
 */
public final class SizeRule {
    public final String key;
    /**
     * A null type makes every check with this rule fail.
     */
    public final Class<?> type;

    public SizeRule(String key, Class<?> type) {
        this.key = key;
        this.type = type;
    }
}
