package simply.learn.logic;

import android.content.Context;

import simply.learn.model.Language;
import simply.learn.model.MoreAppItem;

/**
 * Maps a Language to the item shown in the more apps grid.
 */
public class AppItemMapper {

    private Context context;

    public AppItemMapper(Context context) {
        this.context = context;
    }

    /**
     * Each call creates a new item bound to the mapper's context.
     */
    public MoreAppItem toItem(Language language) {
        return new MoreAppItem(language, context);
    }
}
