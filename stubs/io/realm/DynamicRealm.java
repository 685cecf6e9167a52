// Stand-in for Realm Java's io.realm.DynamicRealm (Realm's native core can't load on a JVM): a store's tables
// by class name, handed to RealmMigration.migrate.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class DynamicRealm {
    private final Realm.Store store;

    DynamicRealm(Realm.Store store) {
        this.store = store;
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        List<DynamicRealmObject> objects = new ArrayList<>();
        for (RealmObject o : store.table(className)) {
            objects.add(new DynamicRealmObject(o));
        }
        return new RealmQuery<>(null, objects);
    }

    public void delete(String className) {
        store.table(className).clear();
    }
}
