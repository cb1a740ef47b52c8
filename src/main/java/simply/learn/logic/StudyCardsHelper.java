/*
 * Counts the due flashcards of one track through the PhraseRepository singleton, querying again on
 * each call, and formats that count into the cards_to_study text.
 */
package simply.learn.logic;

import android.content.Context;

import simply.learn.kannada.R;
import simply.learn.model.PhraseRepository;
import simply.learn.model.Track;

public class StudyCardsHelper {

    private Context context;
    private Track track;

    public StudyCardsHelper(Context context, Track track) {
        this.context = context;
        this.track = track;
    }

    public String getCardsText() {
        return String.format(context.getString(R.string.cards_to_study), countCards());
    }

    public boolean hasCardsToStudy() {
        // Zero due cards means there is nothing to study.
        return countCards() > 0;
    }

    private int countCards() {
        return PhraseRepository.getInstance().countDueCards(track, context);
    }
}
