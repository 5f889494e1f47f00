// Stand-in for Firebase Realtime Database's com.google.firebase.database.DataSnapshot: the value
// at a location of the in-memory tree when the event was raised.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /**
     * Key characters are not checked here; Firebase's child throws for a path holding ., #, $, [
     * or ].
     */
    public DataSnapshot child(String path) {
        DatabaseReference child = ref.child(path);
        Object node = value;
        for (int i = ref.path.length; i < child.path.length; i++) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(child.path[i]) : null;
        }
        return new DataSnapshot(child, node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) e.getKey()), e.getValue()));
            }
        }
        return children;
    }

    public Object getValue() {
        return CustomClassMapper.toPlain(value);
    }

    public <T> T getValue(Class<T> valueType) {
        return CustomClassMapper.convert(CustomClassMapper.toPlain(value), valueType);
    }
}
