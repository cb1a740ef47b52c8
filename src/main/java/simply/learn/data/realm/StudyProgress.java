package simply.learn.data.realm;

import io.realm.RealmObject;

import java.util.Date;

/**
 * Stored per-card study state, holding the score, flags and the values used to schedule repeat
 * reviews.
 */
public class StudyProgress extends RealmObject {

	// Index of the corresponding foreign language word.
	private int index;

	// The term of the corresponding foreign language
	private String label;

	// defines the number of times this card was correctly answered
	private int score;

	// Favorited status of the user
	private boolean favorited;

	// Reviewed status of the user
	private boolean reviewed;

	/**
	 * The repeat count, ease factor, interval and streak together hold the scheduling state and
	 * are written one field at a time.
	 */
	private int repeatCount;
	private float easeFactor;
	//the interval at which the item should appear for the user
	private int interval;
	//the number of times the item has been successfully reviewed
	private int streak;
	//the last time an item was reviewed
	private Date lastReviewed;

	/**
	 * A public no-argument constructor is kept because the database layer creates instances
	 * itself.
	 */
	public StudyProgress() {
	}

	/**
	 * The public getters and setters go through the read and write methods, so field access stays
	 * in one place.
	 */
	public int getIndex() {
		return readIndex();
	}

	/**
	 * The index, label and score can be read but have no setters here.
	 */
	public String getLabel() {
		return readLabel();
	}

	public int getScore() {
		return readScore();
	}

	public boolean isFavorited() {
		return readFavorited();
	}

	public void setFavorited(boolean favorited) {
		writeFavorited(favorited);
	}

	public boolean isReviewed() {
		return readReviewed();
	}

	public void setReviewed(boolean reviewed) {
		writeReviewed(reviewed);
	}

	public int getRepeatCount() {
		return readRepeatCount();
	}

	public void setRepeatCount(int repeatCount) {
		writeRepeatCount(repeatCount);
	}

	public float getEaseFactor() {
		return readEaseFactor();
	}

	public void setEaseFactor(float easeFactor) {
		writeEaseFactor(easeFactor);
	}

	public int getInterval() {
		return readInterval();
	}

	public void setInterval(int interval) {
		writeInterval(interval);
	}

	public int getStreak() {
		return readStreak();
	}

	public void setStreak(int streak) {
		writeStreak(streak);
	}

	public Date getLastReviewed() {
		return readLastReviewed();
	}

	public void setLastReviewed(Date lastReviewed) {
		writeLastReviewed(lastReviewed);
	}

	public int readIndex() {
		return index;
	}

	public String readLabel() {
		return label;
	}

	public int readScore() {
		return score;
	}

	public boolean readFavorited() {
		return favorited;
	}

	public boolean readReviewed() {
		return reviewed;
	}

	public int readRepeatCount() {
		return repeatCount;
	}

	public float readEaseFactor() {
		return easeFactor;
	}

	public int readInterval() {
		return interval;
	}

	public int readStreak() {
		return streak;
	}

	public Date readLastReviewed() {
		return lastReviewed;
	}


	public void writeEaseFactor(float easeFactor) {
		this.easeFactor = easeFactor;
	}

	public void writeRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}

	public void writeLastReviewed(Date lastReviewed) {
		this.lastReviewed = lastReviewed;
	}

	public void writeFavorited(boolean favorited) {
		this.favorited = favorited;
	}

	public void writeInterval(int interval) {
		this.interval = interval;
	}

	public void writeReviewed(boolean reviewed) {
		this.reviewed = reviewed;
	}

	public void writeStreak(int streak) {
		this.streak = streak;
	}

}
