// Stand-in for the Google Play services API client (GoogleApiClient), its builder and callbacks:
// it holds the Context it was built with, which the location settings check reads.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

public class f {

    private final Context context;
    private final b_2 callbacks;

    f(Context context, b_2 callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public Context getContext() {
        return context;
    }

    // Connect: nothing to reach here, so the client is connected at once.
    public void f() {
        if (callbacks != null) {
            callbacks.k0(null);
        }
    }

    public interface b_2 {
        void L(int cause);

        void k0(Bundle connectionHint);
    }

    public interface ConnectionFailedListener {
        void onConnectionFailed(Object connectionResult);
    }

    public static class a {

        private final Context context;
        private b_2 callbacks;

        public a(Context context) {
            this.context = context;
        }

        // The stand-in client serves every API without being told.
        public a a(ClientApi api) {
            return this;
        }

        public a c(b_2 callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        // The stand-in client never fails to connect.
        public a d(ConnectionFailedListener listener) {
            return this;
        }

        public f e() {
            return new f(context, callbacks);
        }
    }
}
