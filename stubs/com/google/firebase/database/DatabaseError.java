// Stand-in for Firebase's DatabaseError (com.google.firebase.database): why a database read was
// cancelled, here a database file that could not be read or parsed.
package com.google.firebase.database;

/**
 * Holds a code and message with no getters, while the SDK's DatabaseError offers getCode,
 * getMessage and toException.
 */
public class DatabaseError {
    /** The code of a read that failed because the data could not be reached. */
    static final int UNAVAILABLE = -10;

    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
