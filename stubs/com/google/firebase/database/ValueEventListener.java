// Stand-in for the Firebase Realtime Database (com.google.firebase.database): answer to a read.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
