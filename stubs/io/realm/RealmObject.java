// Stand-in for the Realm database library (io.realm): base class of the stored model classes.
package io.realm;

public abstract class RealmObject {
    transient RealmStore store;

    /** Removes this row from its database file. */
    public final void deleteFromRealm() {
        if (store != null) {
            store.delete(this);
        }
    }
}
