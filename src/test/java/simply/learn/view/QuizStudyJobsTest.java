/*
 * Tests run the quiz, flashcard study and progress overview screens under Robolectric, using
 * phrases added to the static repository or a sample course copied onto the device. A quiz
 * answered nine times out of ten must save its score, then drive the share and OK buttons of the
 * result dialog. Studying must clear the due cards and offer a reminder; delivering the scheduled
 * alarm yields a notification that reopens the study screen. The progress list must show saved
 * scores and start a category's quiz when tapped.
 */
package simply.learn.view;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import app.context.ContextUtils;
import io.realm.Realm;
import simply.learn.data.realm.StudyProgress;
import simply.learn.host.AppHost;
import simply.learn.kannada.R;
import simply.learn.logic.AppSettings;
import simply.learn.logic.NotificationEventReceiver;
import simply.learn.logic.NotificationScheduler;
import simply.learn.logic.ProgressListAdapter;
import simply.learn.logic.QuizLauncher;
import simply.learn.logic.billing.ShopActivity;
import simply.learn.logic.helper.PreferenceStore;
import simply.learn.logic.realm.CategoryStats;
import simply.learn.model.Category;
import simply.learn.model.Phrase;
import simply.learn.model.PhraseRepository;
import simply.learn.model.Track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The quiz, flashcard study with its reminder, and the progress overview, from their screens. */
@RunWith(RobolectricTestRunner.class)
public class QuizStudyJobsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PhraseRepository.getPhrases().clear();
    }

    /**
     * Adds an in-memory phrase whose texts carry the category id and number, so a GREETINGS phrase
     * number 3 reads "english <id>-3"; unique texts let a test find a phrase from the question on
     * screen.
     */
    public static Phrase addPhrase(Category category, int number) {
        Phrase phrase = new Phrase(new StudyProgress(), null, null);
        phrase.setIndex(category.getId() * Category.PHRASES_PER_CATEGORY + number);
        phrase.setText("english " + category.getId() + "-" + number);
        phrase.setTranslationText("kannada " + category.getId() + "-" + number);
        PhraseRepository.getPhrases().add(phrase);
        return phrase;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Looks up answer1 to answer5 by resource name; with matching true it returns the button
     * showing the text, with false the first button showing anything else, and fails if none fits.
     */
    private static View answerButton(Activity activity, String text, boolean matching) {
        for (int i = 1; i <= 5; i++) {
            TextView button = activity.findViewById(activity.getResources().getIdentifier("answer" + i, "id", activity.getPackageName()));
            if (text.equals(button.getText().toString()) == matching) {
                return button;
            }
        }
        throw new AssertionError("no answer button for " + text);
    }

    @Test
    public void quizWithOneWrongAnswerSavesTheScoreAndShowsTheResult() {
        // Ten greetings give the ten-question quiz checked below.
        for (int i = 0; i < 10; i++) {
            addPhrase(Category.GREETINGS, i);
        }
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher starts from a plain activity; the intent it starts is then built into the
        // real quiz screen.
        new QuizLauncher(start, Category.GREETINGS).startQuiz();
        QuizDetailActivity quiz = Robolectric.buildActivity(QuizDetailActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();

        AppSettings settings = new AppSettings(quiz);
        for (int question = 0; question < 10; question++) {
            String expected = null;
            // Finds the phrase whose question is on screen and takes its answer, which works only
            // because every phrase's text is unique.
            for (Phrase phrase : PhraseRepository.getPhrases()) {
                if (settings.getQuestionForLanguage(phrase, true).equals(text(quiz, R.id.question))) {
                    expected = settings.getAnswerForLanguage(phrase, true);
                }
            }
            if (question == 0) {
                answerButton(quiz, expected, false).performClick();
                // After the wrong pick, a tap on the quiz frame leaves the bad score at 1.
                quiz.findViewById(R.id.quiz_frame).performClick();
                assertEquals("1", text(quiz, R.id.bad_score));
            } else {
                // The other nine questions are answered right, for 9 out of 10.
                answerButton(quiz, expected, true).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        // The nine right answers were saved through the quiz's own realm for greetings.
        assertEquals(Integer.valueOf(9), new CategoryStats(quiz.realm).getCorrectAnswerCounts().get(Category.GREETINGS));
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) result.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith(quiz.getString(R.string.congrats)));
        assertTrue(message, message.contains(String.format(quiz.getString(R.string.quizResult), 9, 10)));

        ContextUtils.application = app;
        result.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button shares through a chooser whose wrapped intent carries the formatted
        // result text.
        Intent share = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String shared = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith(String.format(quiz.getString(R.string.share_quiz_result_message),
                9, 10, Category.GREETINGS.getTitle(quiz), quiz.getString(R.string.app_name))));

        // OK: with every partner promo seen, an unpaid user is offered the shop
        for (String promo : new String[]{"LING_APPS", "LINGLY_COURSES", "WRITEME_APPS", "VOCLY_APPS", "THAI_POD_101"}) {
            // Marks each listed promo key as seen in the cross-promo preferences.
            new PreferenceStore(app).putBoolean("key_pref_cross_promo", promo, true);
        }
        // The result dialog is shown again so its positive button can be pressed.
        quiz.showMessageDialog(message);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShopActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void studyUntilNoCardIsDueThenTheAcceptedReminderNotifiesOfDueCards() {
        Phrase greeting = addPhrase(Category.GREETINGS, 0);
        addPhrase(Category.NUMBERS, 0);
        // Only two of the three phrases count for the beginner track, as the card count below
        // shows.
        addPhrase(Category.DIRECTIONS, 0);
        Intent intent = new Intent(app, StudyDetailActivity.class).putExtra("TRACK", Track.BEGINNER_TRACK);
        StudyDetailActivity study = Robolectric.buildActivity(StudyDetailActivity.class, intent).setup().get();
        String twoCards = String.format(study.getString(R.string.cards_to_study), 2);
        assertEquals(twoCards, text(study, R.id.study_cards_text));

        String firstQuestion = text(study, R.id.study_question);
        study.findViewById(R.id.study_reveal).performClick();
        assertEquals(View.VISIBLE, study.findViewById(R.id.study_answer).getVisibility());
        // A bad grade keeps both cards due but moves on to a different question.
        study.findViewById(R.id.study_bad).performClick();
        assertEquals(twoCards, text(study, R.id.study_cards_text));
        assertFalse(firstQuestion.equals(text(study, R.id.study_question)));
        // Two good grades clear the two remaining due cards.
        for (int card = 0; card < 2; card++) {
            study.findViewById(R.id.study_reveal).performClick();
            study.findViewById(R.id.study_good).performClick();
        }
        assertEquals(View.GONE, study.findViewById(R.id.cards_left).getVisibility());
        assertEquals(View.VISIBLE, study.findViewById(R.id.no_cards_left).getVisibility());
        assertEquals(View.VISIBLE, study.findViewById(R.id.no_cards_left_release_notification).getVisibility());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Activity.ALARM_SERVICE);
        // No alarm is set until the reminder offer is accepted.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());

        study.findViewById(R.id.no_cards_left_release_notification_accept).performClick();
        assertTrue(new AppSettings(app).isLearningReminderEnabled());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm is due about one day ahead, within a minute either way.
        assertEquals(System.currentTimeMillis() + 24 * 60 * 60 * 1000L, alarm.getTriggerAtMs(), 60000);

        // a day later the card learnt first is due again
        greeting.getStudyProgress().setLastReviewed(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000L));
        // The alarm's saved intent is handed straight to the receiver, as the system would deliver
        // it.
        new NotificationEventReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Activity.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // Only the greeting that was back-dated counts as due, so the title shows one card.
        assertEquals(String.format(study.getString(R.string.cards_to_study), 1), shadowOf(notification).getContentTitle());
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        // The last intent in the notification's back stack is the screen it opens.
        Intent opens = stack[stack.length - 1];
        assertEquals(StudyDetailActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(Track.BEGINNER_TRACK, opens.getSerializableExtra("TRACK"));
    }

    /** In a new process the reminder counts the due cards of the course on the device. */
    @Test
    public void reminderInANewProcessCountsTheCourseCards() throws Exception {
        AppHost.run(true);
        // With the phrase list emptied after start-up, the receiver has to count the due cards
        // from the course on the device.
        PhraseRepository.getPhrases().clear();
        new NotificationEventReceiver().onReceive(app, new Intent(NotificationScheduler.notificationAction)
                .putExtra(NotificationScheduler.trackExtra, Track.BEGINNER_TRACK));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Activity.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void progressListShowsSavedScoresAndStartsTheQuizOfATappedCategory() throws Exception {
        // the served sample course on the device, as after the first start
        Files.copy(new File("stubs/content/storage/kn/kn.realm").toPath(), new File(app.getFilesDir(), "kn.realm").toPath());
        // Makes Kannada the stored current course.
        new PreferenceStore(app).putString("pref_language", "current_target_course_language", "kn");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Realm.init(activity);
        Realm realm = Realm.getDefaultInstance();
        // Seven right answers for greetings; the overview's other values are computed from this
        // saved result.
        new CategoryStats(realm).recordCategoryResult(Category.GREETINGS, 7);
        ProgressListAdapter adapter = new ProgressListAdapter(activity, realm);
        ExpandableListView list = new ExpandableListView(activity);

        assertEquals(2, adapter.getGroupCount());
        View group = adapter.getGroupView(0, true, null, list);
        assertEquals(Track.BEGINNER_TRACK.getTitle(activity), ((TextView) group.findViewById(R.id.trackText)).getText().toString());
        // 23.33% is 7 out of 30.
        assertEquals("23.33%", ((TextView) group.findViewById(R.id.progressPercent)).getText().toString());
        View child = adapter.getChildView(0, 0, false, null, list);
        // A category row shows its score out of ten.
        assertEquals("7 / 10", ((TextView) child.findViewById(R.id.categoryScore)).getText().toString());

        // a tap on Directions in the shown list starts its quiz, with a question of its ten phrases
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.expandGroup(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Rows run group 0, group 1, then group 1's first child, so index 2 is the first category
        // of the second track.
        View directions = list.getChildAt(2);
        assertEquals(Category.DIRECTIONS.getTitle(activity), ((TextView) directions.findViewById(R.id.categoryText)).getText().toString());
        ScreensJobsTest.touch(directions);
        shadowOf(Looper.getMainLooper()).idle();
        Intent quiz = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizDetailActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals(Category.DIRECTIONS, quiz.getSerializableExtra("CATEGORY"));
        QuizDetailActivity started = Robolectric.buildActivity(QuizDetailActivity.class, quiz).setup().get();
        // Opening the quiz leaves ten Directions phrases in the repository.
        assertEquals(10, PhraseRepository.getInstance().forCategory(Category.DIRECTIONS, started).size());
        assertFalse(text(started, R.id.question).isEmpty());
    }
}
