package simply.learn.model;

import android.app.Activity;

import java.util.List;

import io.realm.Realm;
import simply.learn.data.realm.LocalizedLanguage;
import simply.learn.data.realm.StudyProgress;

/**
 * One phrase of the course as the screens use it: its text in the user's language (text), in the
 * course language (translationText) and romanized (transcriptText), its sound file, its words,
 * and the study state mirrored from its StudyProgress, which the persisting setters write back.
 */
public class Phrase {
    /**
     * The persisting setters write into this object inside Realm transactions.
     */
    private final StudyProgress progress;
    private LocalizedLanguage language;
    private LocalizedLanguage translation;
    private LocalizedLanguage romanization;
    private String soundName;
    private String text;
    private String translationText;
    private String transcriptText;
    private Quality quality;
    private boolean reviewed;
    private boolean favorited;
    private int index;
    private int repeatCount;
    private int viewCount;
    private List<WordEntry> words;

    public Phrase(StudyProgress progress, LocalizedLanguage language, LocalizedLanguage translation) {
        this.progress = progress;
        this.language = language;
        this.translation = translation;
    }

    public StudyProgress getStudyProgress() {
        return progress;
    }

    /**
     * The index serves as the id and also places the phrase in its category.
     */
    public int getId() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** Null when the index lies in no category. */
    public Category getCategory() {
        // Index 1250 gives id 12, ENTERTAINMENT. Index 1300 gives 13, which matches no category,
        // so the result is null.
        return CategoryCatalog.findCategory(index / Category.PHRASES_PER_CATEGORY);
    }

    /**
     * A phrase with no category is never locked.
     */
    public boolean isLocked(Activity activity) {
        Category category = getCategory();
        return category != null && category.isLocked(activity);
    }

    /** The sound file name, e.g. "a0001.mp3". */
    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    /** The phrase in the user's language. */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The translation fills text, the user's language, and replaces any value set through setText.
     */
    public void setTranslation(LocalizedLanguage translation) {
        this.translation = translation;
        text = translation.getDisplayName();
    }

    /** The phrase in the course language. */
    public String getTranslationText() {
        return translationText;
    }

    public void setTranslationText(String translationText) {
        this.translationText = translationText;
    }

    /**
     * The language fills translationText, the course language, and replaces any value set through
     * setTranslationText.
     */
    public void setLanguage(LocalizedLanguage language) {
        this.language = language;
        translationText = language.getDisplayName();
    }

    /** The romanized phrase; null when the course language has no romanization. */
    public String getTranscriptText() {
        return transcriptText;
    }

    public void setTranscriptText(String transcriptText) {
        this.transcriptText = transcriptText;
    }

    public void setRomanization(LocalizedLanguage romanization) {
        this.romanization = romanization;
        transcriptText = romanization.getDisplayName();
    }

    public List<WordEntry> getWords() {
        return words;
    }

    public void setWords(List<WordEntry> words) {
        this.words = words;
    }

    /** The word-by-word glosses, or null when the phrase has no words. */
    public String getNote() {
        if (words == null || words.isEmpty()) {
            return null;
        }
        StringBuilder note = new StringBuilder();
        for (WordEntry word : words) {
            // The separator goes only between glosses, giving "hello, friend". A null gloss
            // appends "null".
            note.append(note.length() == 0 ? "" : ", ").append(word.getEnglish());
        }
        return note.toString();
    }

    public void setQuality(Quality quality) {
        this.quality = quality;
    }

    public boolean isReviewed() {
        return reviewed;
    }

    public void setReviewed(boolean reviewed) {
        this.reviewed = reviewed;
    }

    public boolean isFavorite() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /** Views in this session; a phrase reviewed before counts once. */
    public int getViewCount() {
        // A phrase reviewed earlier shows 1 before any view in this session.
        return Math.max(viewCount, reviewed ? 1 : 0);
    }

    /** Counts a view and stores the phrase as reviewed. */
    public void markViewed(Realm realm) {
        // Starts from getViewCount, so a phrase reviewed earlier goes from 1 to 2 on its first
        // view here.
        viewCount = getViewCount() + 1;
        // The store is written only on the first review, not on every view.
        if (!reviewed) {
            reviewed = true;
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    progress.setReviewed(true);
                }
            });
        }
    }

    public void setFavorite(final boolean favorite, Realm realm) {
        favorited = favorite;
        // The field changes first. executeTransaction runs the write before returning.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                progress.setFavorited(favorite);
            }
        });
    }

    /** A correct answer adds one to the stored score, the count of correct answers. */
    public void saveAnswer(Realm realm, boolean wrong) {
        // A wrong answer leaves the score and quality unchanged.
        if (wrong) {
            return;
        }
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                progress.setScore(progress.getScore() + 1);
            }
        });
        // Read after the transaction, so the quality reflects the new score.
        quality = Quality.fromValue(progress.getScore());
    }
}
