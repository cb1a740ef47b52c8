package simply.learn.logic.realm;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.b_2;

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
            Number answerTotal = realm.where(LanguageStats.class)
                    .a("category", Integer.valueOf(category.getId()))
                    .a()
                    .a("numCorrectAnswers");
            // A category with no rows yields a null aggregate, which is counted as zero.
            answerCounts.put(category, answerTotal == null ? 0 : answerTotal.intValue());
        }
        return answerCounts;
    }

    public void recordResult(QuizBackup quiz) {
        Category category = quiz.getCategory();
        int correctAnswers = quiz.getCorrectCount();
        b_2 date = quiz.getLastAttempt();
        writeCategoryResult(category, correctAnswers, date);
    }

    /**
     * Records the result with the time from b_2.a() at the moment of the call.
     */
    public void recordCategoryResult(Category category, int correctAnswers) {
        recordCategoryResultAt(category, correctAnswers, b_2.a());
    }

    public void recordCategoryResultAt(Category category, int correctAnswers, b_2 date) {
        writeCategoryResult(category, correctAnswers, date);
    }

    /**
     * Each call inserts a new LanguageStats row inside a transaction and never updates an existing
     * one, so totals grow by summing rows.
     */
    private void writeCategoryResult(final Category category, final int correctAnswers, final b_2 date) {
        realm.a(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                LanguageStats stats = realm.createObject(LanguageStats.class);
                if(stats != null) {
                    stats.setCategory(category.getId());
                    stats.setNumCorrectAnswers(correctAnswers);
                    stats.setTimestamp(date.i());
                }
            }
        });
    }
}
