/*
 * Tests QuizHandler against a Robolectric activity and the default Realm. Each handler gets a
 * fresh CompositeTracker, a CategoryStats over the same Realm, and the shared PhraseRepository.
 * Results leave a handler only through the anonymous listener: message dialogs are appended to
 * results, and a quiz-master unlock sets rewardShown. Both are fields, so every handler built
 * within one test writes into them. The assertions therefore index messages in the order the
 * quizzes finished.
 */
package simply.learn.logic;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.realm.Realm;
import simply.learn.logic.analytics.AnalyticsTracker;
import simply.learn.logic.analytics.CompositeTracker;
import simply.learn.logic.analytics.TrackerProvider;
import simply.learn.logic.realm.CategoryStats;
import simply.learn.model.Category;
import simply.learn.model.Phrase;
import simply.learn.model.PhraseRepository;
import simply.learn.view.QuizResultListener;
import simply.learn.view.QuizStudyJobsTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Quiz rules: choices of small categories, praise lines, best score per category, the quiz-master condition. */
@RunWith(RobolectricTestRunner.class)
public class QuizRulesTest {

    private Activity activity;
    private Realm realm;
    private final List<String> results = new ArrayList<>();
    private boolean rewardShown;

    private final QuizResultListener listener = new QuizResultListener() {
        public void freezeAnswers() { }
        public void showSummary() { }
        public void shareResult() { }
        public void showMessageDialog(String message) { results.add(message); }
        public boolean unlockQuizMaster() { rewardShown = true; return true; }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Realm.init(activity);
        realm = Realm.getDefaultInstance();
        PhraseRepository.getPhrases().clear();
    }

    private static void addPhrase(Category category, int number, String text) {
        QuizStudyJobsTest.addPhrase(category, number).setText(text);
    }

    private QuizHandler quiz(Category category, int questions) {
        final AnalyticsTracker tracker = new CompositeTracker(activity);
        TrackerProvider provider = new TrackerProvider() {
            public AnalyticsTracker getTracker() { return tracker; }
        };
        return new QuizHandler(activity, listener, provider, new CategoryStats(realm), realm, category, questions,
                PhraseRepository.getInstance());
    }

    @Test
    public void smallCategoryOffersEachTextOnceWithTheQuestionAmongTheCountedChoices() {
        addPhrase(Category.GREETINGS, 0, "hello");
        addPhrase(Category.GREETINGS, 1, "thanks");
        // This is a distinct String object with the same text as phrase 1, so de-duplication has
        // to compare text content, not references.
        addPhrase(Category.GREETINGS, 2, new String("thanks"));
        addPhrase(Category.GREETINGS, 3, "yes");
        // Thirty fresh handlers are checked, so the rules must hold for each load and not just for
        // a single outcome.
        for (int round = 0; round < 30; round++) {
            QuizHandler handler = quiz(Category.GREETINGS, 1);
            handler.loadNextQuestion();
            List<Phrase> options = handler.getOptions();
            Set<String> texts = new HashSet<>();
            for (Phrase option : options) {
                texts.add(option.getText());
            }
            // Four phrases carry three distinct texts, so the choices shrink to three: one per
            // text, with no second thanks.
            assertEquals(3, options.size());
            assertEquals(3, texts.size());
            assertEquals(options.size(), QuizHandler.getChoiceCount());
            assertTrue(options.contains(handler.getQuestion()));
        }
    }

    @Test
    public void resultCarriesThePraiseLineOfItsScore() {
        for (int i = 0; i < 5; i++) {
            QuizStudyJobsTest.addPhrase(Category.BASICS, i);
        }
        int[] corrects = {2, 3, 5};
        for (int correct : corrects) {
            QuizHandler handler = quiz(Category.BASICS, 5);
            for (int i = 0; i < 5; i++) {
                handler.loadNextQuestion();
                // For correct = 3, questions 0 to 2 are answered correctly and questions 3 and 4
                // wrongly. Each answer call returns true only for the fifth answer, which ends the
                // quiz.
                boolean last = i < correct ? handler.answerCorrectly() : handler.answerWrong();
                assertEquals(i == 4, last);
            }
            assertTrue(handler.isFinished());
        }
        String notBad = activity.getString(simply.learn.kannada.R.string.notBad);
        String congrats = activity.getString(simply.learn.kannada.R.string.congrats);
        // results holds one message per finished quiz, in order. A score of 2 of 5 earns no
        // praise, and 3 of 5 begins with notBad. A score of 5 of 5 begins with congrats and ends
        // with the quizResult format filled with 5 and 5.
        assertFalse(results.get(0).contains(notBad) || results.get(0).contains(congrats));
        assertTrue(results.get(1).startsWith(notBad));
        assertTrue(results.get(2).startsWith(congrats));
        assertTrue(results.get(2).endsWith(String.format(activity.getString(simply.learn.kannada.R.string.quizResult), 5, 5)));
    }

    @Test
    public void perfectScoreGivesTheBadgeOnlyWithThreeMasteredCategories() {
        CategoryStats stats = new CategoryStats(realm);
        // Recording 10 and then 4 for the same category keeps the best, 10, as the next assertion
        // shows.
        stats.recordCategoryResult(Category.GREETINGS, 10);
        stats.recordCategoryResult(Category.GREETINGS, 4);
        stats.recordCategoryResult(Category.BASICS, 10);
        assertEquals(Integer.valueOf(10), stats.getCorrectAnswerCounts().get(Category.GREETINGS));
        addPhrase(Category.NUMBERS, 0, "one");

        QuizHandler first = quiz(Category.NUMBERS, 1);
        first.loadNextQuestion();
        first.answerCorrectly();
        // With two categories at 10, a perfect one-question NUMBERS quiz still ends with the
        // normal message and no unlock.
        assertFalse(rewardShown);
        assertEquals(1, results.size());

        stats.recordCategoryResult(Category.FOOD, 10);
        QuizHandler second = quiz(Category.NUMBERS, 1);
        second.loadNextQuestion();
        second.answerCorrectly();
        // Once FOOD also has 10, three categories are at 10 and the same perfect quiz unlocks the
        // quiz master. results stays at 1, so this finish adds no message dialog.
        assertTrue(rewardShown);
        assertEquals(1, results.size());
    }
}
