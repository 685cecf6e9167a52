// Stand-in for Realm Java's io.realm.Realm (Realm's native core can't load on a JVM): an in-memory store of
// RealmObject subclasses, one per configuration name, shared by every instance opened with that name for the
// life of the process (deleteRealm empties it). Each class is a table named by its simple name. Writes need
// beginTransaction; commit has nothing to flush and there is no rollback.
package io.realm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Realm {
    private static final Map<String, Store> stores = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    static class Store {
        final Map<String, List<RealmObject>> tables = new ConcurrentHashMap<>();
        long schemaVersion;

        List<RealmObject> table(String name) {
            return tables.computeIfAbsent(name, n -> new CopyOnWriteArrayList<>());
        }
    }

    private final Store store;
    private boolean inTransaction;

    private Realm(Store store) {
        this.store = store;
    }

    public static void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm");
        }
        RealmConfiguration c = defaultConfiguration;
        Store s = stores.get(c.name);
        if (s == null) {
            s = new Store();
            s.schemaVersion = c.schemaVersion;
            stores.put(c.name, s);
        } else if (s.schemaVersion < c.schemaVersion) {
            if (c.migration != null) {
                c.migration.migrate(new DynamicRealm(s), s.schemaVersion, c.schemaVersion);
            }
            s.schemaVersion = c.schemaVersion;
        }
        return new Realm(s);
    }

    /** Drops the store of this configuration with all its objects. */
    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        // This stub drops the store even while instances of the configuration are open, while
        // Realm throws IllegalStateException then.
        return stores.remove(configuration.name) != null;
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    public void close() {
        inTransaction = false;
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    void delete(Object object) {
        store.table(object.getClass().getSimpleName()).remove(object);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        // The query works on a copy of the table taken now, so its results never update, unlike
        // Realm's live RealmResults.
        return new RealmQuery<>(this, new ArrayList<>((List<E>) store.table(type.getSimpleName())));
    }

    public <E extends RealmObject> E createObject(Class<E> type) {
        checkInTransaction();
        try {
            E object = type.getDeclaredConstructor().newInstance();
            store.table(type.getSimpleName()).add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " needs a public no-argument constructor", e);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E o : objects) {
            E copy = createObject((Class<E>) o.getClass());
            try {
                for (Field f : RealmObject.fields(o.getClass())) {
                    f.set(copy, f.get(o));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            copies.add(copy);
        }
        return copies;
    }

    /** Creates one object per element of the JSON array, setting the fields whose names are keys. */
    public <E extends RealmObject> void createAllFromJson(Class<E> type, InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        try {
            JSONArray array = new JSONArray(bytes.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                E object = createObject(type);
                for (Field f : RealmObject.fields(type)) {
                    String k = f.getName();
                    if (json.has(k)) {
                        Class<?> t = f.getType();
                        // Only int, double and String fields are converted here, while Realm maps
                        // every supported field type, long and boolean included.
                        f.set(object, json.isNull(k) ? null : t == int.class ? (Object) json.getInt(k)
                                : t == double.class ? (Object) json.getDouble(k)
                                : t == String.class ? json.getString(k) : json.get(k));
                    }
                }
            }
        } catch (JSONException | IllegalAccessException e) {
            throw new IOException("invalid JSON for " + type.getSimpleName(), e);
        }
    }
}
