package simply.learn.model;

import java.util.LinkedHashMap;
import java.util.Map;

import simply.learn.data.realm.StudyProgress;

/**
 * The phrases built from one course database, by their study progress; keeps a phrase in step
 * when its progress is changed.
 */
public class ContentModel {
    private final Map<StudyProgress, Phrase> phrases = new LinkedHashMap<>();

    public void addPhrase(StudyProgress progress, Phrase phrase) {
        phrases.put(progress, phrase);
    }

    /**
     * Copies the stored score, reviewed and favourite flags and repeat count onto the phrase, then
     * maps it. An equal progress key replaces the earlier phrase.
     */
    public void update(StudyProgress progress, Phrase phrase) {
        phrase.setQuality(Quality.fromValue(progress.getScore()));
        phrase.setReviewed(progress.isReviewed());
        phrase.setFavorited(progress.isFavorited());
        phrase.setRepeatCount(progress.getRepeatCount());
        phrases.put(progress, phrase);
    }
}
