package simply.learn.logic.realm;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

import simply.learn.data.realm.LanguageStats;
import simply.learn.logic.backup.QuizBackup;
import simply.learn.model.Category;
import simply.learn.model.CategoryCatalog;

/**
 * Reads and writes per-category correct-answer totals stored as LanguageStats rows in the given
 * Realm.
 */
public class CategoryStats {
    private Realm realm;

    public CategoryStats(Realm realm) {
        this.realm = realm;
    }

    public Map<Category, Integer> getCorrectAnswerCounts() {
        Map<Category, Integer> answerCounts = new HashMap<>();
        for(Category category : CategoryCatalog.getCategories()){
            // LanguageStats keeps a quiz result's category in wordCount and its correct answers in lessonCount
            // (as QuizBackup reads them); the score of a category is its best result.
            Number answerTotal = realm.where(LanguageStats.class)
                    .equalTo("wordCount", Integer.valueOf(category.getId()))
                    .findAll()
                    .max("lessonCount");
            // A category with no rows yields a null aggregate, which is counted as zero.
            answerCounts.put(category, answerTotal == null ? 0 : answerTotal.intValue());
        }
        return answerCounts;
    }

    public void recordResult(QuizBackup quiz) {
        Category category = quiz.getCategory();
        int correctAnswers = quiz.getCorrectCount();
        DateTime date = quiz.getLastAttempt();
        writeCategoryResult(category, correctAnswers, date);
    }

    /**
     * Records the result with the time of the call.
     */
    public void recordCategoryResult(Category category, int correctAnswers) {
        recordCategoryResultAt(category, correctAnswers, DateTime.now());
    }

    public void recordCategoryResultAt(Category category, int correctAnswers, DateTime date) {
        writeCategoryResult(category, correctAnswers, date);
    }

    /**
     * Each call inserts a new LanguageStats row inside a transaction and never updates an existing
     * one.
     */
    private void writeCategoryResult(final Category category, final int correctAnswers, final DateTime date) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                LanguageStats stats = realm.createObject(LanguageStats.class);
                if(stats != null) {
                    stats.setWordCount(category.getId());
                    stats.setLessonCount(correctAnswers);
                    stats.setLastStudied(date.toDate());
                }
            }
        });
    }
}
