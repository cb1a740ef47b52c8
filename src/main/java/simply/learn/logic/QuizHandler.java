/*
 * Runs one multiple-choice quiz over a category's phrases. loadNextQuestion picks an unasked
 * phrase as the question plus up to four distractor phrases with different text, the view reads
 * them through getQuestion and getOptions, and answerCorrectly or answerWrong records the result.
 * Answered phrase ids accumulate in answeredIds so later picks skip them, and the correct and
 * wrong tallies decide when the quiz ends. On the last answer finishIfComplete reports the score
 * to analytics and progressTracker, then shows a result dialog or the quiz-master unlock.
 * loadNextQuestion must run before the getters or answer methods, which all read questionPhrase.
 */
package simply.learn.logic;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import io.realm.Realm;

import simply.learn.kannada.R;
import simply.learn.logic.analytics.AnalyticsTracker;
import simply.learn.logic.analytics.TrackerProvider;
import simply.learn.logic.util.Logger;
import simply.learn.logic.helper.Emoji;
import simply.learn.logic.realm.CategoryStats;
import simply.learn.model.Category;
import simply.learn.model.Phrase;
import simply.learn.model.PhraseRepository;
import simply.learn.view.QuizResultListener;

public class QuizHandler {

    private final String logTag = "QuizHandler: ";
    /**
     * Static, so it is shared by every QuizHandler; each pickAnswers call overwrites it with the
     * option count of the latest question.
     */
    public static int choiceCount;
    private Activity activity;
    private CategoryStats progressTracker;
    private Realm realm;

    private Category category;
    /**
     * Loaded once in the constructor from the repository; questions are drawn only from this list.
     */
    private List<Phrase> phrases;
    private int correctCount = 0;
    private int wrongCount = 0;
    private Phrase questionPhrase;
    private List<Phrase> choices;
    /**
     * Ids of phrases already answered in this quiz, right or wrong; pickQuestion filters them out.
     */
    private List<Integer> answeredIds;
    /**
     * Set by pickAnswers to the shuffled answer pool; pickQuestion uses a local list of the same
     * name instead.
     */
    private List<Phrase> shuffledPhrases;
    private boolean finished = false;
    private int totalQuestions;

    private PhraseRepository phraseRepository;

    private QuizResultListener quizView;

    private TrackerProvider trackerProvider;

    public QuizHandler(Activity activity, QuizResultListener quizView, TrackerProvider trackerProvider, CategoryStats progressTracker, Realm realm, Category category, int totalQuestions, PhraseRepository phraseRepository) {
        this.activity = activity;
        this.progressTracker = progressTracker;
        this.realm = realm;
        this.category = category;
        this.phrases = phraseRepository.forCategory(category, activity);
        this.totalQuestions = totalQuestions;
        this.phraseRepository = phraseRepository;
        answeredIds = new ArrayList<>();
        this.quizView = quizView;
        this.trackerProvider = trackerProvider;
    }

    // picks a new question and its answer choices
    public void loadNextQuestion() {
        pickQuestion(phrases);
        // Distractors come from the question phrase's own category, fetched again here, and
        // pickAnswers needs questionPhrase already set by the line above.
        pickAnswers(phraseRepository.forCategory(questionPhrase.getCategory(), activity));
    }

    private void pickQuestion(List<Phrase> localPhrases) {
        // The LinkedList copy is shuffled and then pruned, while candidates is a separate snapshot
        // to iterate, because removing from the list being iterated would throw
        // ConcurrentModificationException.
        List<Phrase> shuffledPhrases = new LinkedList<>(localPhrases);
        Collections.shuffle(shuffledPhrases);
        List<Phrase> candidates = new ArrayList<>(shuffledPhrases);

        for (int answeredId : answeredIds) {
            for (Phrase phrase : candidates) {
                if (answeredId == phrase.getId()) {
                    shuffledPhrases.remove(phrase);
                }
            }
        }

        // choose the first possible phrase
        try {
            // Once every phrase has been answered the list is empty and get(0) throws, which is
            // turned into an IllegalStateException naming the quiz category.
            questionPhrase = shuffledPhrases.get(0);

        } catch (IndexOutOfBoundsException exception){

            throw new IllegalStateException("Put more words in category " + category.name());
        }
    }

    private void pickAnswers(List<Phrase> localPhrases) {
        List<Phrase> shuffled = new LinkedList<>(localPhrases);
        Collections.shuffle(shuffled);
        shuffledPhrases = new ArrayList<>(shuffled);

        List<Phrase> shuffledPhrasesLocal = new ArrayList<>();

        // Builds the distractors: a phrase whose text is already in the list is not added, and one
        // with the same text as the question is skipped, so option texts stay distinct.
        for (Phrase phrase : shuffledPhrases) {

            if (containsSameText(phrase, shuffledPhrasesLocal)) {

                Logger.log(logTag, "setAnswers shouldGetRemoved true phrase id: " + phrase.getId() + " getOriginalPhraseString: " + phrase.getText());
                shuffledPhrasesLocal.remove(phrase);
            } else {

                Logger.log(logTag, "setAnswers shouldGetRemoved false phrase id: " + phrase.getId() + " getOriginalPhraseString: " + phrase.getText());

                if (!phrase.getText().equals(questionPhrase.getText())) {

                    Logger.log(logTag, "setAnswers shouldGetRemoved questionPhrase false phrase id: " + phrase.getId() + " getOriginalPhraseString: " + phrase.getText());
                    shuffledPhrasesLocal.add(phrase);
                }
            }
        }

        // Example: 7 phrases with distinct text give 6 distractors, so the first 4 are kept and
        // there are 5 options; 3 phrases give 2 distractors and 3 options. subList returns a view
        // backed by the list.
        if (shuffledPhrasesLocal.size() >= 5) {

            choices = shuffledPhrasesLocal.subList(0, 4);
            setChoiceCount(5);
        } else {

            choices = shuffledPhrasesLocal;
            // the question is one of the choices too
            setChoiceCount(shuffledPhrasesLocal.size() + 1);
        }
    }

    /**
     * Scans the whole list without stopping early and compares text with equals; an empty list
     * gives false.
     */
    private boolean containsSameText(Phrase phrase, List<Phrase> phraseList) {
        boolean hasSameText = false;
        for (Phrase listPhrase : phraseList) {
            if (phrase.getText().equals(listPhrase.getText())) {
                hasSameText = true;
            }
        }
        return hasSameText;
    }

    public Phrase getQuestion() {
        return questionPhrase;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public List<Phrase> getOptions() {
        // return answers + question, shuffled.
        List<Phrase> choiceList = new ArrayList<>(choices);
        choiceList.add(questionPhrase);
        Collections.shuffle(choiceList);
        return choiceList;
    }

    public boolean answerCorrectly() {
        if (realm != null) {
            // Persistence is skipped when realm is null, but the counts and answered id are still
            // updated; this passes false where answerWrong passes true.
            questionPhrase.saveAnswer(realm, false);
        }
        incrementCorrectCount();
        recordAnsweredId();
        logAnswer("answerRight");
        // Counts and ids are updated first so the answer just given is included in the completion
        // check; returns true when the quiz has ended.
        return finishIfComplete();
    }

    public boolean answerWrong() {
        Logger.log(logTag, "answeredWrong " + wrongCount);
        if (realm != null) {
            questionPhrase.saveAnswer(realm, true);
        }
        incrementWrongCount();
        recordAnsweredId();
        logAnswer("answerWrong");
        return finishIfComplete();
    }

    private void logAnswer(String event) {
        String label = String.valueOf(questionPhrase.getId());
        logQuizEvent(event, label);
    }

    private void logQuizEvent(String event, String label) {
        getTracker().trackEvent("quiz", event, label);
    }

    private AnalyticsTracker getTracker() {
        return trackerProvider.getTracker();
    }

    private void recordAnsweredId() {
        answeredIds.add(questionPhrase.getId());
    }

    private void incrementWrongCount() {
        wrongCount++;
    }

    private void incrementCorrectCount() {
        correctCount++;
    }

    /**
     * Example: totalQuestions 10 with 7 correct gives score 0.7 and the not-bad message; 9 correct
     * gives 0.9 and congratulations; 5 correct gives 0.5 and only the score text.
     */
    boolean finishIfComplete() {
        if (correctCount + wrongCount >= totalQuestions) {
            finished = true;
            String scoreString = String.format(activity.getString(R.string.quizResult), correctCount, totalQuestions);
            double score = (double) correctCount / totalQuestions;
            String msg = "";
            if (score < 0.6) {
                // no praise below 60 percent
            } else if (score < 0.9) {
                msg = activity.getString(R.string.notBad) + " " + Emoji.HAPPY.getEmoji() + " ";
            } else if (score >= 0.9) {
                msg = activity.getString(R.string.congrats) + " " + Emoji.CELEBRATING.getEmoji() + " ";
            }

            getTracker().trackEvent("quiz", "finishQuiz", category.name(), correctCount);
            // The category result is recorded before hasEnoughMastered reads progressTracker's
            // counts.
            progressTracker.recordCategoryResult(category, correctCount);
            // Only a perfect score with enough mastered categories asks the view to unlock quiz
            // master; when that returns true the score dialog is skipped, yet true is still
            // returned.
            if (score >= 1.0 && hasEnoughMastered() && quizView.unlockQuizMaster()) {
                return true;
            }

            quizView.showMessageDialog(msg + scoreString);

            return true;
        }
        return false;
    }

    /**
     * Counts map values of at least 10, skipping nulls, and returns as soon as 3 are found; e.g.
     * values 12, 4, 10, null, 15 return true on reaching 15.
     */
    boolean hasEnoughMastered() {
        int totalMastered = 0;

        for (Integer progress : progressTracker.getCorrectAnswerCounts().values()) {
            if (progress != null && progress >= 10) {
                totalMastered++;
            }

            if (totalMastered >= 3) {
                return true;
            }
        }
        return false;

    }

    public boolean isFinished() {
        return finished;
    }

    private void setChoiceCount(int choiceCount) {
        QuizHandler.choiceCount = choiceCount;
    }

    public static int getChoiceCount() {
        return choiceCount;
    }

}
