/*
 * Stand-in for firebase-database's Query: the children of a path, ordered by key (keys that are
 * 32-bit integers first, numerically, then the others as strings), optionally only those whose
 * child equals a value. Listeners are called on the main thread after the attaching call returns,
 * and again after every write under the path.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderChild;
    private final String equalValue;

    Query(FirebaseDatabase database, String path) {
        this(database, path, null, null);
    }

    private Query(FirebaseDatabase database, String path, String orderChild, String equalValue) {
        this.database = database;
        this.path = path;
        this.orderChild = orderChild;
        this.equalValue = equalValue;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    public Query orderByKey() {
        return new Query(database, path);
    }

    /**
     * Only records the child for equalTo; children still come in key order here, where the SDK
     * sorts them by this child's value.
     */
    public Query orderByChild(String child) {
        return new Query(database, path, child, null);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderChild, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        attach(new Registration(this, listener, false));
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        attach(new Registration(this, listener, true));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.post(() -> listener.onDataChange(snapshot()));
    }

    public void removeEventListener(ValueEventListener listener) {
        remove(listener, false);
    }

    public void removeEventListener(ChildEventListener listener) {
        remove(listener, true);
    }

    private void attach(Registration registration) {
        database.registrations.add(registration);
        database.post(() -> {
            if (database.registrations.contains(registration)) {
                registration.dispatch();
            }
        });
    }

    private void remove(Object listener, boolean children) {
        database.registrations.removeIf(registration -> registration.listener == listener && registration.children == children);
    }

    /** Whether a write at the given path changes what this query sees. */
    boolean overlaps(String written) {
        String a = path + "/", b = written + "/";
        return a.startsWith(b) || b.startsWith(a) || path.isEmpty() || written.isEmpty();
    }

    /** The query's data now: its children in order, filtered. */
    DataSnapshot snapshot() {
        Object value = database.get(path);
        if (value instanceof Map && (orderChild != null || equalValue != null)) {
            Map<String, Object> children = new LinkedHashMap<>();
            for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
                Object field = child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(orderChild) : null;
                // A child matches when its value's text equals the string, so a number 5 matches
                // "5" here; the SDK compares type as well, so it would not.
                if (equalValue == null || (field != null && equalValue.equals(String.valueOf(field)))) {
                    children.put(child.getKey(), child.getValue());
                }
            }
            value = children.isEmpty() ? null : children;
        }
        return new DataSnapshot(getRef(), DataSnapshot.copy(value));
    }

    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = asInt(a), y = asInt(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    };

    private static Integer asInt(String key) {
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** One attached listener, with the children it was last told of (for child events). */
    static class Registration {
        final Query query;
        final Object listener;
        final boolean children;
        private List<DataSnapshot> last = new ArrayList<>();

        Registration(Query query, Object listener, boolean children) {
            this.query = query;
            this.listener = listener;
            this.children = children;
        }

        void dispatch() {
            DataSnapshot now = query.snapshot();
            // Value listeners are called after every overlapping write here, even when their data
            // is unchanged; the SDK raises no event then.
            if (!children) {
                ((ValueEventListener) listener).onDataChange(now);
                return;
            }
            ChildEventListener child = (ChildEventListener) listener;
            List<DataSnapshot> current = new ArrayList<>();
            List<String> newKeys = new ArrayList<>();
            for (DataSnapshot snapshot : now.getChildren()) {
                newKeys.add(snapshot.getKey());
            }
            for (DataSnapshot old : last) {
                if (newKeys.contains(old.getKey())) {
                    current.add(old);
                } else {
                    child.onChildRemoved(old);
                }
            }
            String previous = null;
            int index = 0;
            for (DataSnapshot snapshot : now.getChildren()) {
                int at = indexOf(current, snapshot.getKey());
                if (at < 0) {
                    current.add(index, snapshot);
                    child.onChildAdded(snapshot, previous);
                } else {
                    if (!Objects.equals(current.get(at).getValue(), snapshot.getValue())) {
                        child.onChildChanged(snapshot, previous);
                    }
                    current.remove(at);
                    current.add(index, snapshot);
                    if (at != index) {
                        child.onChildMoved(snapshot, previous);
                    }
                }
                previous = snapshot.getKey();
                index++;
            }
            last = current;
        }

        private static int indexOf(List<DataSnapshot> snapshots, String key) {
            for (int i = 0; i < snapshots.size(); i++) {
                if (snapshots.get(i).getKey().equals(key)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
