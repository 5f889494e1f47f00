// Stand-in for Firebase Realtime Database's com.google.firebase.database.FirebaseDatabase: one
// in-memory tree for this process. Writes replace the nodes on their path (old snapshots stay as
// they were) and value listeners hear of every change at or below their location.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    // Children sort as Firebase orders keys: 32-bit integer keys by value first, then the rest.
    static final Comparator<String> KEYS = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = index(a), y = index(b);
            if (x != null && y != null) return x.compareTo(y);
            if (x != null || y != null) return x != null ? -1 : 1;
            return a.compareTo(b);
        }
    };
    private static FirebaseDatabase instance;

    /**
     * Nothing is persisted or synced: the tree starts empty in each process and is lost with it,
     * while Firebase keeps the data on its server.
     */
    private Object data;
    private final List<Listening> listenings = new ArrayList<>();
    private final Random random = new Random();
    private final int[] lastRandom = new int[12];
    private long lastPushTime;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    static Integer index(String key) {
        if (!key.matches("0|-?[1-9]\\d{0,9}")) return null;
        long value = Long.parseLong(key);
        return value == (int) value ? (int) value : null;
    }

    synchronized Object read(String[] path) {
        Object node = data;
        for (String key : path) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    synchronized void write(String[] path, Object value) {
        data = put(data, path, 0, value);
        for (Listening l : listenings) {
            if (!startsWith(l.ref.path, path) && !startsWith(path, l.ref.path)) continue;
            Object now = read(l.ref.path);
            if (!Objects.equals(now, l.last)) {
                l.last = now;
                deliver(l.listener, new DataSnapshot(l.ref, now));
            }
        }
    }

    synchronized void listen(DatabaseReference ref, ValueEventListener listener, boolean once) {
        Listening l = new Listening(ref, listener, read(ref.path));
        if (!once) listenings.add(l);
        deliver(listener, new DataSnapshot(ref, l.last));
    }

    synchronized void unlisten(DatabaseReference ref, ValueEventListener listener) {
        for (int i = listenings.size() - 1; i >= 0; i--) {
            Listening l = listenings.get(i);
            if (l.listener == listener && Arrays.equals(l.ref.path, ref.path)) listenings.remove(i);
        }
    }

    synchronized String pushId() {
        long now = System.currentTimeMillis();
        if (now == lastPushTime) {
            int i = lastRandom.length - 1;
            while (i >= 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
            if (i >= 0) lastRandom[i]++;
        } else {
            for (int i = 0; i < lastRandom.length; i++) lastRandom[i] = random.nextInt(64);
        }
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--, now /= 64) id[i] = PUSH_CHARS.charAt((int) (now % 64));
        for (int i = 0; i < 12; i++) id[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        return new String(id);
    }

    private static void deliver(final ValueEventListener listener, final DataSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] path, int i, Object value) {
        if (i == path.length) return value;
        Map<String, Object> map = node instanceof Map ? new TreeMap<>((TreeMap<String, Object>) node) : new TreeMap<String, Object>(KEYS);
        Object child = put(map.get(path[i]), path, i + 1, value);
        if (child == null) map.remove(path[i]);
        else map.put(path[i], child);
        return map.isEmpty() ? null : map;
    }

    private static boolean startsWith(String[] path, String[] prefix) {
        if (prefix.length > path.length) return false;
        for (int i = 0; i < prefix.length; i++) if (!prefix[i].equals(path[i])) return false;
        return true;
    }

    private static class Listening {
        final DatabaseReference ref;
        final ValueEventListener listener;
        Object last;

        Listening(DatabaseReference ref, ValueEventListener listener, Object last) {
            this.ref = ref;
            this.listener = listener;
            this.last = last;
        }
    }
}
