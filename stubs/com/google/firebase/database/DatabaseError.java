// Stand-in for the Firebase Realtime Database error handed to a cancelled value listener.
// The in-memory tree never cancels a listener, so nothing creates one.
package com.google.firebase.database;

public class DatabaseError {
}
