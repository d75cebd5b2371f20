/*
 * Stand-in for firebase-database's DatabaseReference: a path in FirebaseDatabase's tree.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, String.join("/", FirebaseDatabase.segments(this.path + "/" + path)));
    }

    /** The last part of the path; null at the root. */
    public String getKey() {
        List<String> keys = FirebaseDatabase.segments(path);
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    /** Writes maps, strings, numbers, booleans and objects (by their fields); null removes. */
    public Task<Void> setValue(Object value) {
        database.set(path, toTree(value));
        // The task is already complete here; the SDK's completes once the server confirms the
        // write.
        return Tasks.forResult(null);
    }

    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toTree(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
        } else {
            // Every non-static, non-transient field is written here, private ones too, read
            // directly; the SDK reads public getters and public fields.
            for (Class<?> type = value.getClass(); type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    try {
                        Object child = toTree(field.get(value));
                        if (child != null) {
                            map.put(field.getName(), child);
                        }
                    } catch (IllegalAccessException e) {
                        throw new DatabaseException(e.getMessage());
                    }
                }
            }
        }
        return map.isEmpty() ? null : map;
    }
}
