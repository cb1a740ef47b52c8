// Stand-in for the Firebase Realtime Database (com.google.firebase.database): a failed read.
package com.google.firebase.database;

public class DatabaseError {
    private final Exception cause;

    DatabaseError(Exception cause) {
        this.cause = cause;
    }

    public Exception toException() {
        return cause;
    }
}
