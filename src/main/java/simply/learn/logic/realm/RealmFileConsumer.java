/*
 * Receives the PhraseBundle of migrated phrase and quiz backups after a realm is prepared.
 */
package simply.learn.logic.realm;

import simply.learn.model.PhraseBundle;

public interface RealmFileConsumer {
    void consume(PhraseBundle bundle);
}
