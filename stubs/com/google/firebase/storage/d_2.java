// Stand-in for the Firebase Cloud Storage client (instance and root reference). Objects are files
// in a local folder named by the system property stubs.storage.dir (default target/storage,
// relative to the working directory); an object's path is its reference path under that folder.
package com.google.firebase.storage;

public class d_2 {

	private static final d_2 instance = new d_2();

	public static d_2 d() {
		return instance;
	}

	public i h() {
		return new i("");
	}
}
