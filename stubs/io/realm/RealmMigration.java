// Stand-in for Realm Java's io.realm.RealmMigration (Realm's native core can't load on a JVM): called when a
// store is opened with a higher schemaVersion than the one it holds.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
