/*
 * Runs a multiple-choice phrase quiz for one category. A QuizHandler picks each question and its
 * options, while this activity draws them on numbered answer views and routes taps back to the
 * session. Each question goes through loadNextQuestion, then refreshQuestion, then
 * displayQuestions, which styles every option and attaches either the correct-answer listener or
 * an AnswerClickHandler for wrong ones. Once freezeAnswers is called, the next tap anywhere loads
 * the following question. The end of the session is handled through the QuizResultListener
 * callbacks, which show a promo, a result dialog or share text; several of them finish the
 * activity.
 */
package simply.learn.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import simply.learn.kannada.R;
import simply.learn.logic.AppSettings;
import simply.learn.logic.LaunchGuard;
import simply.learn.logic.MediaHandler;
import simply.learn.logic.PromoHost;
import simply.learn.logic.PromoStarter;
import simply.learn.logic.QuizHandler;
import simply.learn.logic.RemoteConfigHelper;
import simply.learn.logic.analytics.AnalyticsTracker;
import simply.learn.logic.analytics.TrackerProvider;
import simply.learn.logic.helper.AssetHelper;
import simply.learn.logic.helper.DialogHelper;
import simply.learn.logic.util.Logger;
import simply.learn.logic.realm.CategoryStats;
import simply.learn.model.Achievement;
import simply.learn.model.Category;
import simply.learn.model.Phrase;
import simply.learn.model.PhraseRepository;

public class QuizDetailActivity extends CustomActionBarActivity
        implements DialogInterface.OnDismissListener, TrackerProvider, PromoHost, QuizResultListener {

    private Context context = this;

    private final String logTag = "QuizDetailActivity: ";

    /**
     * Passed to AnswerClickHandler and the finish dialog so they can call back into this activity.
     */
    private QuizResultListener quizListener = this;

    private MediaHandler mediaHandler;

    private AppSettings settings;

    /**
     * Copied from the session in refreshQuestion; used only for the score display.
     */
    private int correctCount;

    /**
     * Correct plus wrong count at the last refresh, used for the scores and the progress bar.
     */
    private int answeredCount;

    /**
     * One shared ScreenFrozenClickListener, set on the quiz frame and the inner layout, and on
     * every answer button once frozen.
     */
    private View.OnClickListener answerClickListener;

    private ActionBar actionBar;

    private List<Phrase> options;

    private Category category;

    /**
     * Counts how many questions were loaded; only logged.
     */
    private int quizCount = 0;

    /**
     * The answer button being set up by the displayQuestions loop; showAnswerText and the listener
     * setters act on whichever button this points to.
     */
    private AppCompatRadioButton selectedButton;


    private View selectedBlock;

    /**
     * True from freezeAnswers until the next question is shown; while set, taps on the frame or
     * the buttons advance the quiz.
     */
    private boolean frozen;

    /**
     * Read once in onCreate from the quiz switch; when true, the sound button is hidden.
     */
    private boolean hideSound;

    @BindView(R.id.quiz_frame) View quizFrame;
    @BindView(R.id.center_layout) View innerScrollView;

    private Phrase currentQuestion;

    private QuizHandler quizSession;

    /**
     * Question limit from the maxQuestions extra, default 10; also the progress bar's maximum.
     */
    private int maxQuestions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before any layout or session is built, so mediaHandler stays null in this case.
        if(LaunchGuard.isBlocked(this)) return;

        setContentView(R.layout.quiz);

        setupToolbar("SHOW_TITLE");


        ButterKnife.bind(this);
        //init our global variables
        answerClickListener = new ScreenFrozenClickListener();

        CategoryStats stats = new CategoryStats(realm);
        mediaHandler = new MediaHandler(context);
        category = (Category) getIntent().getSerializableExtra("CATEGORY");

        setTitle(category.getTitle(context));


        settings = new AppSettings(this);
        // Read from the intent, so the session, the progress bar and the share text all use the
        // same limit.
        maxQuestions = getIntent().getIntExtra("maxQuestions", 10);

        hideSound = settings.isQuizSwitchOn();
        Logger.log(logTag, "quizLanguagePref " + hideSound);
        quizSession = new QuizHandler(this, this, this, stats, realm, category, maxQuestions, PhraseRepository.getInstance());

        // The first question is loaded and drawn before listeners are attached to the frame and
        // the layout.
        showNextQuestion();
        bindClickListeners();



        // enable ActionBar app icon to behave as up navigation
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
    }

    private void showNextQuestion() {
            quizSession.loadNextQuestion();
            refreshQuestion();

        quizCount++;
        Logger.log(logTag, "You have to play quiz " + quizCount + " times");
    }

    private void bindClickListeners() {
        quizFrame.setOnClickListener(answerClickListener);
        innerScrollView.setOnClickListener(answerClickListener);
    }

    public void refreshQuestion() {
        currentQuestion = quizSession.getQuestion();
        correctCount = quizSession.getCorrectCount();
        // The session gives correct and wrong counts; their sum is how many questions were already
        // answered.
        answeredCount = correctCount + quizSession.getWrongCount();

        setupSoundButton();

        updateScores();
        displayQuestions();
    }

    private void updateScores() {
        TextView question = (TextView) findViewById(R.id.question);
        question.setText(getQuestionText());

        question.setTextSize(settings.getTextSizeValue());

        TextView good = (TextView) findViewById(R.id.good_score);
        good.setText(String.format("%d", correctCount));

        TextView bad = (TextView) findViewById(R.id.bad_score);
        // Wrong count derived as answered minus correct; for example, 4 answered with 3 correct
        // shows 1.
        bad.setText(String.format("%d", answeredCount - correctCount));

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.quiz_progress_bar);
        progressBar.setMax(maxQuestions);
        // Progress shows the number of the current question, not the answered ones: after 4
        // answers with maxQuestions 10 the bar reads 5 of 10.
        progressBar.setProgress(answeredCount + 1);
    }

    private void setupSoundButton() {
        final Button soundButton = (Button) findViewById(R.id.buttonSound);
        // The listener reads currentQuestion when tapped, so it always plays the question on
        // screen.
        if (!hideSound) {
            soundButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    mediaHandler.play(currentQuestion, 0);
                }
            });
        } else {
            soundButton.setVisibility(View.GONE);
        }
    }

    public void clearSelections() {
        for (AppCompatRadioButton button : getAllButtons()) {
            button.setChecked(false);
        }
    }

    @Override
    public void freezeAnswers() {
        frozen = true;
        // attach answerClickListener to all Buttons to dismiss the correct/wrong answer
        // screen and receive the next question on click instead of a new button layout
        for (Button button : getAllButtons()) {
            // Replaces each button's answer listener; displayQuestions attaches fresh answer
            // listeners when the next question is drawn.
            button.setOnClickListener(answerClickListener);
        }
    }


    private class ScreenFrozenClickListener implements View.OnClickListener {
        public void onClick(View v) {
            Logger.log(logTag, "Screen frozen: " + frozen);
            // Advances only when the screen is frozen, the session is not finished and answerWrong
            // returns false; otherwise the tap does nothing.
            if (frozen && !quizSession.isFinished() && !quizSession.answerWrong()) {
                clearSelections();
                showNextQuestion();
                // Reset after the new question is drawn, so the next tap on the frame is ignored
                // until freezeAnswers runs again.
                frozen = false;
            }
        }
    }

    private void setNextButtonListener() {
        selectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap after the session ended is ignored. Otherwise a correct toast is shown,
                // and when answerCorrectly returns false the next question is loaded right away.
                if (!quizSession.isFinished()) {
                    showCorrectToast();
                    if (!quizSession.answerCorrectly()) {
                        clearSelections();
                        showNextQuestion();
                    }
                }
            }
        });
    }

    private void bindAnswerOption(int answerPosition) {
        Phrase answer = options.get(answerPosition);

        showAnswerText(answer);

        final String expectedAnswer = getAnswerText(currentQuestion);
        final String answerText = getAnswerText(answer);

        // An option whose answer text equals the question's expected answer also gets the
        // correct-answer listener, so options with identical wording are all accepted.
        if (expectedAnswer != null && expectedAnswer.equals(answerText)) {
            setNextButtonListener();
        } else {
            setAnswerClickListener(answerPosition);
        }
    }

    private void setAnswerClickListener(final int answerPosition) {
        // The handler gets both this option's and the correct option's button and block views.
        AnswerClickHandler clickListener = new AnswerClickHandler(context, quizListener, getCorrectButton(),
                getAnswerButton(answerPosition), getCorrectBlock(), getAnswerBlock(answerPosition));

        selectedButton.setOnClickListener(clickListener);
    }

    private void displayQuestions() {
        options = quizSession.getOptions();
        // Located before the loop so the correct position is known for every option.
        int correctAnswerPosition = findCorrectAnswerIndex();
        for (int answerPosition = 0; answerPosition < options.size(); answerPosition++) {
            // Must run first in each pass: it sets selectedButton, which the text and listener
            // calls below write to.
            styleAnswerButton(answerPosition);

            if (answerPosition == correctAnswerPosition) {
                // The correct option shows the question phrase's own answer text.
                showAnswerText(currentQuestion);
                setNextButtonListener();
            } else {
                bindAnswerOption(answerPosition);
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private void styleAnswerButton(int answerPosition) {
        selectedButton = getAnswerButton(answerPosition);
        selectedButton.setTextSize(settings.getTextSizeValue());
        selectedButton.setTextColor(getColorOf(R.color.teal500));

        selectedButton.setSupportButtonTintList(ContextCompat.getColorStateList(context, R.color.teal500));
  
        selectedBlock = getAnswerBlock(answerPosition);
        selectedBlock.setBackgroundColor(getColorOf(android.R.color.white));
    }

    private int getColorOf(int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    private int findCorrectAnswerIndex() {
        int questionId = currentQuestion.getId();
        // Only the first getChoiceCount options are checked; if none has the question's id, an
        // IllegalStateException is thrown.
        for (int answerPosition = 0; answerPosition < QuizHandler.getChoiceCount(); answerPosition++) {
            if (questionId == options.get(answerPosition).getId()) {
                return answerPosition;
            }
        }
        throw new IllegalStateException("Found no correct answer for question with id " + questionId);
    }

    private AppCompatRadioButton getCorrectButton() {
        int correctAnswerIndex = findCorrectAnswerIndex();
        Logger.log(logTag, "correctAnswerIndex: " + correctAnswerIndex);
        return getAnswerButton(correctAnswerIndex);
    }

    private AppCompatRadioButton getAnswerButton(int answerPosition) {
        return findAnswerView(answerPosition, AppCompatRadioButton.class, "");
    }

    private List<AppCompatRadioButton> getAllButtons() {
        List<AppCompatRadioButton> buttons = new ArrayList<AppCompatRadioButton>();
        for (int answerPosition = 0; answerPosition < QuizHandler.getChoiceCount(); answerPosition++) {
            buttons.add(getAnswerButton(answerPosition));
        }
        return buttons;
    }

    private View getCorrectBlock() {
        int correctAnswerIndex = findCorrectAnswerIndex();
        return getAnswerBlock(correctAnswerIndex);
    }

    private View getAnswerBlock(int answerPosition) {
        return findAnswerView(answerPosition, View.class, "_block");
    }

    private <T extends View> T findAnswerView(int answerPosition, Class<T> type, String postfix) {
        // Views follow a 1-based naming scheme: position 0 maps to id answer1 and its block to
        // answer1_block, resolved by name at runtime.
        String idName = "answer" + (answerPosition + 1) + postfix;
        int id = getResources().getIdentifier(idName, "id", getPackageName());
        return type.cast(findViewById(id));
    }

    private void showAnswerText(Phrase answer) {
        AssetHelper assetHelper = new AssetHelper();
        Typeface typeface = assetHelper.getTypeface(context);
        selectedButton.setTypeface(typeface);
        selectedButton.setText(getAnswerText(answer));
    }

    private String getAnswerText(Phrase answer) {
        return settings.getAnswerForLanguage(answer, true);

    }

    private String getQuestionText() {
        return settings.getQuestionForLanguage(currentQuestion, true);
    }


    private void showCorrectToast() {
        Toast.makeText(context, getString(R.string.correctAnswer), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSummary() {

        // This activity is both the tracker provider and the promo host; onPromoSkipped finishes
        // the quiz.
        PromoStarter promoStarter = new PromoStarter(this, this);
        promoStarter.showPromoIfNeeded();
    }



    @SuppressLint("StringFormatInvalid")
    @Override
    public void shareResult() {
        // Fills the share template with the correct count, the question limit, the category title
        // and the app name, for example 7 and 10 for seven right out of ten.
        String message = String.format(getString(R.string.share_quiz_result_message),
                quizSession.getCorrectCount(), maxQuestions, category.getTitle(context), getString(R.string.app_name));
        ShareHelper.share(message);
    }


    @Override
    public void showMessageDialog(String message) {
        DialogHelper.quizFinishedDialog(context, message, quizListener).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from a started activity ends the quiz, whatever the request or result code.
        finish();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    @Override
    public boolean unlockQuizMaster() {
        // Finishes the quiz and returns true only when unlock returns true.
        if (Achievement.QUIZ_MASTER.unlock(context, this, this)) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        //tracking page view
        if (tracker!=null){
            tracker.trackScreen(this.getLocalClassName(), category);
        }
    }

    @Override
    public void onDestroy() {
        // Null when LaunchGuard blocked the launch, since onCreate returned before creating it.
        if (mediaHandler != null) {
            Logger.log(logTag, "onDestroy: mediaHandler release");
            mediaHandler.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Logger.log(logTag, "onBackPressed: mediaHandler release");
        // Media is released before the base class handles back, so playback stops with the quiz.
        mediaHandler.release();
        super.onBackPressed();
    }

    /**
     * Exposes the base activity's tracker and remote config so PromoStarter can use this activity
     * as both provider and host.
     */
    @Override
    public AnalyticsTracker getTracker() {
        return tracker;
    }

    @Override
    public RemoteConfigHelper getPromoState() {
        return remoteConfig;
    }

    @Override
    public void onPromoSkipped() {
        finish();
    }
}
