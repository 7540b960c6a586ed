// Stand-in for the Firebase Realtime Database client (instance and root reference): one in-memory
// tree for the process, nested maps keyed by child name, with the value listeners registered on it.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike Firebase, a write tells only listeners at or above the written path, so one set below it
 * stays silent.
 */
public class FirebaseDatabase {

	private static final FirebaseDatabase instance = new FirebaseDatabase();

	Object root = new LinkedHashMap<String, Object>();
	final List<Registration> registrations = new ArrayList<>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static FirebaseDatabase getInstance() {
		return instance;
	}

	public DatabaseReference getReference() {
		return new DatabaseReference(this, Collections.emptyList());
	}

	Object read(List<String> path) {
		Object node = root;
		for (String name : path) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(name);
		}
		return node;
	}

	@SuppressWarnings("unchecked")
	void write(List<String> path, Object value) {
		if (path.isEmpty()) {
			root = value;
		} else {
			if (!(root instanceof Map)) {
				root = new LinkedHashMap<String, Object>();
			}
			Map<String, Object> node = (Map<String, Object>) root;
			for (String name : path.subList(0, path.size() - 1)) {
				Object next = node.get(name);
				if (!(next instanceof Map)) {
					next = new LinkedHashMap<String, Object>();
					node.put(name, next);
				}
				node = (Map<String, Object>) next;
			}
			// Null is kept as a value; Firebase deletes the child.
			node.put(path.get(path.size() - 1), value);
		}
		// Listeners hear every write, even an unchanged value, which Firebase skips.
		for (Registration registration : new ArrayList<>(registrations)) {
			if (path.size() >= registration.path.size()
					&& path.subList(0, registration.path.size()).equals(registration.path)) {
				deliver(registration);
			}
		}
	}

	void addListener(List<String> path, ValueEventListener listener) {
		Registration registration = new Registration(path, listener);
		registrations.add(registration);
		deliver(registration);
	}

	void removeListener(ValueEventListener listener) {
		registrations.removeIf(registration -> registration.listener == listener);
	}

	private void deliver(Registration registration) {
		mainHandler.post(() -> {
			if (registrations.contains(registration)) {
				List<String> path = registration.path;
				String key = path.isEmpty() ? null : path.get(path.size() - 1);
				registration.listener.onDataChange(new DataSnapshot(key, read(path)));
			}
		});
	}

	static class Registration {
		final List<String> path;
		final ValueEventListener listener;

		Registration(List<String> path, ValueEventListener listener) {
			this.path = path;
			this.listener = listener;
		}
	}
}
