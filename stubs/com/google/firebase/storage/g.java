// Stand-in for the Firebase Cloud Storage progress listener.
package com.google.firebase.storage;

public interface g<T> {

	void a(T snapshot);
}
