// Stand-in for Firebase Authentication. Sign-in is not rebuilt: there is never a signed-in user,
// so the current user is always null.
package com.google.firebase.auth;

public class FirebaseAuth {

	private static final FirebaseAuth instance = new FirebaseAuth();

	public static FirebaseAuth getInstance() {
		return instance;
	}

	public FirebaseUser getCurrentUser() {
		return null;
	}
}
