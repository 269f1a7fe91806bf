// Stand-in for the Realm library (io.realm): in-memory object store, see README.
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * The live result of a query: read after any write, it runs its query again, so it always shows
 * the stored objects that match now (including inside the transaction that wrote them). An
 * iterator walks the rows as they were when it was made. It cannot be changed with add/remove;
 * reading it after its Realm is closed or on another thread throws IllegalStateException.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    final Realm realm;
    private final RealmQuery.Plan<E> plan;
    private List<E> rows;
    private long rowsVersion;
    /** Made by findAllAsync; asyncLoaded once the first listener call has run. */
    boolean async;
    boolean asyncLoaded;

    RealmResults(Realm realm, RealmQuery.Plan<E> plan) {
        this.realm = realm;
        this.plan = plan;
    }

    /** The current rows without the thread check, for the store's change detection. */
    @SuppressWarnings("unchecked")
    List<Object> evaluate() {
        return (List<Object>) plan.run(realm.store);
    }

    private List<E> rows() {
        realm.checkIfValid();
        synchronized (realm.store.lock) {
            long version = realm.store.version();
            if (rows == null || version != rowsVersion) {
                rows = Collections.unmodifiableList(plan.run(realm.store));
                rowsVersion = version;
            }
            return rows;
        }
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return rows().iterator();
    }

    @Override
    public ListIterator<E> listIterator(int location) {
        return rows().listIterator(location);
    }

    public boolean isLoaded() {
        realm.checkIfValid();
        // This stub always answers true after the validity check, unlike Realm, where results from
        // findAllAsync report false until the background query has finished.
        return true;
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    /** Deletes every object now in the results; needs a transaction. False when there was none. */
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        realm.store.checkInTransaction();
        List<E> current = rows();
        for (E object : current) {
            realm.store.delete((RealmObject) object);
        }
        return !current.isEmpty();
    }

    /**
     * The listener runs after each committed transaction that changed which objects match, their
     * order, or their contents (up to four links deep), on the looper of the adding thread. It
     * stays until removed or until the Realm of this thread is closed.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        if (listener == null) {
            throw new IllegalArgumentException("Listener should not be null");
        }
        realm.checkIfValid();
        realm.store.addResultsListener(this, listener);
    }

    /**
     * This stub makes this package-private, does not check the listener and quietly ignores null,
     * unlike Realm, where removeChangeListener is public and throws IllegalArgumentException for a
     * null listener.
     */
    void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        realm.store.removeListeners(this, listener);
    }
}
