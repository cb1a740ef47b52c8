/*
 * Picks the consumer from the device's target culture: UNIVERSAL gets a UniversalRealmWriter, and
 * every other culture gets a NoOpWriter.
 */
package simply.learn.logic.realm;

import android.content.Context;

import simply.learn.logic.helper.CultureHelper;
import simply.learn.model.Language;

public class WriterFactory {
    private Context context;

    public WriterFactory(Context context) {
        this.context = context;
    }

    public RealmFileConsumer createWriter() {
        Language culture = CultureHelper.getTargetCulture(context);
        // The universal writer is built without a download request, so its consume only opens the
        // start tab.
        return (culture == Language.UNIVERSAL)
                ? new UniversalRealmWriter(context)
                : new NoOpWriter(context);
    }
}
