// Stand-in for Firebase Realtime Database's com.google.firebase.database.DatabaseException, thrown
// when a value can't be mapped to or from a class.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    DatabaseException(String message) {
        super(message);
    }

    DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
