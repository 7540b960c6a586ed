// Stand-in for the Firebase Cloud Storage reference: a path under the local storage folder (see FirebaseStorage),
// with child and getFile.
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {

	private final String path;

	StorageReference(String path) {
		this.path = path;
	}

	public StorageReference child(String child) {
		return new StorageReference(path.isEmpty() ? child : path + "/" + child);
	}

	public FileDownloadTask getFile(File destination) {
		File folder = new File(System.getProperty("stubs.storage.dir", "target/storage"));
		return new FileDownloadTask(new File(folder, path), path, destination);
	}
}
