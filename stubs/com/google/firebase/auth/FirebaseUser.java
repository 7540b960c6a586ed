// Stand-in for the Firebase Authentication user: q() the user id, i() the email.
// Sign-in is not rebuilt, so FirebaseAuth never hands one out.
package com.google.firebase.auth;

public interface FirebaseUser {

	String q();

	String i();
}
