package simply.learn.logic.backup;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import io.realm.Realm;

import java.util.List;
import java.util.Map;

import simply.learn.data.realm.StudyProgress;
import simply.learn.logic.realm.CategoryStats;
import simply.learn.model.ContentModel;
import simply.learn.model.Phrase;

/**
 * Base class for migration from old data model to realm
 */
public abstract class BaseMigrator {

    /**
     * Realm instance
     */
    protected Realm realm;

    /**
     * Current application context
     */
    protected Context context;

    /**
     * Updater for synchronizing study progress and phrase object
     */
    protected ContentModel updater;

    /**
     * Listener which receives the migrated quiz backups
     */
    protected CategoryStats listener;

    protected BaseMigrator(Realm realm, Context context, ContentModel updater,CategoryStats listener) {
        this.realm = realm;
        this.context = context;
        this.updater = updater;
        this.listener = listener;
    }

    /**
     * Replaces the realm instance and the listener used by the migration process
     * @param realm Instance of Realm
     * @param listener Instance of {@link CategoryStats}
     */
    public void resetRealm(@NonNull Realm realm, CategoryStats listener){
        // Only the realm and listener change; the context and updater set at construction stay in
        // use.
        this.realm = realm;
        this.listener = listener;
    }

    /**
     * Migrates old quiz backups into the current database
     * @param quizBackups List of Backups with the past quiz Data
     */
    public void migrateQuizzes(List<QuizBackup> quizBackups) {


        // Each backup is handed to the listener in list order; an empty list records nothing.
        for (QuizBackup quizBackup : quizBackups) {
            listener.recordResult(quizBackup);
        }
    }

    /**
     * Copies the backed up user data onto the matching phrases and their study progress
     * @param samplePhrases Phrases to update
     * @param soundFileBackups Backups keyed by the label of the study progress
     */
    public void applySoundBackups(List<Phrase> samplePhrases, Map<String, SoundFileBackup> soundFileBackups) {
        // The phrase and backup lists are matched by study progress label, so a phrase whose label
        // has no entry keeps its current values.
        for (int i = 0; i < samplePhrases.size(); i++) {
            //we want to modify if there is user data

            final Phrase samplePhrase = samplePhrases.get(i);
            final StudyProgress progress = samplePhrase.getStudyProgress();
            // A phrase without a study progress fails here; every phrase is expected to have one.
            final SoundFileBackup soundFileBackup = soundFileBackups.get(progress.getLabel());
            if (soundFileBackup != null && soundFileBackup.hasUserData()) { //migrate
                // These phrase setters run outside the transaction, so only the study progress
                // changes below are written inside it.
                samplePhrase.setRepeatCount(soundFileBackup.getScore());
                samplePhrase.setFavorited(soundFileBackup.getUnlocked());
                samplePhrase.setReviewed(soundFileBackup.getDownloaded());

                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        //copy the backed up data onto the study progress
                        progress.setRepeatCount(soundFileBackup.getScore());
                        progress.setStreak(soundFileBackup.getProgress());
                        progress.setEaseFactor(soundFileBackup.getRating());
                        progress.setInterval(soundFileBackup.getPlayCount());
                        progress.setLastReviewed(soundFileBackup.getLastPlayed().toDate());
                        progress.setFavorited(soundFileBackup.getUnlocked());

                        progress.setReviewed(soundFileBackup.getDownloaded());
                    }
                });
                // Runs after the transaction so the updater sees the progress values just written.
                updater.update(progress, samplePhrase);



            }
        }
    }

    /**
     * Backups Sound, if the data is different to the default SoundFile
     * @param backupMap HashMap in which the Data should be backupped
     * @param fileId Name of the sound File / Useful as a Key
     * @param unlocked True, if the object is unlocked
     * @param rating Rating of the sound file
     * @param playCount Number of repetitions / Plays played
     * @param progress Learning progress of the sound file
     * @param lastPlayed Date of the last play from a sound file
     * @param downloaded True, if the sound file is downloaded
     * @param score Score of the sound file
     */
    protected void backupSound(Map<String, SoundFileBackup> backupMap, String fileId, boolean unlocked, float rating, int playCount, int progress, org.joda.time.DateTime lastPlayed,boolean downloaded,int score) {
        // The backup is built first so hasUserData decides whether this file is worth storing;
        // default entries are dropped and never reach the map.
        SoundFileBackup soundFileBackup = new SoundFileBackup(unlocked, rating, playCount, progress, lastPlayed,downloaded,score);
        if (soundFileBackup.hasUserData()) {
            // A second call with the same file id replaces the earlier backup.
            backupMap.put(fileId, soundFileBackup);
            Log.i(getClass().getSimpleName(), "SoundFileId " + fileId + " was put in backup map");
        }
    }
    /**
     * Performs the whole migration; subclasses decide which steps run and in what order.
     */
    public abstract void migrate();

    /**
     * Sound backups read from the stored data
     * @return A map of sound file backups keyed by the sound file id
     */
    public abstract Map<String, SoundFileBackup> readSoundBackups();

    /**
     * Quizzes read from the stored data
     * @return A list of {@link QuizBackup QuizBackups}
     */
    public abstract List<QuizBackup> readQuizBackups();


}
