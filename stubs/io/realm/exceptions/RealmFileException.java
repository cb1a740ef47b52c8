// Stand-in for the Realm database library (io.realm): a database file that cannot be read or written.
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {
    public RealmFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
