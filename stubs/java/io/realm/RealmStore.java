// Stand-in for the Realm library (io.realm): in-memory object store, see README.
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

/**
 * The data behind every Realm opened with one configuration name: a table of stored objects per
 * class, the write lock, the undo journal of the open write transaction and the change listeners.
 * Stored ("managed") objects are instances of the model classes owned by the store; the same row
 * is always the same instance, so every holder sees its current values.
 */
final class RealmStore {
    /**
     * This static map is the only place stored data lives, so it lasts only as long as the
     * process. Realm instead writes its data to a file, where it survives restarts. Here a store
     * is never removed, so data outlives closing every Realm of a name.
     */
    private static final Map<String, RealmStore> STORES = new HashMap<>();

    static RealmStore get(String name) {
        synchronized (STORES) {
            RealmStore store = STORES.get(name);
            if (store == null) {
                store = new RealmStore();
                STORES.put(name, store);
            }
            return store;
        }
    }

    /** Guards the tables, the version and the listener registrations. */
    final Object lock = new Object();
    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, ArrayList<RealmObject>> tables = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final ThreadLocal<ArrayList<Runnable>> afterWrite = new ThreadLocal<ArrayList<Runnable>>() {
        @Override
        protected ArrayList<Runnable> initialValue() {
            return new ArrayList<>();
        }
    };
    private long version;
    private Journal journal;

    private RealmStore() {
    }

    long version() {
        synchronized (lock) {
            return version;
        }
    }

    /** A copy of the rows of one class in table order. */
    List<RealmObject> rows(Class<?> type) {
        synchronized (lock) {
            ArrayList<RealmObject> table = tables.get(type);
            return table == null ? new ArrayList<RealmObject>() : new ArrayList<>(table);
        }
    }

    // ---- write transactions ----

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!inTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** Blocks while another thread writes, as the real write lock does. */
    void begin() {
        if (inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        journal = new Journal();
    }

    void commit() {
        checkInTransaction();
        List<Registration> due;
        synchronized (lock) {
            Journal done = journal;
            journal = null;
            version++;
            due = changedRegistrations(done);
        }
        writeLock.unlock();
        for (Registration registration : due) {
            post(registration);
        }
        runAfterWrite();
    }

    /** Undoes every write of the open transaction, newest first. */
    void cancel() {
        checkInTransaction();
        synchronized (lock) {
            List<Runnable> undo = journal.undo;
            for (int i = undo.size() - 1; i >= 0; i--) {
                undo.get(i).run();
            }
            journal = null;
            version++;
        }
        writeLock.unlock();
        runAfterWrite();
    }

    /** A write asked for while this thread is inside a transaction waits for that one to end. */
    void runAfterCurrentWrite(Runnable write) {
        if (inTransaction()) {
            afterWrite.get().add(write);
        } else {
            write.run();
        }
    }

    private void runAfterWrite() {
        ArrayList<Runnable> waiting = afterWrite.get();
        while (!waiting.isEmpty() && !inTransaction()) {
            waiting.remove(0).run();
        }
    }

    // ---- rows ----

    private ArrayList<RealmObject> table(Class<?> type) {
        ArrayList<RealmObject> table = tables.get(type);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(type, table);
        }
        return table;
    }

    /**
     * Each row here is the model instance itself, so two reads of one row give the same object,
     * and == holds between them. Realm instead hands out a new proxy object for each read and
     * compares rows through equals.
     */
    private void insertRow(final RealmObject object) {
        final ArrayList<RealmObject> table = table(object.getClass());
        table.add(object);
        object.realm$store = this;
        object.realm$deleted = false;
        journal.undo.add(new Runnable() {
            @Override
            public void run() {
                removeIdentical(table, object);
                object.realm$deleted = true;
            }
        });
        journal.written.add(object);
        version++;
    }

    /** Saves the row's values the first time the transaction writes it, for cancel. */
    private void beforeWrite(final RealmObject object) {
        journal.written.add(object);
        version++;
        if (!journal.saved.add(object)) {
            return;
        }
        final ClassInfo info = ClassInfo.of(object.getClass());
        final Object[] values = new Object[info.fields.length];
        final Object[] listItems = new Object[info.fields.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = info.get(info.fields[i], object);
            if (values[i] instanceof RealmList) {
                listItems[i] = new ArrayList<>((RealmList<?>) values[i]);
            }
        }
        journal.undo.add(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                for (int i = 0; i < values.length; i++) {
                    if (listItems[i] != null) {
                        RealmList<Object> list = (RealmList<Object>) values[i];
                        list.clear();
                        list.addAll((ArrayList<Object>) listItems[i]);
                    }
                    info.set(info.fields[i], object, values[i]);
                }
            }
        });
    }

    /** A stored object handed back to a write counts as written (its fields may have been set). */
    void touch(RealmObject object) {
        synchronized (lock) {
            if (!object.realm$deleted) {
                journal.written.add(object);
                version++;
            }
        }
    }

    void delete(final RealmObject object) {
        synchronized (lock) {
            final ArrayList<RealmObject> table = table(object.getClass());
            final int index = removeIdentical(table, object);
            if (index < 0) {
                return;
            }
            object.realm$deleted = true;
            journal.undo.add(new Runnable() {
                @Override
                public void run() {
                    table.add(Math.min(index, table.size()), object);
                    object.realm$deleted = false;
                }
            });
            journal.deleted.add(object);
            version++;
        }
    }

    void deleteAll(Class<?> type) {
        synchronized (lock) {
            for (RealmObject object : rows(type)) {
                delete(object);
            }
        }
    }

    void deleteEverything() {
        synchronized (lock) {
            for (Class<?> type : new ArrayList<>(tables.keySet())) {
                deleteAll(type);
            }
        }
    }

    private static int removeIdentical(List<RealmObject> table, RealmObject object) {
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                return i;
            }
        }
        return -1;
    }

    // ---- copying in and out ----

    RealmObject copyIn(Object object, boolean update) {
        synchronized (lock) {
            return new CopyIn(update).object(model(object));
        }
    }

    void copyInAll(Iterable<?> objects, boolean update) {
        synchronized (lock) {
            CopyIn copy = new CopyIn(update);
            for (Object object : objects) {
                copy.object(model(object));
            }
        }
    }

    private static RealmObject model(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (!(object instanceof RealmObject)) {
            throw new IllegalArgumentException("'" + object.getClass() + "' is not part of the schema for this Realm.");
        }
        return (RealmObject) object;
    }

    /**
     * Copies an unmanaged object graph into the store. A linked object with a primary key already
     * stored updates that row in place (or fails without update); one without a key becomes a new
     * row. Stored objects met in the graph are linked as they are.
     */
    private final class CopyIn {
        final boolean update;
        final IdentityHashMap<Object, RealmObject> done = new IdentityHashMap<>();
        final Map<Class<?>, Map<Object, RealmObject>> keys = new HashMap<>();

        CopyIn(boolean update) {
            this.update = update;
        }

        RealmObject object(RealmObject source) {
            if (source == null) {
                return null;
            }
            if (source.realm$store != null) {
                if (source.realm$store != RealmStore.this || source.realm$deleted) {
                    throw new IllegalArgumentException("Only valid managed objects can be copied into Realm.");
                }
                touch(source);
                return source;
            }
            RealmObject target = done.get(source);
            if (target != null) {
                return target;
            }
            ClassInfo info = ClassInfo.of(source.getClass());
            Object key = null;
            // A class with no primary key always gets a new row here, even when update is true.
            // Realm's copyToRealmOrUpdate instead throws IllegalArgumentException for a class that
            // has no @PrimaryKey.
            if (info.primaryKey != null) {
                key = info.key(source);
                target = keyIndex(info).get(key);
                if (target != null && !update) {
                    // This stub throws a plain RealmException. Realm throws
                    // RealmPrimaryKeyConstraintException, a subclass of RealmException, so code
                    // that catches RealmException handles both.
                    throw new RealmException("Primary key value already exists: " + key + " .");
                }
            }
            boolean fresh = target == null;
            if (fresh) {
                target = info.newInstance();
                insertRow(target);
                if (info.primaryKey != null) {
                    keyIndex(info).put(key, target);
                }
            } else {
                beforeWrite(target);
            }
            done.put(source, target);
            for (Field field : info.fields) {
                Object value = info.get(field, source);
                Object current = fresh ? null : info.get(field, target);
                info.set(field, target, value(field, value, current));
            }
            return target;
        }

        private Map<Object, RealmObject> keyIndex(ClassInfo info) {
            Map<Object, RealmObject> index = keys.get(info.type);
            if (index == null) {
                index = new HashMap<>();
                for (RealmObject row : table(info.type)) {
                    index.put(info.key(row), row);
                }
                keys.put(info.type, index);
            }
            return index;
        }

        @SuppressWarnings("unchecked")
        private Object value(Field field, Object value, Object current) {
            if (RealmList.class.isAssignableFrom(field.getType())) {
                ArrayList<Object> items = new ArrayList<>();
                if (value != null) {
                    for (Object item : (Iterable<Object>) value) {
                        items.add(item instanceof RealmObject ? object((RealmObject) item) : plainCopy(item));
                    }
                }
                // A stored row keeps its list instance, so holders of the list see the new items.
                RealmList<Object> list = current instanceof RealmList ? (RealmList<Object>) current : new RealmList<>();
                list.clear();
                list.addAll(items);
                return list;
            }
            if (value instanceof RealmObject) {
                return object((RealmObject) value);
            }
            return plainCopy(value);
        }
    }

    /** Deep copy of a stored object; links and lists are copied too, each object once. */
    static RealmObject copyOut(RealmObject source, IdentityHashMap<Object, Object> done) {
        Object hit = done.get(source);
        if (hit != null) {
            return (RealmObject) hit;
        }
        ClassInfo info = ClassInfo.of(source.getClass());
        RealmObject copy = info.newInstance();
        done.put(source, copy);
        for (Field field : info.fields) {
            Object value = info.get(field, source);
            if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object item : (RealmList<?>) value) {
                    list.add(item instanceof RealmObject ? copyOut((RealmObject) item, done) : plainCopy(item));
                }
                value = list;
            } else if (value instanceof RealmObject) {
                value = copyOut((RealmObject) value, done);
            } else {
                value = plainCopy(value);
            }
            info.set(field, copy, value);
        }
        return copy;
    }

    private static Object plainCopy(Object value) {
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    // ---- change listeners ----

    abstract static class Registration {
        final Realm realm;
        final Object looper = currentLooper();
        boolean initial;
        boolean pending;
        boolean removed;

        Registration(Realm realm) {
            this.realm = realm;
        }

        abstract void deliver();
    }

    final class ResultsRegistration extends Registration {
        final RealmResults<Object> results;
        final RealmChangeListener<RealmResults<Object>> listener;
        List<Object> last;

        ResultsRegistration(RealmResults<Object> results, RealmChangeListener<RealmResults<Object>> listener) {
            super(results.realm);
            this.results = results;
            this.listener = listener;
            this.last = results.evaluate();
        }

        @Override
        void deliver() {
            if (initial) {
                results.asyncLoaded = true;
            }
            listener.onChange(results);
        }
    }

    final class ObjectRegistration extends Registration {
        final RealmObject object;
        final RealmObjectChangeListener<RealmModel> listener;
        final Set<String> changed = new LinkedHashSet<>();
        boolean deleted;

        ObjectRegistration(Realm realm, RealmObject object, RealmObjectChangeListener<RealmModel> listener) {
            super(realm);
            this.object = object;
            this.listener = listener;
        }

        @Override
        void deliver() {
            ChangeSet changeSet;
            synchronized (lock) {
                // The first call after findFirstAsync has no change set.
                changeSet = initial && !deleted ? null : new ChangeSet(deleted, changed.toArray(new String[0]));
                changed.clear();
                if (deleted) {
                    registrations.remove(this);
                    removed = true;
                }
            }
            listener.onChange(object, changeSet);
        }
    }

    static final class ChangeSet implements ObjectChangeSet {
        private final boolean deleted;
        private final String[] fields;

        ChangeSet(boolean deleted, String[] fields) {
            this.deleted = deleted;
            this.fields = fields;
        }

        @Override
        public boolean isDeleted() {
            return deleted;
        }

        @Override
        public String[] getChangedFields() {
            return fields.clone();
        }

        @Override
        public boolean isFieldChanged(String fieldName) {
            return Arrays.asList(fields).contains(fieldName);
        }
    }

    @SuppressWarnings("unchecked")
    void addResultsListener(RealmResults<?> results, RealmChangeListener<?> listener) {
        Registration registration;
        synchronized (lock) {
            registration = new ResultsRegistration((RealmResults<Object>) results,
                    (RealmChangeListener<RealmResults<Object>>) listener);
            registration.initial = results.async && !results.asyncLoaded;
            registrations.add(registration);
        }
        if (registration.initial) {
            post(registration);
        }
    }

    @SuppressWarnings("unchecked")
    void addObjectListener(Realm realm, RealmObject object, RealmObjectChangeListener<?> listener, boolean initial) {
        Registration registration;
        synchronized (lock) {
            registration = new ObjectRegistration(realm, object, (RealmObjectChangeListener<RealmModel>) listener);
            registration.initial = initial;
            registrations.add(registration);
        }
        if (initial) {
            post(registration);
        }
    }

    /** Removes the listeners of results or of an object; a null listener removes all of them. */
    void removeListeners(Object target, Object listener) {
        synchronized (lock) {
            for (Registration registration : new ArrayList<>(registrations)) {
                Object registeredTarget;
                Object registeredListener;
                if (registration instanceof ResultsRegistration) {
                    registeredTarget = ((ResultsRegistration) registration).results;
                    registeredListener = ((ResultsRegistration) registration).listener;
                } else {
                    registeredTarget = ((ObjectRegistration) registration).object;
                    registeredListener = ((ObjectRegistration) registration).listener;
                }
                if (registeredTarget == target && (listener == null || listener == registeredListener)) {
                    registrations.remove(registration);
                    registration.removed = true;
                }
            }
        }
    }

    void removeListeners(Realm realm) {
        synchronized (lock) {
            for (Registration registration : new ArrayList<>(registrations)) {
                if (registration.realm == realm) {
                    registrations.remove(registration);
                    registration.removed = true;
                }
            }
        }
    }

    /**
     * Results whose rows, order or row contents (up to four links deep) changed, and objects
     * written, deleted or linking to a written object. Called under the lock at commit.
     */
    private List<Registration> changedRegistrations(Journal done) {
        List<Registration> due = new ArrayList<>();
        if (done.written.isEmpty() && done.deleted.isEmpty()) {
            return due;
        }
        Set<Object> changed = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        changed.addAll(done.written);
        changed.addAll(done.deleted);
        for (Registration registration : registrations) {
            boolean fire = false;
            if (registration instanceof ResultsRegistration) {
                ResultsRegistration results = (ResultsRegistration) registration;
                List<Object> now = results.results.evaluate();
                fire = !sameRows(results.last, now) || reachesAny(now, changed);
                results.last = now;
            } else {
                ObjectRegistration object = (ObjectRegistration) registration;
                if (done.deleted.contains(object.object)) {
                    object.deleted = true;
                    fire = true;
                } else if (done.written.contains(object.object)) {
                    ClassInfo info = ClassInfo.of(object.object.getClass());
                    // Every stored field of a written object is reported as changed here, even
                    // fields the transaction never set. Realm instead lists only the fields that
                    // were actually written in getChangedFields.
                    for (Field field : info.fields) {
                        object.changed.add(field.getName());
                    }
                    fire = true;
                } else if (!object.object.realm$deleted) {
                    ClassInfo info = ClassInfo.of(object.object.getClass());
                    for (Field field : info.links) {
                        if (reaches(info.get(field, object.object), changed, 3)) {
                            object.changed.add(field.getName());
                            fire = true;
                        }
                    }
                }
            }
            if (fire) {
                due.add(registration);
            }
        }
        return due;
    }

    private static boolean sameRows(List<Object> before, List<Object> after) {
        if (before.size() != after.size()) {
            return false;
        }
        for (int i = 0; i < before.size(); i++) {
            if (before.get(i) != after.get(i)) {
                return false;
            }
        }
        return true;
    }

    private static boolean reachesAny(List<Object> rows, Set<Object> changed) {
        for (Object row : rows) {
            if (reaches(row, changed, 3)) {
                return true;
            }
        }
        return false;
    }

    private static boolean reaches(Object value, Set<Object> changed, int depth) {
        if (value instanceof RealmList) {
            for (Object item : (RealmList<?>) value) {
                if (reaches(item, changed, depth)) {
                    return true;
                }
            }
            return false;
        }
        if (!(value instanceof RealmObject)) {
            return false;
        }
        if (changed.contains(value)) {
            return true;
        }
        if (depth == 0) {
            return false;
        }
        ClassInfo info = ClassInfo.of(value.getClass());
        for (Field field : info.links) {
            if (reaches(info.get(field, value), changed, depth - 1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Listeners run on the looper of the thread that added them, after the current message, as
     * in the real library. On a thread without a looper they run at once, and only for commits
     * made on that thread.
     */
    private void post(final Registration registration) {
        synchronized (lock) {
            if (registration.pending) {
                return;
            }
            registration.pending = true;
        }
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    registration.pending = false;
                    // A thread without a looper only hears of its own commits.
                    if (registration.removed || registration.realm.isClosed() || !registration.realm.isOwnThread()) {
                        return;
                    }
                }
                registration.deliver();
                registration.initial = false;
            }
        };
        if (registration.looper != null) {
            try {
                new android.os.Handler((android.os.Looper) registration.looper).post(delivery);
                return;
            } catch (RuntimeException ignored) {
                // no usable looper after all: deliver here
            }
        }
        delivery.run();
    }

    private static Object currentLooper() {
        try {
            return android.os.Looper.myLooper();
        } catch (Throwable noAndroid) {
            return null;
        }
    }

    private static final class Journal {
        final List<Runnable> undo = new ArrayList<>();
        final Set<RealmObject> written = Collections.newSetFromMap(new IdentityHashMap<RealmObject, Boolean>());
        final Set<RealmObject> saved = Collections.newSetFromMap(new IdentityHashMap<RealmObject, Boolean>());
        final Set<RealmObject> deleted = Collections.newSetFromMap(new IdentityHashMap<RealmObject, Boolean>());
    }

    // ---- model classes ----

    /**
     * The stored fields of a model class: every instance field of the class and its superclasses
     * below RealmObject, except static, transient and @Ignore ones.
     */
    static final class ClassInfo {
        private static final Map<Class<?>, ClassInfo> CACHE = new ConcurrentHashMap<>();

        final Class<?> type;
        final Field[] fields;
        final Field[] links;
        final Map<String, Field> byName = new HashMap<>();
        final Field primaryKey;
        private final Constructor<?> constructor;

        static ClassInfo of(Class<?> type) {
            if (type == null || type == RealmObject.class || !RealmObject.class.isAssignableFrom(type)) {
                throw new IllegalArgumentException("'" + type + "' is not part of the schema for this Realm.");
            }
            ClassInfo info = CACHE.get(type);
            if (info == null) {
                info = new ClassInfo(type);
                CACHE.put(type, info);
            }
            return info;
        }

        private ClassInfo(Class<?> type) {
            this.type = type;
            List<Field> stored = new ArrayList<>();
            List<Field> linkFields = new ArrayList<>();
            Field key = null;
            for (Class<?> c = type; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class) || byName.containsKey(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    stored.add(field);
                    byName.put(field.getName(), field);
                    if (RealmObject.class.isAssignableFrom(field.getType()) || RealmList.class.isAssignableFrom(field.getType())) {
                        linkFields.add(field);
                    }
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        key = field;
                    }
                }
            }
            this.fields = stored.toArray(new Field[0]);
            this.links = linkFields.toArray(new Field[0]);
            this.primaryKey = key;
            Constructor<?> noArgs;
            try {
                // Any no-argument constructor is accepted here, private ones too, through
                // setAccessible. The Realm annotation processor instead rejects a model class
                // unless it declares a public constructor with no arguments.
                noArgs = type.getDeclaredConstructor();
                noArgs.setAccessible(true);
            } catch (NoSuchMethodException e) {
                noArgs = null;
            }
            this.constructor = noArgs;
        }

        RealmObject newInstance() {
            if (constructor == null) {
                throw new RealmException("Class " + type.getName() + " must declare a public constructor with no arguments.");
            }
            try {
                return (RealmObject) constructor.newInstance();
            } catch (Exception e) {
                throw new RealmException("Could not create an instance of " + type.getName(), e);
            }
        }

        /** Integer keys of any width compare as longs. */
        Object key(Object object) {
            Object value = get(primaryKey, object);
            if (value instanceof Byte || value instanceof Short || value instanceof Integer) {
                return ((Number) value).longValue();
            }
            return value;
        }

        Object get(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new RealmException("Cannot read " + field, e);
            }
        }

        void set(Field field, Object object, Object value) {
            try {
                if (value == null && field.getType().isPrimitive()) {
                    return;
                }
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new RealmException("Cannot write " + field, e);
            }
        }
    }
}
