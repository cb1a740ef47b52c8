/*
 * Maps each model-layer language to the storage details kept for it: a schema version, a sort
 * position and a code string. getRealmFileName and getVersion feed RealmConfigProvider, which
 * names each language's Realm file and sets its schema version from them. fromLanguageKey goes the
 * other way, from a model language back to its constant here.
 */
package simply.learn.data;

public enum Language {
	/**
	 * Arguments are the model language, the schema version (1 for every constant), the sort
	 * position and a code string. Sort positions repeat (BURMESE, ENGLISH and RUSSIAN all use 14),
	 * so ordering by sortOrder alone leaves ties.
	 */
	UNIVERSAL(simply.learn.model.Language.UNIVERSAL, 1, 1,"universal"),
	GERMAN(simply.learn.model.Language.GERMAN, 1, 9,"german"),
	THAI(simply.learn.model.Language.THAI, 1, 23,"thai"),
	CHINESE(simply.learn.model.Language.CHINESE, 1, 10,"chinese"),
	/**
	 * The code strings do not always follow the constant names: SPANISH carries "spanishMex" while
	 * SPANISH_SPAIN carries "spanish".
	 */
	SPANISH(simply.learn.model.Language.SPANISH, 1, 8,"spanishMex"),
	JAPANESE(simply.learn.model.Language.JAPANESE, 1, 15,"japanese"),
    KOREAN(simply.learn.model.Language.KOREAN, 1, 19,"korean"),
	BURMESE(simply.learn.model.Language.BURMESE, 1, 14,"burmese"),
	ENGLISH(simply.learn.model.Language.ENGLISH, 1, 14,"english"),
	RUSSIAN(simply.learn.model.Language.RUSSIAN, 1, 14,"russian"),
	KHMER(simply.learn.model.Language.KHMER, 1, 12,"khmer"),
	TURKISH(simply.learn.model.Language.TURKISH, 1, 13,"turkish"),
	VIETNAMESE(simply.learn.model.Language.VIETNAMESE, 1, 11,"vietnamese"),
	FRENCH(simply.learn.model.Language.FRENCH, 1, 15,"french"),
	TAGALOG(simply.learn.model.Language.TAGALOG, 1, 13,"tagalog"),
    ITALIAN(simply.learn.model.Language.ITALIAN, 1, 5,"italian"),
	PORTUGUESE(simply.learn.model.Language.PORTUGUESE, 1,  4,"portuguese"),
    BRAZILIANPORTUGUESE(simply.learn.model.Language.BRAZILIAN_PORTUGUESE, 1, 5,"brazilianportuguese"),
	INDONESIAN(simply.learn.model.Language.INDONESIAN, 1, 12,"indonesian"),
	DUTCH(simply.learn.model.Language.DUTCH, 1, 5,"dutch"),
	SWEDISH(simply.learn.model.Language.SWEDISH, 1, 7,"swedish"),
    HINDI(simply.learn.model.Language.HINDI, 1, 13,"hindi"),
	ARABIC(simply.learn.model.Language.ARABIC, 1, 9,"arabic"),
    NORWEGIAN(simply.learn.model.Language.NORWEGIAN, 1, 7,"norwegian"),
	POLISH(simply.learn.model.Language.POLISH, 1, 7,"polish"),
    GREEK(simply.learn.model.Language.GREEK, 1, 6,"greek"),
	MALAY(simply.learn.model.Language.MALAY, 1, 9,"malay"),
	TAMIL(simply.learn.model.Language.TAMIL, 1, 5,"tamil"),
	BENGALI(simply.learn.model.Language.BENGALI, 1, 7,"bengali"),
    PUNJABI(simply.learn.model.Language.PUNJABI, 1, 7,"punjabi"),
	URDU(simply.learn.model.Language.URDU, 1, 10,"urdu"),
	CZECH(simply.learn.model.Language.CZECH, 1, 9,"czech"),
	BULGARIAN(simply.learn.model.Language.BULGARIAN, 1, 5,"bulgarian"),
	DANISH(simply.learn.model.Language.DANISH, 1, 5,"danish"),
	HUNGARIAN(simply.learn.model.Language.HUNGARIAN, 1, 8,"hungarian"),
	HEBREW(simply.learn.model.Language.HEBREW, 1, 7,"hebrew"),
	CANTONESE(simply.learn.model.Language.CANTONESE, 1, 11,"cantonese"),
	FINNISH(simply.learn.model.Language.FINNISH, 1, 3,"finnish"),
	SLOVAK(simply.learn.model.Language.SLOVAK, 1, 6,"slovak"),
	FARSI(simply.learn.model.Language.FARSI, 1, 6,"farsi"),
	CROATIAN(simply.learn.model.Language.CROATIAN, 1, 8,"croatian"),
	AFRIKAANS(simply.learn.model.Language.AFRIKAANS, 1, 3,"afrikaans"),
	SWAHILI(simply.learn.model.Language.SWAHILI, 1, 4,"swahili"),
    UKRAINIAN(simply.learn.model.Language.UKRAINIAN, 1, 2,"ukrainian"),
    MONGOLIAN(simply.learn.model.Language.MONGOLIAN, 1, 5,"mongolian"),
	SPANISH_SPAIN(simply.learn.model.Language.SPANISH_SPAIN, 1, 4,"spanish"),
    ROMANIAN(simply.learn.model.Language.ROMANIAN, 1, 2,"romanian"),
	SERBIAN(simply.learn.model.Language.SERBIAN, 1, 6,"serbian"),
	LITHUANIAN(simply.learn.model.Language.LITHUANIAN, 1, 3,"lithuanian"),
	KANNADA(simply.learn.model.Language.KANNADA, 1, 2,"kannada"),
	NEPALI(simply.learn.model.Language.NEPALI, 1, 5,"nepali"),
	HOKKIEN(simply.learn.model.Language.HOKKIEN, 1, 3,"hokkien"),
	LAO(simply.learn.model.Language.LAO, 1, 3,"lao"),
	ESTONIAN(simply.learn.model.Language.ESTONIAN, 1, 4,"estonian");


	private simply.learn.model.Language languageKey;
	/**
	 * RealmConfigProvider passes this value to Realm as the schema version of this language's
	 * file.
	 */
	private long version;
	private long sortOrder;
	private String code;

	Language(simply.learn.model.Language languageKey, long version, long sortOrder, String code) {
		this.languageKey = languageKey;
		this.version = version;
		this.code = code;
		this.sortOrder = sortOrder;
	}

	public simply.learn.model.Language getLanguageKey() {
		return languageKey;
	}

	public long getVersion() {
		return version;
	}

	public long getSortOrder() {
		return sortOrder;
	}

	/**
	 * The file name is built from the model language's getCode() plus ".realm", not from the code
	 * field set in the constructor.
	 */
	public String getRealmFileName() {
		return languageKey.getCode() + ".realm";
	}

	/**
	 * Scans all constants in declaration order and compares keys by identity. It returns the first
	 * match, or null when no constant wraps the given key, which includes a null argument.
	 */
	public static Language fromLanguageKey(simply.learn.model.Language languageKey) {
		for (Language language : Language.values())
			if (language.getLanguageKey() == languageKey)
				return language;
		return null;
	}
}
