// Stand-in for the Realm library (io.realm): in-memory object store, see README.
package io.realm;

/** Marker for classes the store keeps. Only RealmObject subclasses are stored. */
public interface RealmModel {
}
