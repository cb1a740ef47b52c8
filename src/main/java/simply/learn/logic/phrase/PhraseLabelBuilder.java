package simply.learn.logic.phrase;

import android.content.Context;

import simply.learn.data.realm.StudyProgress;

/**
 * Names a phrase's sound file after its label: "a0001.mp3", or "a0001m.mp3" spoken by the male
 * speaker.
 */
public class PhraseLabelBuilder {
    private final StudyProgress progress;
    private final boolean maleSpeaker;

    public PhraseLabelBuilder(StudyProgress progress, Context context, boolean maleSpeaker) {
        this.progress = progress;
        this.maleSpeaker = maleSpeaker;
    }

    public String build() {
        // The m goes before the extension, so both voices share the label part.
        return progress.getLabel() + (maleSpeaker ? "m" : "") + ".mp3";
    }
}
