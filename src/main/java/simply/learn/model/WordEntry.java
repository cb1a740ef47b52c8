package simply.learn.model;

/**
 * One word of a phrase: the word in the course language, its romanization (null when the
 * language has none) and its gloss in the user's language.
 */
public class WordEntry {
    private final String word;
    private final String transcript;
    private final String translation;

    public WordEntry(String word, String transcript, String translation) {
        this.word = word;
        this.transcript = transcript;
        this.translation = translation;
    }

    public String getWord() {
        return word;
    }

    public String getTranscript() {
        return transcript;
    }

    /**
     * Returns the gloss in the user's language. Phrase.getNote joins these.
     */
    public String getEnglish() {
        return translation;
    }
}
