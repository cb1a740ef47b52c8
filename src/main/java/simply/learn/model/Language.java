package simply.learn.model;

import java.util.Locale;

/**
 * The cultures the app knows: each with its key (also its code, its course file stem and the code
 * of its rows in the course database), its locale and its script traits. ROMAN is no course: it
 * holds the romanization rows of a course whose script is not Latin.
 */
public enum Language {
    /**
     * The underscore keys cannot build a locale from the key alone, so they carry their country
     * locale. UNIVERSAL and ROMAN use English.
     */
    UNIVERSAL("universal", Locale.ENGLISH),
    GERMAN("de"), THAI("th", Script.UNSPACED), CHINESE("zh", Script.UNSPACED), SPANISH("es"),
    JAPANESE("ja", Script.UNSPACED), KOREAN("ko", Script.NON_LATIN), BURMESE("my", Script.UNSPACED),
    ENGLISH("en"), RUSSIAN("ru", Script.NON_LATIN), KHMER("km", Script.UNSPACED), TURKISH("tr"),
    VIETNAMESE("vi"), FRENCH("fr"), TAGALOG("tl"), ITALIAN("it"), PORTUGUESE("pt"),
    BRAZILIAN_PORTUGUESE("pt_br", new Locale("pt", "BR")), INDONESIAN("id"), DUTCH("nl"), SWEDISH("sv"),
    HINDI("hi", Script.NON_LATIN), ARABIC("ar", Script.NON_LATIN), NORWEGIAN("no"), POLISH("pl"),
    GREEK("el", Script.NON_LATIN), MALAY("ms"), TAMIL("ta", Script.NON_LATIN), BENGALI("bn", Script.NON_LATIN),
    PUNJABI("pa", Script.NON_LATIN), URDU("ur", Script.NON_LATIN), CZECH("cs"), BULGARIAN("bg", Script.NON_LATIN),
    DANISH("da"), HUNGARIAN("hu"), HEBREW("he", Script.NON_LATIN), CANTONESE("yue", Script.UNSPACED),
    FINNISH("fi"), SLOVAK("sk"), FARSI("fa", Script.NON_LATIN), CROATIAN("hr"), AFRIKAANS("af"), SWAHILI("sw"),
    UKRAINIAN("uk", Script.NON_LATIN), MONGOLIAN("mn", Script.NON_LATIN), SPANISH_SPAIN("es_es", new Locale("es", "ES")),
    ROMANIAN("ro"), SERBIAN("sr", Script.NON_LATIN), LITHUANIAN("lt"), KANNADA("kn", Script.NON_LATIN),
    NEPALI("ne", Script.NON_LATIN), HOKKIEN("nan", Script.UNSPACED), LAO("lo", Script.UNSPACED), ESTONIAN("et"),
    ROMAN("roman", Locale.ENGLISH, Script.LATIN, false);

    /**
     * LATIN means no romanization rows. NON_LATIN and UNSPACED both have romanization, and
     * UNSPACED also strips spaces.
     */
    private enum Script { LATIN, NON_LATIN, UNSPACED }

    private final String key;
    private final Locale locale;
    private final Script script;
    private final boolean available;

    /**
     * The locale is built from the key, the script is Latin, and the language is available.
     */
    Language(String key) {
        this(key, new Locale(key), Script.LATIN, true);
    }

    Language(String key, Script script) {
        this(key, new Locale(key), script, true);
    }

    Language(String key, Locale locale) {
        this(key, locale, Script.LATIN, true);
    }

    Language(String key, Locale locale, Script script, boolean available) {
        this.key = key;
        this.locale = locale;
        this.script = script;
        this.available = available;
    }

    public String getKey() {
        return key;
    }

    /** The same value as the key: icons are named icon_/flag_ + code, the course file code + ".realm". */
    public String getCode() {
        return key;
    }

    /** The code of this language's rows in the course database. */
    public String getLangCode() {
        return key;
    }

    /** e.g. "kannada": the font folder and the app flavour. */
    public String getLongName() {
        // BRAZILIAN_PORTUGUESE gives "brazilianportuguese". Locale.US keeps lowercasing the same
        // on a device set to Turkish, where "I" would become a dotless i.
        return name().toLowerCase(Locale.US).replace("_", "");
    }

    public String getPackageName() {
        return "simply.learn." + getLongName();
    }

    public Locale getLocale() {
        return locale;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean stripsSpaces() {
        return script == Script.UNSPACED;
    }

    /**
     * Any non-Latin script has romanization, unspaced ones included.
     */
    public boolean hasRomanization() {
        return hasSecondaryLanguage();
    }

    public boolean hasSecondaryLanguage() {
        return script != Script.LATIN;
    }

    /** The language of the romanization rows. */
    public Language getSecondaryLanguage() {
        // Null for a Latin-script language.
        return hasSecondaryLanguage() ? ROMAN : null;
    }

    /** No course here has rows of a male speaker's variant. */
    public boolean hasAlternateLanguage() {
        return getAlternateLanguage() != null;
    }

    public Language getAlternateLanguage() {
        return null;
    }

    /** Word-by-word glosses of a course are written in English. */
    public boolean hasTranslationFor(Language course) {
        // Only ENGLISH has glosses, and never for the English course itself.
        return this == ENGLISH && course != ENGLISH;
    }

    /** True when this (the user's) language has the word-by-word glosses of the given course. */
    public boolean matches(Language course) {
        return hasTranslationFor(course);
    }

    /**
     * Only the Korean and Japanese courses show the fan track.
     */
    public boolean isFanEnabled() {
        return this == KOREAN || this == JAPANESE;
    }
}
