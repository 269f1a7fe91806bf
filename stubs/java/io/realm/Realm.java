// Stand-in for the Realm library (io.realm): in-memory object store, see README.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import io.realm.exceptions.RealmException;

/**
 * One thread's handle on the in-memory store of a configuration. As in the real library an
 * instance belongs to the thread that opened it: each thread gets one cached instance per
 * configuration, getDefaultInstance counts up and close counts down, and the last close ends it
 * (and drops the listeners added through it). Using it on another thread or after the last close
 * throws IllegalStateException. Writes need a transaction; only one thread writes at a time.
 */
public class Realm {
    private static final ThreadLocal<Map<String, Realm>> OPEN = new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<>();
        }
    };
    private static RealmConfiguration defaultConfiguration;

    final RealmStore store;
    private final RealmConfiguration configuration;
    private final Thread thread;
    private int references;
    private volatile boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.get(configuration.name);
        this.thread = Thread.currentThread();
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            // Only this null check uses the context, while the real init also loads native code
            // and keeps stores under the context's files directory.
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /** Without init or a default configuration the store named "default.realm" is used. */
    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            // The real getDefaultInstance throws IllegalStateException here when init has not run,
            // instead of building a default configuration.
            if (defaultConfiguration == null) {
                defaultConfiguration = new RealmConfiguration.Builder().build();
            }
            configuration = defaultConfiguration;
        }
        return getInstance(configuration);
    }

    /**
     * Package-private here, while the real getInstance(RealmConfiguration) is public, so outside
     * code opens stores only through getDefaultInstance.
     */
    static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Map<String, Realm> open = OPEN.get();
        Realm realm = open.get(configuration.name);
        if (realm == null) {
            realm = new Realm(configuration);
            open.put(configuration.name, realm);
        }
        realm.references++;
        return realm;
    }

    /** The open instance of this thread for a store, needed to watch an object. */
    static Realm openOnThisThread(RealmStore store) {
        for (Realm realm : OPEN.get().values()) {
            if (realm.store == store && !realm.closed) {
                return realm;
            }
        }
        throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    boolean isOwnThread() {
        return Thread.currentThread() == thread;
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    private void checkInTransaction() {
        checkIfValid();
        store.checkInTransaction();
    }

    public void close() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (closed || --references > 0) {
            return;
        }
        if (store.inTransaction()) {
            store.cancel();
        }
        closed = true;
        OPEN.get().remove(configuration.name);
        store.removeListeners(this);
    }

    public boolean isClosed() {
        return closed;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    // ---- transactions ----

    public void beginTransaction() {
        checkIfValid();
        store.begin();
    }

    public void commitTransaction() {
        checkIfValid();
        store.commit();
    }

    /** Every write of the transaction is undone; objects it created become invalid. */
    public void cancelTransaction() {
        checkIfValid();
        store.cancel();
    }

    /** A transaction that throws is cancelled and the exception passed on. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (store.inTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        executeTransactionAsync(transaction, null, onError);
    }

    /**
     * Runs the transaction on this thread, at once or, when called inside a transaction, right
     * after that one ends; then onSuccess, or onError with the failure. A failure without onError
     * is thrown as RealmException("Async transaction failed").
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        checkIfValid();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        // The real method returns a RealmAsyncTask and runs the transaction on a worker thread;
        // here nothing is returned and the callbacks run on the calling thread.
        store.runAfterCurrentWrite(new Runnable() {
            @Override
            public void run() {
                Throwable failure = null;
                // Like the real background write, it runs in an instance of its own.
                Realm realm = getInstance(configuration);
                try {
                    realm.executeTransaction(transaction);
                } catch (Throwable e) {
                    failure = e;
                } finally {
                    realm.close();
                }
                if (failure == null) {
                    if (onSuccess != null) {
                        onSuccess.onSuccess();
                    }
                } else if (onError != null) {
                    onError.onError(failure);
                } else {
                    throw new RealmException("Async transaction failed", failure);
                }
            }
        });
    }

    // ---- writes ----

    /** Returns the stored copy; a primary key already stored throws RealmException. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        // A null object is not rejected here, unlike the real copyToRealm, which throws
        // IllegalArgumentException.
        checkInTransaction();
        return (E) store.copyIn(object, false);
    }

    /** Returns the stored copy; a row with the same primary key is updated in place. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        return (E) store.copyIn(object, true);
    }

    public void insertOrUpdate(RealmModel object) {
        // No null check here; the real insertOrUpdate throws IllegalArgumentException for a null
        // object.
        checkInTransaction();
        store.copyIn(object, true);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkInTransaction();
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        store.copyInAll(objects, true);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        checkInTransaction();
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        store.copyInAll(objects, false);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        store.deleteAll(RealmStore.ClassInfo.of(clazz).type);
    }

    /** Deletes every object of every class: the way to empty the store. */
    public void deleteAll() {
        checkInTransaction();
        store.deleteEverything();
    }

    // ---- copies out ----

    /** A detached deep copy (links and lists copied too); later writes do not reach it. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkIfValid();
        return (E) RealmStore.copyOut(validManaged(realmObject), new IdentityHashMap<Object, Object>());
    }

    /** Detached deep copies in an ArrayList; a null argument gives an empty list. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        ArrayList<E> copies = new ArrayList<>();
        if (realmObjects == null) {
            return copies;
        }
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E object : realmObjects) {
            copies.add((E) RealmStore.copyOut(validManaged(object), done));
        }
        return copies;
    }

    private RealmObject validManaged(Object object) {
        if (!(object instanceof RealmObject) || ((RealmObject) object).realm$store != store
                || ((RealmObject) object).realm$deleted) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return (RealmObject) object;
    }
}
