// Stand-in for the Google Play services API client (GoogleApiClient), its builder and callbacks:
// it holds the Context it was built with, which the location settings check reads.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class f {

    private final Context context;
    private final List<ClientApi> apis;
    private final b_2 callbacks;

    f(Context context, List<ClientApi> apis, b_2 callbacks) {
        this.context = context;
        this.apis = apis;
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
        private final List<ClientApi> apis = new ArrayList<>();
        private b_2 callbacks;
        private ConnectionFailedListener failedListener;

        public a(Context context) {
            this.context = context;
        }

        public a a(ClientApi api) {
            apis.add(api);
            return this;
        }

        public a c(b_2 callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public a d(ConnectionFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        public f e() {
            return new f(context, apis, callbacks);
        }
    }
}
