package simply.learn.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import io.realm.Realm;
import simply.learn.data.realm.StudyProgress;
import simply.learn.kannada.R;
import simply.learn.logic.AppSettings;
import simply.learn.logic.StudyCardsHelper;
import simply.learn.model.Phrase;
import simply.learn.model.PhraseRepository;
import simply.learn.model.Quality;
import simply.learn.model.Track;

/**
 * Flashcards of a track (extra "TRACK"): shows each due card, reveals its answer, and schedules its next review
 * by the rating given. Without due cards it shows the no-cards-left state with the reminder card.
 */
public class StudyDetailActivity extends CustomActionBarActivity {

    private Track track;
    private AppSettings settings;
    private Phrase card;
    private TextView cardsText;
    private TextView question;
    private TextView answer;
    private View revealButton;
    private View ratingBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.study_detail);
        setupToolbar("SHOW_TITLE");

        track = (Track) getIntent().getSerializableExtra("TRACK");
        setTitle(track.getTitle(this));
        settings = new AppSettings(this);

        cardsText = (TextView) findViewById(R.id.study_cards_text);
        question = (TextView) findViewById(R.id.study_question);
        answer = (TextView) findViewById(R.id.study_answer);
        ratingBar = findViewById(R.id.study_rating);
        revealButton = findViewById(R.id.study_reveal);
        revealButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.setVisibility(View.VISIBLE);
                revealButton.setVisibility(View.GONE);
                ratingBar.setVisibility(View.VISIBLE);
            }
        });
        bindRating(R.id.study_bad, Quality.BAD_QUALITY);
        bindRating(R.id.study_hard, Quality.HARD_QUALITY);
        bindRating(R.id.study_good, Quality.GOOD_QUALITY);
        bindRating(R.id.study_easy, Quality.EASY_QUALITY);

        showNextCard();
    }

    private void bindRating(int buttonId, final Quality quality) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate(quality);
            }
        });
    }

    private void rate(final Quality quality) {
        final StudyProgress progress = card.getStudyProgress();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                progress.review(quality, new Date());
            }
        });
        showNextCard();
    }

    private void showNextCard() {
        List<Phrase> dueCards = PhraseRepository.getInstance().getDueCards(track, this);
        if (dueCards.isEmpty()) {
            new NoCardsLeftLayout(this, track, settings).refresh();
            return;
        }
        // a card rated bad is due again at once: other due cards go first
        card = dueCards.get(dueCards.size() > 1 && dueCards.get(0) == card ? 1 : 0);
        cardsText.setText(new StudyCardsHelper(this, track).getCardsText());
        question.setText(settings.getQuestionForLanguage(card, false));
        answer.setText(settings.getAnswerForLanguage(card, false));
        answer.setVisibility(View.INVISIBLE);
        revealButton.setVisibility(View.VISIBLE);
        ratingBar.setVisibility(View.GONE);
    }
}
