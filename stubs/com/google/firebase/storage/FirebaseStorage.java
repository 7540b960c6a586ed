// Stand-in for the Firebase Cloud Storage client (instance and root reference). Objects are files
// in a local folder named by the system property stubs.storage.dir (default target/storage,
// relative to the working directory); an object's path is its reference path under that folder.
package com.google.firebase.storage;

public class FirebaseStorage {

	private static final FirebaseStorage instance = new FirebaseStorage();

	public static FirebaseStorage getInstance() {
		return instance;
	}

	public StorageReference getReference() {
		return new StorageReference("");
	}
}
