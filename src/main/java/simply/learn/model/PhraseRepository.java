package simply.learn.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The phrases of the open course, filled by PhraseInitializer, and the lists the screens ask for.
 */
public class PhraseRepository {
    /**
     * Static, so every caller and the one instance share this list.
     */
    private static final List<Phrase> phrases = new ArrayList<>();
    private static final PhraseRepository instance = new PhraseRepository();

    public static PhraseRepository getInstance() {
        return instance;
    }

    /** The one list of all phrases; PhraseInitializer clears and fills it. */
    public static List<Phrase> getPhrases() {
        return phrases;
    }

    public int size() {
        return phrases.size();
    }

    /** ALL_PHRASES gives every phrase, FAVORITE the favourites, any other category its own. */
    public List<Phrase> forCategory(Category category, Context context) {
        List<Phrase> result = new ArrayList<>();
        for (Phrase phrase : phrases) {
            // Results keep the order of the shared list.
            if (category == Category.ALL_PHRASES
                    || (category == Category.FAVORITE && phrase.isFavorite())
                    || phrase.getCategory() == category) {
                result.add(phrase);
            }
        }
        return result;
    }

    /** Phrases whose text in any language contains the query, ignoring case; a blank query finds none. */
    public List<Phrase> search(String query) {
        // Lowercased with the same locale as the texts in contains, so both sides fold case alike.
        String needle = query.trim().toLowerCase(Locale.getDefault());
        List<Phrase> result = new ArrayList<>();
        for (Phrase phrase : phrases) {
            if (contains(phrase.getText(), needle) || contains(phrase.getTranslationText(), needle)
                    || contains(phrase.getTranscriptText(), needle)) {
                result.add(phrase);
            }
        }
        return result;
    }

    private static boolean contains(String text, String needle) {
        // An empty needle matches nothing. A null text, such as a missing romanization, is
        // skipped.
        return !needle.isEmpty() && text != null && text.toLowerCase(Locale.getDefault()).contains(needle);
    }

    /** Cards of the track never studied, or whose interval in days since the last review has passed. */
    public int countDueCards(Track track, Context context) {
        return getDueCards(track, context).size();
    }

    public List<Phrase> getDueCards(Track track, Context context) {
        // One timestamp for the whole loop, so every phrase is judged against the same moment.
        Date now = new Date();
        List<Phrase> result = new ArrayList<>();
        for (Phrase phrase : phrases) {
            Category category = phrase.getCategory();
            // Phrases outside any category are never due.
            if (category != null && category.getTrack() == track && phrase.getStudyProgress().isDue(now)) {
                result.add(phrase);
            }
        }
        return result;
    }
}
