// Stand-in for Realm Java's io.realm.RealmQuery (Realm's native core can't load on a JVM): each predicate
// narrows the objects of one table at once (conditions are joined by AND).
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class RealmQuery<E> {
    private final Realm realm;
    private final List<E> objects;

    RealmQuery(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        objects.removeIf(o -> {
            Object v = RealmObject.get(o, field);
            return v instanceof Number && value instanceof Number
                    ? ((Number) v).doubleValue() != ((Number) value).doubleValue() : !Objects.equals(v, value);
        });
        return this;
    }

    public RealmQuery<E> lessThan(String field, double value) {
        objects.removeIf(o -> !(((Number) RealmObject.get(o, field)).doubleValue() < value));
        return this;
    }

    /**
     * Lower-casing with Locale.ROOT folds letters of any script, while Realm's Case.INSENSITIVE
     * works only on Latin-1 characters.
     */
    public RealmQuery<E> contains(String field, String value, Case casing) {
        objects.removeIf(o -> {
            Object v = RealmObject.get(o, field);
            if (v == null) {
                return true;
            }
            return casing == Case.INSENSITIVE
                    ? !v.toString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))
                    : !v.toString().contains(value);
        });
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, new ArrayList<>(objects));
    }

    public E findFirst() {
        return objects.isEmpty() ? null : objects.get(0);
    }
}
