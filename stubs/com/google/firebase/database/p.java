// Stand-in for the Firebase Realtime Database value listener: a(error) when cancelled,
// b(snapshot) with the data at the listened path.
package com.google.firebase.database;

public interface p {

	void a(b_2 error);

	void b(a snapshot);
}
