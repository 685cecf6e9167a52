// Stand-in for Realm Java's io.realm.DynamicRealmObject (Realm's native core can't load on a JVM): a stored
// object read by field name, as a migration sees it.
package io.realm;

public class DynamicRealmObject {
    final RealmObject object;

    DynamicRealmObject(RealmObject object) {
        this.object = object;
    }

    public int getInt(String field) {
        return ((Number) RealmObject.get(object, field)).intValue();
    }

    public double getDouble(String field) {
        return ((Number) RealmObject.get(object, field)).doubleValue();
    }

    public String getString(String field) {
        return (String) RealmObject.get(object, field);
    }
}
