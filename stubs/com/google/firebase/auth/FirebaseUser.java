// Stand-in for the Firebase Authentication user: its id and email.
// Sign-in is not rebuilt, so FirebaseAuth never hands one out.
package com.google.firebase.auth;

public interface FirebaseUser {

	String getUid();

	String getEmail();
}
