// Stand-in for the Realm library (io.realm): in-memory object store, see README.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
