// Stand-in for the Realm library (io.realm): in-memory object store, see README.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds a query on one class. Field names are the model's field names and may follow links
 * ("unit.unitNumber"); a path through a list matches when any element matches. Each condition
 * checks the field's type when it is added and throws IllegalArgumentException for an unknown
 * field or a value of the wrong type, as the real library does. Conditions are joined by AND;
 * or() starts a new alternative, so AND binds tighter than OR. The query is changed in place
 * and returned; findAll/findFirst take a snapshot of it.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final RealmStore.ClassInfo info;
    private final ArrayDeque<Group> groups = new ArrayDeque<>();
    private final ArrayList<Order> orders = new ArrayList<>();
    private long limit = -1;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.info = RealmStore.ClassInfo.of(clazz);
        groups.push(new Group());
    }

    // ---- conditions ----

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, final String value, final Case casing) {
        return add(fieldName, Kind.STRING, new Test() {
            @Override
            public boolean test(Object v) {
                if (value == null || v == null) {
                    return value == v;
                }
                // equalsIgnoreCase folds every Unicode letter, while the real library's
                // case-insensitive matching covers Latin characters only.
                return casing == Case.INSENSITIVE ? value.equalsIgnoreCase((String) v) : value.equals(v);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalInteger(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equalInteger(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, final Boolean value) {
        return add(fieldName, Kind.BOOLEAN, new Test() {
            @Override
            public boolean test(Object v) {
                return value == null ? v == null : value.equals(v);
            }
        });
    }

    private RealmQuery<E> equalInteger(String fieldName, final Number value) {
        return add(fieldName, Kind.INTEGER, new Test() {
            @Override
            public boolean test(Object v) {
                if (value == null || v == null) {
                    return value == v;
                }
                return ((Number) v).longValue() == value.longValue();
            }
        });
    }

    /** Matches any of the values; an empty array throws. */
    public RealmQuery<E> in(String fieldName, final Integer[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        return add(fieldName, Kind.INTEGER, new Test() {
            @Override
            public boolean test(Object v) {
                for (Integer value : values) {
                    if (value == null ? v == null : v != null && ((Number) v).longValue() == value.longValue()) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public RealmQuery<E> contains(String fieldName, final String value) {
        checkText(value);
        return add(fieldName, Kind.STRING, new Test() {
            @Override
            public boolean test(Object v) {
                return v != null && ((String) v).contains(value);
            }
        });
    }

    public RealmQuery<E> beginsWith(String fieldName, final String value, final Case casing) {
        checkText(value);
        return add(fieldName, Kind.STRING, new Test() {
            @Override
            public boolean test(Object v) {
                return v != null && fold((String) v, casing).startsWith(fold(value, casing));
            }
        });
    }

    public RealmQuery<E> or() {
        realm.checkIfValid();
        groups.peek().or();
        return this;
    }

    // ---- ordering ----

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /**
     * Nulls come first in ascending order. Strings follow the real library's Latin order
     * (a A b B ...), numbers by value, false before true. A later sort() call ranks first.
     */
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        realm.checkIfValid();
        Path path = path(fieldName);
        if (path.throughList || path.valueKind == Kind.OBJECT || path.valueKind == Kind.OTHER) {
            throw new IllegalArgumentException("Sorting is not supported on field '" + fieldName + "'.");
        }
        orders.add(new Order(path, sortOrder == Sort.DESCENDING));
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        realm.checkIfValid();
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        }
        this.limit = limit;
        return this;
    }

    // ---- running ----

    /** Live results: they run this query again when read after a write. */
    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(realm, new Plan<>(clazz, groups.peekLast().copy(), new ArrayList<>(orders), limit));
    }

    /** Same as findAll; the first listener added also gets one call, as for a finished load. */
    public RealmResults<E> findAllAsync() {
        // The results are filled at once and no Looper is needed, while real async results read as
        // empty until the background query ends.
        RealmResults<E> results = findAll();
        results.async = true;
        return results;
    }

    /** The first match (after sorting), or null. */
    public E findFirst() {
        realm.checkIfValid();
        List<E> rows = new Plan<>(clazz, groups.peekLast().copy(), new ArrayList<>(orders), 1).run(realm.store);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The first match, or when there is none an invalid empty object of the class. The first
     * listener added to it is called once with it and a null change set.
     */
    @SuppressWarnings("unchecked")
    public E findFirstAsync() {
        // The search runs at once, so a found object is already usable; the real one returns an
        // object that is not loaded until the query ends.
        E found = findFirst();
        RealmObject object;
        if (found != null) {
            object = (RealmObject) found;
        } else {
            object = info.newInstance();
            object.realm$store = realm.store;
            object.realm$deleted = true;
        }
        object.realm$asyncPending = true;
        return (E) object;
    }

    // ---- internals ----

    private interface Test {
        boolean test(Object value);
    }

    private interface Condition {
        boolean matches(Object row);
    }

    private RealmQuery<E> add(String fieldName, Kind expected, final Test test) {
        realm.checkIfValid();
        final Path path = path(fieldName);
        if (path.valueKind != expected) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch. Was " + path.valueKind
                    + ", expected " + expected + ".");
        }
        groups.peek().add(new Condition() {
            @Override
            public boolean matches(Object row) {
                for (Object value : path.values(row)) {
                    if (test.test(value)) {
                        return true;
                    }
                }
                return false;
            }
        });
        return this;
    }

    private static void checkText(String value) {
        if (value == null) {
            throw new IllegalArgumentException("Non-null 'value' required.");
        }
    }

    private static String fold(String text, Case casing) {
        // Lower-cases any script in the root locale; the real library folds Latin characters only.
        return casing == Case.INSENSITIVE ? text.toLowerCase(Locale.ROOT) : text;
    }

    private Path path(String fieldName) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Non-empty 'fieldName' required.");
        }
        String[] names = fieldName.split("\\.", -1);
        Field[] fields = new Field[names.length];
        Class<?> type = clazz;
        boolean throughList = false;
        Class<?> valueType = null;
        for (int i = 0; i < names.length; i++) {
            Field field = RealmStore.ClassInfo.of(type).byName.get(names[i]);
            if (field == null) {
                throw new IllegalArgumentException("Invalid query: field '" + names[i] + "' not found in class '"
                        + type.getSimpleName() + "'.");
            }
            fields[i] = field;
            Class<?> next = field.getType();
            if (RealmList.class.isAssignableFrom(next)) {
                next = elementType(field);
                throughList = true;
            }
            if (i < names.length - 1) {
                if (next == null || !RealmObject.class.isAssignableFrom(next)) {
                    throw new IllegalArgumentException("Invalid query: field '" + names[i] + "' in class '"
                            + type.getSimpleName() + "' is not a link.");
                }
                type = next;
            } else {
                valueType = next;
            }
        }
        return new Path(fields, throughList, Kind.of(valueType));
    }

    private static Class<?> elementType(Field field) {
        Type type = field.getGenericType();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (argument instanceof WildcardType) {
            argument = ((WildcardType) argument).getUpperBounds()[0];
        }
        if (argument instanceof ParameterizedType) {
            argument = ((ParameterizedType) argument).getRawType();
        }
        return argument instanceof Class ? (Class<?>) argument : null;
    }

    enum Kind {
        STRING, INTEGER, BOOLEAN, FLOAT, DOUBLE, DATE, BINARY, OBJECT, OTHER;

        static Kind of(Class<?> type) {
            if (type == null) {
                return OTHER;
            }
            if (type == String.class) {
                return STRING;
            }
            if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                    || type == short.class || type == Short.class || type == byte.class || type == Byte.class) {
                return INTEGER;
            }
            if (type == boolean.class || type == Boolean.class) {
                return BOOLEAN;
            }
            if (type == float.class || type == Float.class) {
                return FLOAT;
            }
            if (type == double.class || type == Double.class) {
                return DOUBLE;
            }
            if (Date.class.isAssignableFrom(type)) {
                return DATE;
            }
            if (type == byte[].class) {
                return BINARY;
            }
            if (RealmObject.class.isAssignableFrom(type)) {
                return OBJECT;
            }
            return OTHER;
        }
    }

    /** A field path; a null link on the way gives the value null. */
    private static final class Path {
        final Field[] fields;
        final boolean throughList;
        final Kind valueKind;

        Path(Field[] fields, boolean throughList, Kind valueKind) {
            this.fields = fields;
            this.throughList = throughList;
            this.valueKind = valueKind;
        }

        List<Object> values(Object row) {
            List<Object> out = new ArrayList<>();
            collect(row, 0, out);
            return out;
        }

        Object first(Object row) {
            List<Object> values = values(row);
            return values.isEmpty() ? null : values.get(0);
        }

        private void collect(Object object, int i, List<Object> out) {
            Object value;
            try {
                value = fields[i].get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            boolean last = i == fields.length - 1;
            if (value instanceof RealmList) {
                for (Object item : (RealmList<?>) value) {
                    if (last) {
                        out.add(item);
                    } else if (item != null) {
                        collect(item, i + 1, out);
                    }
                }
            } else if (last || value == null) {
                out.add(value);
            } else {
                collect(value, i + 1, out);
            }
        }
    }

    /** One level of conditions: a list of alternatives, each a list of conditions that must all hold. */
    private static final class Group implements Condition {
        final List<List<Condition>> alternatives = new ArrayList<>();
        boolean or;
        boolean newAlternative;

        Group() {
            alternatives.add(new ArrayList<Condition>());
        }

        void add(Condition condition) {
            if (newAlternative) {
                alternatives.add(new ArrayList<Condition>());
                newAlternative = false;
            }
            alternatives.get(alternatives.size() - 1).add(condition);
        }

        void or() {
            if (!or) {
                or = true;
                if (alternatives.get(0).isEmpty()) {
                    alternatives.clear();
                }
            }
            newAlternative = true;
        }

        @Override
        public boolean matches(Object row) {
            for (List<Condition> alternative : alternatives) {
                boolean all = true;
                for (Condition condition : alternative) {
                    if (!condition.matches(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }

        Group copy() {
            Group copy = new Group();
            copy.alternatives.clear();
            for (List<Condition> alternative : alternatives) {
                copy.alternatives.add(new ArrayList<>(alternative));
            }
            copy.or = or;
            copy.newAlternative = newAlternative;
            return copy;
        }
    }

    private static final class Order implements Comparator<Object> {
        final Path path;
        final boolean descending;

        Order(Path path, boolean descending) {
            this.path = path;
            this.descending = descending;
        }

        @Override
        public int compare(Object a, Object b) {
            int result = compareValues(path.first(a), path.first(b));
            return descending ? -result : result;
        }

        private static int compareValues(Object a, Object b) {
            if (a == null || b == null) {
                return a == null ? (b == null ? 0 : -1) : 1;
            }
            if (a instanceof String) {
                return compareText((String) a, (String) b);
            }
            if (a instanceof Boolean) {
                return Boolean.compare((Boolean) a, (Boolean) b);
            }
            if (a instanceof Date) {
                return ((Date) a).compareTo((Date) b);
            }
            if (a instanceof Float || a instanceof Double) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }

        private static int compareText(String a, String b) {
            int n = Math.min(a.length(), b.length());
            for (int i = 0; i < n; i++) {
                int difference = rank(a.charAt(i)) - rank(b.charAt(i));
                if (difference != 0) {
                    return difference;
                }
            }
            return a.length() - b.length();
        }

        /** Punctuation, then digits, then letters with each lower case just before its upper case. */
        private static int rank(char c) {
            if (c >= '0' && c <= '9') {
                return 1000 + c;
            }
            if (c >= 'a' && c <= 'z') {
                return 2000 + (c - 'a') * 2;
            }
            if (c >= 'A' && c <= 'Z') {
                return 2000 + (c - 'A') * 2 + 1;
            }
            return c < 128 ? c : 3000 + c;
        }
    }

    /** A frozen query: the class, its conditions, sort orders and limit. */
    static final class Plan<E> {
        private final Class<E> clazz;
        private final Group conditions;
        private final List<Order> orders;
        private final long limit;

        Plan(Class<E> clazz, Group conditions, List<Order> orders, long limit) {
            this.clazz = clazz;
            this.conditions = conditions;
            this.orders = orders;
            this.limit = limit;
        }

        @SuppressWarnings("unchecked")
        List<E> run(RealmStore store) {
            synchronized (store.lock) {
                List<Object> rows = new ArrayList<>();
                for (RealmObject row : store.rows(RealmStore.ClassInfo.of(clazz).type)) {
                    if (conditions.matches(row)) {
                        rows.add(row);
                    }
                }
                for (Order order : orders) {
                    Collections.sort(rows, order);
                }
                if (limit > 0 && rows.size() > limit) {
                    rows = new ArrayList<>(rows.subList(0, (int) limit));
                }
                return (List<E>) rows;
            }
        }
    }
}
