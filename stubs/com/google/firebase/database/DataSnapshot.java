// Stand-in for the Firebase Realtime Database data snapshot: DataSnapshot key and the value found under it
// (DataSnapshot nested map for an inner node, null when nothing is there).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

	private final String key;
	private final Object value;

	DataSnapshot(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public Iterable<DataSnapshot> getChildren() {
		List<DataSnapshot> children = new ArrayList<>();
		if (value instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
			}
		}
		return children;
	}

	public DataSnapshot child(String child) {
		return new DataSnapshot(child, value instanceof Map ? ((Map<?, ?>) value).get(child) : null);
	}

	public <T> T getValue(Class<T> type) {
		return type.cast(value);
	}

	public String getKey() {
		return key;
	}
}
