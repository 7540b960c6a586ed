// Stand-in for the Firebase Cloud Storage task; only its snapshot type c_2.a is used:
// b() bytes transferred, c() total bytes.
package com.google.firebase.storage;

public class c_2 {

	public static class a {
		private final long transferred;
		private final long total;

		a(long transferred, long total) {
			this.transferred = transferred;
			this.total = total;
		}

		public long b() {
			return transferred;
		}

		public long c() {
			return total;
		}
	}
}
