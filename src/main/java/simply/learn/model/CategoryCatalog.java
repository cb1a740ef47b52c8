package simply.learn.model;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Looks up the categories: all of them, by id, by track, or grouped by track for the start grids.
 */
public class CategoryCatalog {
    public static final Category ALL_PHRASES = Category.ALL_PHRASES;
    public static final Category FAVORITE = Category.FAVORITE;

    public static List<Category> getCategories() {
        return Arrays.asList(Category.values());
    }

    /** Null for an unknown id. */
    public static Category findCategory(int id) {
        for (Category category : Category.values()) {
            if (category.getId() == id) {
                return category;
            }
        }
        return null;
    }

    /**
     * A null track gives the trackless categories, ALL_PHRASES and FAVORITE.
     */
    public static List<Category> getCategories(Activity activity, Track track) {
        List<Category> categories = new ArrayList<>();
        for (Category category : Category.values()) {
            if (category.getTrack() == track) {
                categories.add(category);
            }
        }
        return categories;
    }

    /**
     * The categories by track in track order, the trackless ones (ALL_PHRASES, FAVORITE) first
     * under a null key; the fan track only when asked for.
     */
    public static Map<Track, List<Category>> getCategories(boolean withFanTrack) {
        // LinkedHashMap keeps insertion order, so the null group comes first and the tracks follow
        // in enum order. It also accepts the null key.
        Map<Track, List<Category>> map = new LinkedHashMap<>();
        map.put(null, getCategories(null, null));
        for (Track track : Track.values()) {
            // Without withFanTrack the fan track gets no key at all, not an empty list.
            if (track != Track.FAN_TRACK || withFanTrack) {
                map.put(track, getCategories(null, track));
            }
        }
        return map;
    }
}
