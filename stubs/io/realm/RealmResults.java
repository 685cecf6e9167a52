// Stand-in for Realm Java's io.realm.RealmResults (Realm's native core can't load on a JVM): the objects a
// query found, in store order. sort returns a new sorted result and leaves this one as it is; remove(int)
// deletes the object from the store, as the app's callers expect.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> objects;

    RealmResults(Realm realm, List<E> objects) {
        this.realm = realm;
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    @Override
    public E remove(int index) {
        realm.checkInTransaction();
        realm.delete(objects.get(index));
        return objects.remove(index);
    }

    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        for (E o : objects) {
            realm.delete(o);
        }
        boolean deleted = !objects.isEmpty();
        objects.clear();
        return deleted;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String field, Sort order) {
        Comparator<E> ascending = (a, b) -> {
            Comparable x = (Comparable) RealmObject.get(a, field);
            Object y = RealmObject.get(b, field);
            return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
        };
        List<E> sorted = new ArrayList<>(objects);
        sorted.sort(order == Sort.DESCENDING ? ascending.reversed() : ascending);
        return new RealmResults<>(realm, sorted);
    }
}
