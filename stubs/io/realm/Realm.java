// Stand-in for the Realm database library (io.realm): opens the database file a configuration
// names (rows kept per file, see RealmStore), with queries, transactions and object creation.
package io.realm;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Realm {
    static File directory;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, RealmStore> stores = new HashMap<>();

    private final RealmStore store;
    private boolean closed;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        directory = context.getFilesDir();
        if (defaultConfiguration == null || !defaultConfiguration.getFile().getParentFile().equals(directory)) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using the default Realm");
        }
        return getInstance(defaultConfiguration);
    }

    /** Instances of one file share its rows; a file changed on disk since it was read is read again. */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        String path = configuration.getFile().getAbsolutePath();
        RealmStore store = stores.get(path);
        if (store == null || store.isStale()) {
            store = new RealmStore(configuration);
            stores.put(path, store);
        }
        return new Realm(store);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(type, store.table(type));
    }

    public <E extends RealmObject> E createObject(Class<E> type) {
        // There is no transaction check here, while Realm throws IllegalStateException when an
        // object is created outside a write transaction.
        return store.create(type);
    }

    public void executeTransaction(Transaction transaction) {
        try {
            transaction.execute(this);
        } catch (RuntimeException e) {
            store.reload();
            throw e;
        }
        store.save();
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        // This only sets the flag, so queries and writes keep working, while a closed Realm throws
        // IllegalStateException when it is used.
        closed = true;
    }
}
