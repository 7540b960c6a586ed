// Stand-in for the Firebase Realtime Database data snapshot: a key and the value found under it
// (a nested map for an inner node, null when nothing is there).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class a {

	private final String key;
	private final Object value;

	a(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public Iterable<a> c() {
		List<a> children = new ArrayList<>();
		if (value instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				children.add(new a((String) entry.getKey(), entry.getValue()));
			}
		}
		return children;
	}

	public a b(String child) {
		return new a(child, value instanceof Map ? ((Map<?, ?>) value).get(child) : null);
	}

	public <T> T f(Class<T> type) {
		return type.cast(value);
	}

	public String d() {
		return key;
	}
}
