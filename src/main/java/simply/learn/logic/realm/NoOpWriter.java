/*
 * Accepts a PhraseBundle and does nothing with it, so migrated phrase and quiz data is dropped.
 */
package simply.learn.logic.realm;

import android.content.Context;

import simply.learn.model.PhraseBundle;

public class NoOpWriter implements RealmFileConsumer {
    private Context context;

    public NoOpWriter(Context context) {
        this.context = context;
    }

    @Override
    public void consume(PhraseBundle bundle) {

    }
}
