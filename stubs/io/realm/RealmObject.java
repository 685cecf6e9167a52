// Stand-in for Realm Java's io.realm.RealmObject (Realm's native core can't load on a JVM): the base of the
// stored classes; the store reads and writes their fields by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public abstract class RealmObject {

    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /** Value of the named field of a stored object (or of the object a DynamicRealmObject wraps). */
    static Object get(Object object, String name) {
        Object target = object instanceof DynamicRealmObject ? ((DynamicRealmObject) object).object : object;
        for (Field f : fields(target.getClass())) {
            if (f.getName().equals(name)) {
                try {
                    return f.get(target);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' does not exist in "
                + target.getClass().getSimpleName());
    }
}
