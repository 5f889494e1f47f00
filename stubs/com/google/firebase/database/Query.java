// Stand-in for Firebase Realtime Database's com.google.firebase.database.Query: a location of the
// in-memory tree that listeners can watch.
package com.google.firebase.database;

public class Query {
    final FirebaseDatabase database;
    final String[] path;

    Query(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen((DatabaseReference) this, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten((DatabaseReference) this, listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen((DatabaseReference) this, listener, true);
    }
}
