// Stand-in for the Realm library (io.realm): in-memory object store, see README.
package io.realm;

/**
 * Base class of stored models. An instance the store owns is "managed": queries return it, and
 * its fields are the stored values. Any other instance is unmanaged and always valid.
 */
public abstract class RealmObject implements RealmModel {
    /** The store owning this object, or null while unmanaged. */
    transient RealmStore realm$store;
    /** Deleted from the store, rolled back, or a findFirstAsync that found nothing. */
    transient boolean realm$deleted;
    /** Returned by findFirstAsync and not yet watched: the next listener also gets a first call. */
    transient boolean realm$asyncPending;

    public RealmObject() {
    }

    public final void deleteFromRealm() {
        if (realm$store == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        if (realm$deleted) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realm$store.checkInTransaction();
        realm$store.delete(this);
    }

    /**
     * The listener runs after each committed transaction that wrote or deleted this object, or
     * wrote an object it links to, on the adding thread's looper. It stays until removed or until
     * the Realm of this thread is closed.
     */
    public final <E extends RealmModel> void addChangeListener(RealmObjectChangeListener<E> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        if (realm$store == null) {
            throw new IllegalArgumentException("Only RealmObject managed by Realm can be observed.");
        }
        Realm realm = Realm.openOnThisThread(realm$store);
        boolean initial = realm$asyncPending;
        realm$asyncPending = false;
        realm$store.addObjectListener(realm, this, listener, initial);
    }

    public final void removeAllChangeListeners() {
        if (realm$store == null) {
            throw new IllegalArgumentException("Only RealmObject managed by Realm can be observed.");
        }
        realm$store.removeListeners(this, null);
    }
}
