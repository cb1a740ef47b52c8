package simply.learn.logic.backup;

import simply.learn.data.realm.LanguageStats;
import simply.learn.model.Category;
import simply.learn.model.CategoryCatalog;

/**
 * Backup of the quiz data stored in a {@link LanguageStats} object,
 * holding the category, the correct answers and the last attempt.
 */
public class QuizBackup {


    /**
     * Category of the quiz
     */
    private Category category;

    /**
     * The number of correct answers
     */
    private int correctCount;

    /**
     * The time of the last attempt
     */
    private org.joda.time.DateTime lastAttempt;

    public QuizBackup(LanguageStats stats) {
        // The category is looked up by the stats word count, and the lesson count is kept as the
        // number of correct answers.
        this.category = CategoryCatalog.findCategory(stats.getWordCount());
        this.correctCount = stats.getLessonCount();
        // Wraps the stored last studied value in a new date object rather than keeping the raw
        // value.
        this.lastAttempt = new org.joda.time.DateTime(stats.getLastStudied());
    }

    public Category getCategory() {
        return category;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public org.joda.time.DateTime getLastAttempt() {
        return lastAttempt;
    }
}
