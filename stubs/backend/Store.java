// Stand-in for the app's REST backend database: tables of records (string fields), kept in memory.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class Store {
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();

    public static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a record; gives it the next id unless it has one, and created_at/updated_at. */
    public synchronized Map<String, String> add(String name, Map<String, String> rec) {
        int last = lastIds.getOrDefault(name, 0);
        int id = rec.containsKey("id") ? Integer.parseInt(rec.get("id")) : last + 1;
        lastIds.put(name, Math.max(last, id));
        Map<String, String> r = new LinkedHashMap<>();
        r.put("id", String.valueOf(id));
        r.putAll(rec);
        r.put("id", String.valueOf(id));
        r.putIfAbsent("created_at", now());
        r.putIfAbsent("updated_at", r.get("created_at"));
        table(name).add(r);
        return r;
    }

    /** All records of a table, oldest first (a copy of the list; the records are live). */
    public synchronized List<Map<String, String>> all(String name) {
        return new ArrayList<>(table(name));
    }

    public synchronized List<Map<String, String>> find(String name, String key, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : table(name)) {
            if (value != null && value.equals(r.get(key))) {
                out.add(r);
            }
        }
        return out;
    }

    public synchronized Map<String, String> get(String name, String id) {
        List<Map<String, String>> found = find(name, "id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Removes every record whose key has the value; true when one was removed. */
    public synchronized boolean remove(String name, String key, String value) {
        return table(name).removeIf(r -> value != null && value.equals(r.get(key)));
    }
}
