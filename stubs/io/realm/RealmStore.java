// Stand-in for the Realm database library (io.realm): the rows of one database file, kept in
// memory and written back to the file (JSON: {"schemaVersion":n,"tables":{"<Class>":[{field:value}]}},
// a reference to another row as {"$ref":rowIndex}, a date as milliseconds) when a transaction ends.
package io.realm;

import io.realm.exceptions.RealmFileException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RealmStore {
    private final File file;
    private final long schemaVersion;
    private JSONObject rawTables;
    private final Map<String, List<RealmObject>> tables = new HashMap<>();
    long stamp;

    RealmStore(RealmConfiguration config) {
        file = config.getFile();
        schemaVersion = config.getSchemaVersion();
        load();
    }

    boolean isStale() {
        return stamp != stampOf(file);
    }

    private static long stampOf(File f) {
        return f.exists() ? f.lastModified() * 31 + f.length() : -1;
    }

    private synchronized void load() {
        tables.clear();
        try {
            // The stored schemaVersion is never read back, so there is no migration check against
            // the configuration's version as Realm makes.
            rawTables = file.exists() && file.length() > 0
                    ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getJSONObject("tables")
                    : new JSONObject();
        } catch (Exception e) {
            throw new RealmFileException("Unable to open the database file " + file, e);
        }
        stamp = stampOf(file);
    }

    /** Ends a transaction that failed: the rows go back to what the file holds. */
    synchronized void reload() {
        load();
    }

    synchronized List<RealmObject> table(Class<?> type) {
        List<RealmObject> rows = tables.get(type.getSimpleName());
        if (rows != null) {
            return rows;
        }
        rows = new ArrayList<>();
        tables.put(type.getSimpleName(), rows);
        JSONArray raw = rawTables.optJSONArray(type.getSimpleName());
        if (raw == null) {
            return rows;
        }
        try {
            for (int i = 0; i < raw.length(); i++) {
                rows.add((RealmObject) newRow(type));
            }
            for (int i = 0; i < raw.length(); i++) {
                JSONObject json = raw.getJSONObject(i);
                RealmObject row = rows.get(i);
                for (Field field : fields(type)) {
                    if (json.has(field.getName()) && !json.isNull(field.getName())) {
                        field.set(row, fromJson(field.getType(), json.get(field.getName())));
                    }
                }
            }
        } catch (Exception e) {
            throw new RealmFileException("Unable to read " + type.getSimpleName() + " from " + file, e);
        }
        return rows;
    }

    synchronized <E extends RealmObject> E create(Class<E> type) {
        E row = newRow(type);
        table(type).add(row);
        return row;
    }

    private <E> E newRow(Class<E> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(type + " needs a public no-argument constructor", e);
        }
    }

    private Object fromJson(Class<?> type, Object value) throws org.json.JSONException {
        if (RealmObject.class.isAssignableFrom(type)) {
            return table(type).get(((JSONObject) value).getInt("$ref"));
        }
        if (type == Date.class) {
            return new Date(((Number) value).longValue());
        }
        if (type == int.class || type == Integer.class) return ((Number) value).intValue();
        if (type == long.class || type == Long.class) return ((Number) value).longValue();
        if (type == float.class || type == Float.class) return ((Number) value).floatValue();
        if (type == double.class || type == Double.class) return ((Number) value).doubleValue();
        return value;
    }

    private Object toJson(Object value) {
        if (value instanceof RealmObject) {
            List<RealmObject> rows = table(value.getClass());
            int index = indexOf(rows, value);
            if (index < 0) {
                rows.add((RealmObject) value);
                index = rows.size() - 1;
            }
            return new JSONObject(java.util.Collections.singletonMap("$ref", index));
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value == null ? JSONObject.NULL : value;
    }

    private static int indexOf(List<RealmObject> rows, Object row) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == row) return i;
        }
        return -1;
    }

    /** Writes every table back to the file. */
    synchronized void save() {
        try {
            JSONObject out = new JSONObject(rawTables.toString());
            for (String name : new ArrayList<>(tables.keySet())) {
                List<RealmObject> rows = tables.get(name);
                JSONArray array = new JSONArray();
                for (int i = 0; i < rows.size(); i++) {
                    JSONObject json = new JSONObject();
                    for (Field field : fields(rows.get(i).getClass())) {
                        json.put(field.getName(), toJson(field.get(rows.get(i))));
                    }
                    array.put(json);
                }
                out.put(name, array);
            }
            rawTables = out;
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            try (FileOutputStream stream = new FileOutputStream(file)) {
                JSONObject root = new JSONObject();
                root.put("schemaVersion", schemaVersion);
                root.put("tables", out);
                stream.write(root.toString().getBytes(StandardCharsets.UTF_8));
            }
            stamp = stampOf(file);
        } catch (IOException | org.json.JSONException | IllegalAccessException e) {
            throw new RealmFileException("Unable to write the database file " + file, e);
        }
    }

    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> type, String name) {
        for (Field field : fields(type)) {
            if (field.getName().equals(name)) return field;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + type.getSimpleName());
    }
}
