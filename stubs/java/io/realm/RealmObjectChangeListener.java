// Stand-in for the Realm library (io.realm): in-memory object store, see README.
package io.realm;

public interface RealmObjectChangeListener<T extends RealmModel> {
    /** changeSet is null for the first call after findFirstAsync. */
    void onChange(T t, ObjectChangeSet changeSet);
}
