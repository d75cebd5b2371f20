/*
 * Stand-in for firebase-database's DataSnapshot: the data at one path, copied out of the tree when
 * the event was raised (Query.snapshot), so later writes don't change it.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
            map.put(entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : FirebaseDatabase.segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(ref.child(path), node);
    }

    public boolean hasChild(String path) {
        return child(path).value != null;
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            List<String> keys = new ArrayList<>(((Map<String, Object>) value).keySet());
            keys.sort(Query.KEY_ORDER);
            for (String key : keys) {
                children.add(child(key));
            }
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    /**
     * Array-like data stays a Map keyed by index here, where the SDK can give a List.
     */
    public Object getValue() {
        return value;
    }

    /** Numbers convert to the asked type (7.5 read as Long is 7); objects are filled by field name. */
    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        // Any value, even a number or map, reads as its String.valueOf text here; the SDK throws
        // unless the value is a string.
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Long.class || type == long.class) return number.longValue();
            if (type == Integer.class || type == int.class) return number.intValue();
            if (type == Double.class || type == double.class) return number.doubleValue();
            if (type == Float.class || type == float.class) return number.floatValue();
        }
        if (type.isInstance(value)) {
            return value;
        }
        if (!(value instanceof Map)) {
            throw new DatabaseException("Can't convert " + value.getClass().getSimpleName() + " to " + type.getSimpleName());
        }
        try {
            Object object = type.getDeclaredConstructor().newInstance();
            // Every non-static field up the class chain is set directly here, private ones too;
            // the SDK uses setters and public fields.
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Object child = ((Map<?, ?>) value).get(field.getName());
                    if (child != null && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(object, convert(child, field.getType()));
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't convert to " + type.getName() + ": " + e);
        }
    }
}
