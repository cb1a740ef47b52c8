package simply.learn.data.realm;

import io.realm.RealmObject;

import java.util.Date;

import simply.learn.model.Quality;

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
	//the last time an item was reviewed; the epoch until it is
	private Date lastReviewed = new Date(0);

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
	 * The index and label can be read but have no setters here.
	 */
	public String getLabel() {
		return readLabel();
	}

	public int getScore() {
		return readScore();
	}

	public void setScore(int score) {
		this.score = score;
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

	/**
	 * Due once its interval in days has passed since the last review; a card never reviewed is due.
	 */
	public boolean isDue(Date now) {
		Date last = getLastReviewed();
		return last == null || last.getTime() + getInterval() * 24 * 60 * 60 * 1000L <= now.getTime();
	}

	/**
	 * Schedules the next review after an answer of the given quality (SM-2): the quality's factor moves the ease
	 * (not below 1.3); a bad answer resets the streak and makes the card due again at once, otherwise the interval
	 * grows from 1 to 6 days and then by the ease.
	 */
	public void review(Quality quality, Date now) {
		setEaseFactor(Math.max(1.3f, getEaseFactor() + quality.getFactor()));
		if (quality == Quality.BAD_QUALITY) {
			setStreak(0);
			setInterval(0);
		} else {
			setStreak(getStreak() + 1);
			setInterval(getStreak() == 1 ? 1 : getStreak() == 2 ? 6 : Math.round(getInterval() * getEaseFactor()));
		}
		setRepeatCount(getRepeatCount() + 1);
		setReviewed(true);
		setLastReviewed(now);
	}

}
