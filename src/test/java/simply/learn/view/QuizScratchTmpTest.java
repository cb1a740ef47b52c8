package simply.learn.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import simply.learn.host.AppHost;
import simply.learn.kannada.R;
import simply.learn.logic.QuizLauncher;
import simply.learn.model.Category;
import simply.learn.model.PhraseRepository;
import simply.learn.model.Track;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizScratchTmpTest {
    @Test
    public void run() throws Exception {
        Activity main = AppHost.run(true);
        System.out.println("SCRATCH main=" + main + " phrases=" + PhraseRepository.getPhrases().size());
        new QuizLauncher(main, Category.GREETINGS, 5).startQuiz();
        Intent i = shadowOf(main).getNextStartedActivity();
        QuizDetailActivity quiz = Robolectric.buildActivity(QuizDetailActivity.class, i).setup().get();
        System.out.println("SCRATCH quiz finishing=" + quiz.isFinishing());
        System.out.println("SCRATCH question=" + ((TextView) quiz.findViewById(R.id.question)).getText());
        for (int k = 1; k <= 5; k++) {
            TextView b = quiz.findViewById(quiz.getResources().getIdentifier("answer" + k, "id", quiz.getPackageName()));
            System.out.println("SCRATCH answer" + k + "=" + b.getText());
        }
        StudyDetailActivity study = Robolectric.buildActivity(StudyDetailActivity.class,
                new Intent(main, StudyDetailActivity.class).putExtra("TRACK", Track.BEGINNER_TRACK)).setup().get();
        System.out.println("SCRATCH study " + ((TextView) study.findViewById(R.id.study_cards_text)).getText()
                + " | " + ((TextView) study.findViewById(R.id.study_question)).getText()
                + " | " + ((TextView) study.findViewById(R.id.study_answer)).getText());
    }
}
