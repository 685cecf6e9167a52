// Stand-in for Realm Java's io.realm.Case (Realm's native core can't load on a JVM).
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
