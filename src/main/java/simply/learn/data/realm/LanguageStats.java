/*
 * Realm-stored study counters: the number of words studied, the number of lessons studied and the
 * time of the last study session. Each public getter and setter delegates to a read or write
 * method that touches the field directly, with no range checks. A null date is stored as given.
 */
package simply.learn.data.realm;

import io.realm.RealmObject;

import java.util.Date;

public class LanguageStats extends RealmObject {

	//the number of cards you have studied
	private int wordCount;

	//the number of lessons you have studied
	private int lessonCount;

	//the date and time you last studied cards
	private Date lastStudied;



	/**
	 * Realm needs a public no-argument constructor to create instances of this class.
	 */
	public LanguageStats() {
	}

	public int getWordCount() {
		return readWordCount();
	}

	public void setWordCount(int wordCount) {
		writeWordCount(wordCount);
	}

	public int getLessonCount() {
		return readLessonCount();
	}

	public void setLessonCount(int lessonCount) {
		writeLessonCount(lessonCount);
	}

	public Date getLastStudied() {
		return readLastStudied();
	}

	public void setLastStudied(Date lastStudied) {
		writeLastStudied(lastStudied);
	}



	public int readWordCount() {
		return wordCount;
	}

	public int readLessonCount() {
		return lessonCount;
	}

	public Date readLastStudied() {
		return lastStudied;
	}


	public void writeWordCount(int wordCount) {
		this.wordCount = wordCount;
	}

	public void writeLessonCount(int lessonCount) {
		this.lessonCount = lessonCount;
	}

	public void writeLastStudied(Date lastStudied) {
		this.lastStudied = lastStudied;
	}

}
