/*
 * Stand-in for com.google.firebase:firebase-database, which is not served here. The whole database
 * is one JSON-like tree in memory. It starts empty, or from the JSON file named by the system
 * property carfix.database; with persistence enabled, every write is saved back to that file.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final Map<String, Object> root = new LinkedHashMap<>();
    final List<Query.Registration> registrations = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final File file;
    private boolean persistence;

    private FirebaseDatabase(File file) {
        this.file = file;
        if (file != null && file.exists()) {
            try {
                root.putAll((Map<String, Object>) fromJson(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))));
            } catch (IOException | JSONException e) {
                throw new DatabaseException("Cannot read " + file + ": " + e.getMessage());
            }
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            String path = System.getProperty("carfix.database", "");
            instance = new FirebaseDatabase(path.isEmpty() ? null : new File(path));
        }
        return instance;
    }

    /**
     * Can be called at any time here and only switches saving to the file; the SDK throws once the
     * instance has been used.
     */
    public void setPersistenceEnabled(boolean enabled) {
        persistence = enabled;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /**
     * No check of the path's characters here; the SDK throws a DatabaseException for keys with . #
     * $ [ or ].
     */
    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** The value at path: a map for a node, a leaf, or null. */
    Object get(String path) {
        Object node = root;
        for (String key : segments(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    void set(String path, Object value) {
        List<String> keys = segments(path);
        if (keys.isEmpty()) {
            root.clear();
            if (value instanceof Map) {
                root.putAll((Map<String, Object>) value);
            }
        } else {
            Map<String, Object> node = root;
            List<Map<String, Object>> parents = new ArrayList<>();
            for (String key : keys.subList(0, keys.size() - 1)) {
                parents.add(node);
                Object child = node.get(key);
                if (!(child instanceof Map)) {
                    child = new LinkedHashMap<String, Object>();
                    node.put(key, child);
                }
                node = (Map<String, Object>) child;
            }
            String last = keys.get(keys.size() - 1);
            if (value == null) {
                node.remove(last);
                // a node left without children no longer exists
                for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
                    parents.get(i).remove(keys.get(i));
                    node = parents.get(i);
                }
            } else {
                node.put(last, value);
            }
        }
        save();
        main.post(() -> {
            for (Query.Registration registration : new ArrayList<>(registrations)) {
                if (registrations.contains(registration) && registration.query.overlaps(path)) {
                    registration.dispatch();
                }
            }
        });
    }

    void post(Runnable runnable) {
        main.post(runnable);
    }

    private void save() {
        if (!persistence || file == null) {
            return;
        }
        try {
            Files.write(file.toPath(), new JSONObject(root).toString(2).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new DatabaseException("Cannot write " + file + ": " + e.getMessage());
        }
    }

    static List<String> segments(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    /** JSON objects become maps, arrays become maps keyed by index, whole numbers become Long. */
    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = fromJson(((JSONObject) json).get(key));
                if (value != null) {
                    map.put(key, value);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (json instanceof JSONArray) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                Object value = fromJson(((JSONArray) json).get(i));
                if (value != null) {
                    map.put(String.valueOf(i), value);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof Integer || json instanceof Long) {
            return ((Number) json).longValue();
        }
        return json;
    }
}
