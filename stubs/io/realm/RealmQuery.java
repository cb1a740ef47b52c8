// Stand-in for the Realm database library (io.realm): a filter over the rows of one class.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> type;
    private List<RealmObject> rows;

    RealmQuery(Class<E> type, List<RealmObject> rows) {
        this.type = type;
        this.rows = rows;
    }

    private RealmQuery<E> filter(String fieldName, Object value) {
        Field field = RealmStore.field(type, fieldName);
        List<RealmObject> kept = new ArrayList<>();
        try {
            for (RealmObject row : rows) {
                Object stored = field.get(row);
                if (stored == null ? value == null : stored.equals(value)) {
                    kept.add(row);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        rows = kept;
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return filter(fieldName, value);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // The copy is taken now, so later writes don't show in it, unlike Realm's live results.
        return new RealmResults<>(type, (List<E>) (List<?>) new ArrayList<>(rows));
    }
}
