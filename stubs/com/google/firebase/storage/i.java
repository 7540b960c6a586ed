// Stand-in for the Firebase Cloud Storage reference: a path under the local storage folder (see d_2),
// with child and getFile.
package com.google.firebase.storage;

import java.io.File;

public class i {

	private final String path;

	i(String path) {
		this.path = path;
	}

	public i f(String child) {
		return new i(path.isEmpty() ? child : path + "/" + child);
	}

	public a0 m(File destination) {
		File folder = new File(System.getProperty("stubs.storage.dir", "target/storage"));
		return new a0(new File(folder, path), path, destination);
	}
}
