// Stand-in for Firebase's ValueEventListener (com.google.firebase.database): receives the data of
// a database node, or why it could not be read.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
