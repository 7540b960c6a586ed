// Stand-in for the Firebase Cloud Storage progress listener.
package com.google.firebase.storage;

public interface OnProgressListener<T> {

	void onProgress(T snapshot);
}
