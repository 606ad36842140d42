// Stand-in for Realm Java (io.realm): an in-memory replacement, since Realm's AAR only holds
// native libraries that a desktop JVM cannot load.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.lang.reflect.Field;
import java.text.Collator;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

/**
 * A query on one model class, run against the stored objects when findAll or findFirst is
 * called. As in Realm, conditions are joined by AND, or() starts an alternative (AND binds
 * tighter: a.or().b.c is a OR (b AND c)), and beginGroup/endGroup bracket a part that the rest is
 * ANDed with. Fields are named as the model class declares them. Case.INSENSITIVE folds case
 * over all of Unicode (Realm documents it for Latin-1 only).
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Table table;
    private final ColumnInfo columnInfo;
    private final Deque<Group> groups = new ArrayDeque<>();
    private String sortField;

    @SuppressWarnings("unchecked")
    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.table = realm.getSchema().getTable((Class<? extends RealmModel>) clazz);
        this.columnInfo = realm.getSchema().getColumnInfo((Class<? extends RealmModel>) clazz);
        groups.push(new Group());
    }

    public RealmQuery<E> equalTo(String fieldName, @Nullable String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, @Nullable final String value, final Case casing) {
        final Field field = getField(fieldName, String.class);
        return addCondition(new Condition() {
            @Override
            public boolean matches(Object object) {
                String fieldValue = (String) read(field, object);
                if (fieldValue == null || value == null) {
                    return fieldValue == value;
                }
                return casing == Case.INSENSITIVE ? fieldValue.equalsIgnoreCase(value) : fieldValue.equals(value);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, @Nullable final Boolean value) {
        final Field field = getField(fieldName, Boolean.class);
        return addCondition(new Condition() {
            @Override
            public boolean matches(Object object) {
                Object fieldValue = read(field, object);
                return value == null ? fieldValue == null : value.equals(fieldValue);
            }
        });
    }

    public RealmQuery<E> contains(String fieldName, final String value, final Case casing) {
        final Field field = getField(fieldName, String.class);
        final String wanted = casing == Case.INSENSITIVE ? value.toLowerCase(Locale.ROOT) : value;
        return addCondition(new Condition() {
            @Override
            public boolean matches(Object object) {
                String fieldValue = (String) read(field, object);
                if (fieldValue == null) {
                    return false;
                }
                return (casing == Case.INSENSITIVE ? fieldValue.toLowerCase(Locale.ROOT) : fieldValue).contains(wanted);
            }
        });
    }

    /**
     * Keeps the objects whose String (or list) field holds something: not null, not empty.
     */
    public RealmQuery<E> isNotEmpty(String fieldName) {
        final Field field = columnInfo.getField(fieldName);
        // Realm's isNotEmpty also accepts byte array (binary) fields; this stub throws
        // IllegalArgumentException for them.
        if (field.getType() != String.class && !List.class.isAssignableFrom(field.getType())) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a String or a list.");
        }
        return addCondition(new Condition() {
            @Override
            public boolean matches(Object object) {
                Object fieldValue = read(field, object);
                if (fieldValue instanceof String) {
                    return !((String) fieldValue).isEmpty();
                }
                return fieldValue != null && !((List<?>) fieldValue).isEmpty();
            }
        });
    }

    public RealmQuery<E> or() {
        groups.peek().or();
        return this;
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() == 1) {
            throw new IllegalStateException("endGroup() without a matching beginGroup().");
        }
        return addCondition(groups.pop());
    }

    /**
     * Sorts the results by one field, ascending.
     */
    public RealmQuery<E> sort(String fieldName) {
        getSortField(columnInfo, fieldName);
        sortField = fieldName;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(columnInfo, run());
    }

    @Nullable
    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    private List<E> run() {
        realm.checkIfValid();
        if (groups.size() != 1) {
            throw new IllegalStateException("beginGroup() without a matching endGroup().");
        }
        Group root = groups.peek();
        List<E> found = new ArrayList<>();
        for (Row row : table.getRows()) {
            Object object = row.getObject();
            if (object != null && root.matches(object)) {
                found.add((E) object);
            }
        }
        if (sortField != null) {
            Collections.sort(found, comparator(columnInfo, new String[]{sortField}, new Sort[]{Sort.ASCENDING}));
        }
        return found;
    }

    private RealmQuery<E> addCondition(Condition condition) {
        groups.peek().add(condition);
        return this;
    }

    private Field getField(String fieldName, Class<?> type) {
        Field field = columnInfo.getField(fieldName);
        Class<?> fieldType = field.getType() == boolean.class ? Boolean.class : field.getType();
        if (fieldType != type) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not of type " + type.getSimpleName() + ".");
        }
        return field;
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field getSortField(ColumnInfo columnInfo, String fieldName) {
        Field field = columnInfo.getField(fieldName);
        if (List.class.isAssignableFrom(field.getType())) {
            throw new IllegalArgumentException("Sort is not supported on list field '" + fieldName + "'.");
        }
        return field;
    }

    /**
     * Orders objects by the given fields in turn; null comes first in ascending order. Strings
     * follow a Unicode collation (accented letters beside their base letter), as Realm sorts the
     * Latin alphabets.
     */
    static <T> Comparator<T> comparator(ColumnInfo columnInfo, String[] fieldNames, final Sort[] sortOrders) {
        final Field[] fields = new Field[fieldNames.length];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = getSortField(columnInfo, fieldNames[i]);
        }
        final Collator collator = Collator.getInstance(Locale.ROOT);
        return new Comparator<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(T first, T second) {
                for (int i = 0; i < fields.length; i++) {
                    Object a = read(fields[i], first);
                    Object b = read(fields[i], second);
                    int result;
                    if (a == null || b == null) {
                        result = a == null ? (b == null ? 0 : -1) : 1;
                    } else if (a instanceof String) {
                        result = collator.compare(a, b);
                    } else {
                        result = ((Comparable<Object>) a).compareTo(b);
                    }
                    if (result != 0) {
                        return sortOrders[i] == Sort.DESCENDING ? -result : result;
                    }
                }
                return 0;
            }
        };
    }

    private interface Condition {
        boolean matches(Object object);
    }

    /**
     * A bracketed part of the query: alternatives joined by OR, each a list of conditions joined
     * by AND. An or() with nothing before it in the group adds nothing; a group without
     * conditions matches every object.
     */
    private static final class Group implements Condition {
        private final List<List<Condition>> alternatives = new ArrayList<>();

        void add(Condition condition) {
            if (alternatives.isEmpty()) {
                alternatives.add(new ArrayList<Condition>());
            }
            alternatives.get(alternatives.size() - 1).add(condition);
        }

        void or() {
            if (alternatives.isEmpty() || !alternatives.get(alternatives.size() - 1).isEmpty()) {
                alternatives.add(new ArrayList<Condition>());
            }
        }

        @Override
        public boolean matches(Object object) {
            boolean anyCondition = false;
            for (List<Condition> conditions : alternatives) {
                if (conditions.isEmpty()) {
                    continue;
                }
                anyCondition = true;
                boolean all = true;
                for (Condition condition : conditions) {
                    if (!condition.matches(object)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return !anyCondition;
        }
    }
}
