package simply.learn.logic.backup;

import simply.learn.logic.DateFormatter;

/**
 * Backup of the user data of a sound file
 */
public class SoundFileBackup {

    /**
     * Certain phrases/words in the apps can be unlocked and backup is needed to remember this
     */
    private boolean unlocked;

    /**
     * Backup Rating of this phrase
     */
    private float rating;

    /**
     * Number of times this phrase was played
     */
    private int playCount;

    /**
     * Progress of the user learning this phrase
     */
     private int progress;

    /**
     * The last time the user learned this Phrase
     */
    private org.joda.time.DateTime lastPlayed;

    /**
     * True if the sound file was downloaded; restored as the downloaded flag on the phrase and the
     * reviewed flag on the progress.
     */
    private boolean downloaded;

    /**
     * Score the user associated with a sound file
     */
    private int score;

    public SoundFileBackup(boolean unlocked,
                           float rating,
                           int playCount,
                           int progress,
                           org.joda.time.DateTime lastPlayed,
                           boolean downloaded,
                           int score) {
        this.unlocked = unlocked;
        this.rating = rating;
        this.playCount = playCount;
        this.progress = progress;
        this.lastPlayed = lastPlayed;
        this.downloaded = downloaded;
        this.score = score;
    }

    /**
     * Checks if expected User Data is available on this Backup
     * @return Returns true, if Phrase has Data that needs to be recovered
     */
    public boolean hasUserData() {
        if (unlocked) return true;
        // The rating default is compared exactly as a float, so any stored value other than 2.5
        // counts as user data.
        if (rating != 2.5F) return true;
        if (playCount != 0) return true;
        if (progress != 0) return true;
        // A phrase never played keeps the default date, the epoch.
        if (!"1970-01-01T00:00:00.000Z".equals(DateFormatter.format(lastPlayed))) return true;
        if (downloaded) return  true;
        if(score!=0) return true;

        return false;
    }

    public boolean getDownloaded() {
        return downloaded;
    }

    public boolean getUnlocked() {
        return unlocked;
    }

    public float getRating() {
        return rating;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getProgress() {
        return progress;
    }

    public org.joda.time.DateTime getLastPlayed() {
        return lastPlayed;
    }

    public int getScore() {
        return score;
    }
}
