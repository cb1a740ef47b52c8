package simply.learn.model;

import android.app.Activity;
import android.content.Context;

import simply.learn.kannada.R;
import simply.learn.logic.billing.PurchaseStore;

/**
 * The phrase categories, each in a study track. A phrase belongs to the category whose id is its
 * index divided by PHRASES_PER_CATEGORY (index 203 is in category 2). ALL_PHRASES and FAVORITE
 * have no track: they gather phrases of the others.
 */
public enum Category {
    ALL_PHRASES(0, null, R.string.category_all_phrases),
    FAVORITE(1, null, R.string.category_favorite),
    GREETINGS(2, Track.BEGINNER_TRACK, R.string.category_greetings),
    BASICS(3, Track.BEGINNER_TRACK, R.string.category_basics),
    NUMBERS(4, Track.BEGINNER_TRACK, R.string.category_numbers),
    DIRECTIONS(5, Track.TRAVELLER_BASICS_TRACK, R.string.category_directions),
    FOOD(6, Track.TRAVELLER_BASICS_TRACK, R.string.category_food),
    SHOPPING(7, Track.TRAVELLER_BASICS_TRACK, R.string.category_shopping),
    TRANSPORT(8, Track.TRAVELLER_ADVANCED_TRACK, R.string.category_transport),
    HOTEL(9, Track.TRAVELLER_ADVANCED_TRACK, R.string.category_hotel),
    EMERGENCY(10, Track.EXPERT_TRACK, R.string.category_emergency),
    SMALL_TALK(11, Track.EXPERT_TRACK, R.string.category_small_talk),
    ENTERTAINMENT(12, Track.FAN_TRACK, R.string.category_entertainment);

    /**
     * Phrase.getCategory divides a phrase index by this, so changing it moves every phrase to
     * another category: index 1234 gives id 12, ENTERTAINMENT.
     */
    public static final int PHRASES_PER_CATEGORY = 100;

    private final int id;
    private final Track track;
    private final int titleRes;

    /**
     * Ids must stay unique, because findCategory returns the first category whose id matches.
     */
    Category(int id, Track track, int titleRes) {
        this.id = id;
        this.track = track;
        this.titleRes = titleRes;
    }

    public int getId() {
        return id;
    }

    public Track getTrack() {
        return track;
    }

    public String getTitle(Context context) {
        return context.getString(titleRes);
    }

    /**
     * Every category shares the same icon.
     */
    public int getIconRes() {
        return R.drawable.category_icon;
    }

    /** The categories of a premium track are sold with the premium product; the others are free. */
    public String getProductId() {
        return track != null && track.isPremium() ? PurchaseStore.PREMIUM_PRODUCT_ID : null;
    }

    /**
     * A trackless category is never locked, whatever the purchases.
     */
    public boolean isLocked(Activity activity) {
        return track != null && track.isLocked(activity);
    }
}
