// Stand-in for Firebase Realtime Database's com.google.firebase.database.DatabaseReference: a path
// in the in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String[] path) {
        super(database, path);
    }

    /**
     * Keys holding ., #, $, [ or ] pass here; Firebase rejects them.
     */
    public DatabaseReference child(String pathString) {
        List<String> keys = new ArrayList<>(Arrays.asList(path));
        for (String key : pathString.split("/")) if (!key.isEmpty()) keys.add(key);
        return new DatabaseReference(database, keys.toArray(new String[0]));
    }

    public DatabaseReference push() {
        return child(database.pushId());
    }

    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    /**
     * Completes at once, not on server acknowledgement as in Firebase.
     */
    public Task<Void> setValue(Object value) {
        database.write(path, CustomClassMapper.toTree(value));
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
