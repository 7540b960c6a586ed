// Stand-in for the Firebase Realtime Database reference: a path in the in-memory tree of FirebaseDatabase,
// with child, set value and add/remove value listener.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

	private final FirebaseDatabase database;
	private final List<String> path;

	DatabaseReference(FirebaseDatabase database, List<String> path) {
		this.database = database;
		this.path = path;
	}

	public DatabaseReference child(String child) {
		List<String> childPath = new ArrayList<>(path);
		childPath.add(child);
		return new DatabaseReference(database, childPath);
	}

	public void setValue(Object value) {
		database.write(path, value);
	}

	public ValueEventListener addValueEventListener(ValueEventListener listener) {
		database.addListener(path, listener);
		return listener;
	}

	public void removeEventListener(ValueEventListener listener) {
		database.removeListener(listener);
	}
}
