// Stand-in for Firebase's FirebaseDatabase (com.google.firebase.database): the Realtime Database,
// a server that cannot run here. Its tree is read from the local JSON file named by the system
// property "firebase.database.file" (an empty tree when the property is unset or the file is
// missing); see DatabaseReference.
package com.google.firebase.database;

/**
 * Unlike Firebase, getInstance needs no initialized FirebaseApp.
 */
public class FirebaseDatabase {
    /** The system property naming the JSON file that holds the database tree. */
    static final String FILE_PROPERTY = "firebase.database.file";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** A reference to the node at {@code path} ("a/b/c"; leading and trailing slashes ignored). */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(DatabaseReference.splitPath(path));
    }
}
