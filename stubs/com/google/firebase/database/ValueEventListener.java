// Stand-in for the Firebase Realtime Database value listener: told of an error when cancelled,
// and of a snapshot with the data at the listened path.
package com.google.firebase.database;

public interface ValueEventListener {

	void onCancelled(DatabaseError error);

	void onDataChange(DataSnapshot snapshot);
}
