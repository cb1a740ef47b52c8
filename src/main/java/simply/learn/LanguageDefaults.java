package simply.learn;

/**
 * The course this build teaches when none is stored.
 */
public class LanguageDefaults {

    public static String getDefaultLanguage() {
        // Reads no preference; the answer comes from AppConfig alone.
        return AppConfig.defaultLanguage.getKey();
    }
}
