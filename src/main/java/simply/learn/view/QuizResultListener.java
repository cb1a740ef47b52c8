package simply.learn.view;

/**
 * Callbacks from a running quiz (QuizHandler, AnswerClickHandler, the quiz finished dialog) to its screen.
 */
public interface QuizResultListener {
    /** A wrong answer was revealed: the next tap moves on. */
    void freezeAnswers();

    /** OK in the result dialog: promo or shop, then close. */
    void showSummary();

    /** Share in the result dialog: shares the result text. */
    void shareResult();

    /** Shows the quiz finished dialog with the result text. */
    void showMessageDialog(String message);

    /** Perfect score with enough mastered categories: unlocks the quiz-master badge, true if it was shown. */
    boolean unlockQuizMaster();
}
