/*
 * Defines five study tracks, each with a title string, a color and a premium flag.
 * getAvailableTracks filters by the target culture's fan setting, while getVisibleTracks filters
 * by purchase status through isLocked. fromOrdinal turns a stored position back into a track.
 */
package simply.learn.model;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import simply.learn.kannada.R;
import simply.learn.logic.helper.CultureHelper;
import simply.learn.logic.helper.ProductHelper;

public enum Track
{
    BEGINNER_TRACK(R.string.beginnerTrack, R.color.skyblue500, false),
    TRAVELLER_BASICS_TRACK(R.string.travellerBasicTrack, R.color.deepPurple500, false),
    TRAVELLER_ADVANCED_TRACK(R.string.travellerAdvTrack, R.color.purple500, true),
    EXPERT_TRACK(R.string.expertTrack, R.color.pink500, true),
    FAN_TRACK(R.string.fan, R.color.red500, true);

    private boolean premium;
    private int titleRes;
    private int colorRes;

    Track(int titleRes, int colorRes, boolean premium)
    {
        this.titleRes = titleRes;
        this.colorRes = colorRes;
        this.premium = premium;
    }

    /**
     * Matches by declaration position, so reordering the constants changes which track a stored
     * number refers to; numbers outside 0..4 give null.
     */
    public static Track fromOrdinal(int id)
    {
        for (Track entry : Track.values())
        {
            if (entry.ordinal() == id)
            {
                return entry;
            }
        }
        return null;
    }

    public static List<Track> getAvailableTracks(Context context)
    {
        Language language = CultureHelper.getTargetCulture(context);
        return getTracksFor(language);
    }

    static List<Track> getTracksFor(Language language)
    {
        List<Track> tracks = new ArrayList<>();

        for (Track track : Track.values())
        {
            // The fan track is left out when the language does not enable it; all other tracks are
            // kept in declaration order.
            if (track == FAN_TRACK && !language.isFanEnabled())
            {
                continue;
            }
            tracks.add(track);
        }

        return tracks;
    }

    /**
     * Keeps every track that is not locked; this checks only purchases, not the fan setting.
     */
    public static List<Track> getVisibleTracks(Activity activity)
    {
        List<Track> result = new ArrayList<>();

        Track[] values = Track.values();
        for (Track value : values)
        {
            if (!value.isLocked(activity))
            {
                result.add(value);
            }
        }
        return result;
    }

    public String getTitle(Context context)
    {
        return context.getString(titleRes);
    }

    public int getTitleRes()
    {
        return titleRes;
    }

    public int getColorRes()
    {
        return colorRes;
    }

    public boolean isPremium()
    {
        return premium;
    }

    /**
     * Free tracks are never locked, and premium ones unlock once the product is purchased; a new
     * ProductHelper is made on each call.
     */
    public boolean isLocked(Activity context)
    {
        return premium && !new ProductHelper(context).isPurchasedProduct();
    }
}
