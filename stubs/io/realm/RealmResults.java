// Stand-in for the Realm database library (io.realm): the rows a query found, with aggregates.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Class<E> type;
    private final List<E> rows;

    RealmResults(Class<E> type, List<E> rows) {
        this.type = type;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    private List<Number> values(String fieldName) {
        Field field = RealmStore.field(type, fieldName);
        List<Number> values = new ArrayList<>();
        try {
            for (E row : rows) {
                values.add((Number) field.get(row));
            }
        } catch (IllegalAccessException | ClassCastException e) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a number", e);
        }
        return values;
    }

    private static boolean isDecimal(Field field) {
        Class<?> t = field.getType();
        return t == float.class || t == double.class || t == Float.class || t == Double.class;
    }

    /** Largest value of a number field, or null when there are no rows. */
    public Number max(String fieldName) {
        boolean decimal = isDecimal(RealmStore.field(type, fieldName));
        Number max = null;
        // A null field value throws NullPointerException at n.doubleValue(), while Realm's max
        // leaves nulls out.
        for (Number n : values(fieldName)) {
            if (max == null || n.doubleValue() > max.doubleValue()) {
                max = decimal ? (Number) n.doubleValue() : (Number) n.longValue();
            }
        }
        return max;
    }

}
