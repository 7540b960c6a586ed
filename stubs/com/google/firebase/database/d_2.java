// Stand-in for the Firebase Realtime Database reference: a path in the in-memory tree of g,
// with child, set value and add/remove value listener.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class d_2 {

	private final g database;
	private final List<String> path;

	d_2(g database, List<String> path) {
		this.database = database;
		this.path = path;
	}

	public d_2 g(String child) {
		List<String> childPath = new ArrayList<>(path);
		childPath.add(child);
		return new d_2(database, childPath);
	}

	public void j(Object value) {
		database.write(path, value);
	}

	public p b(p listener) {
		database.addListener(path, listener);
		return listener;
	}

	public void e(p listener) {
		database.removeListener(listener);
	}
}
