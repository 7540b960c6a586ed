// Stand-in for the Google Play services API client (GoogleApiClient), its builder and callbacks:
// it holds the Context it was built with, which the location settings check reads.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

public class GoogleApiClient {

    private final Context context;
    private final ConnectionCallbacks callbacks;

    GoogleApiClient(Context context, ConnectionCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public Context getContext() {
        return context;
    }

    // Nothing to reach here, so the client is connected at once.
    public void connect() {
        if (callbacks != null) {
            callbacks.onConnected(null);
        }
    }

    public interface ConnectionCallbacks {
        void onConnectionSuspended(int cause);

        void onConnected(Bundle connectionHint);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(Object connectionResult);
    }

    public static class Builder {

        private final Context context;
        private ConnectionCallbacks callbacks;

        public Builder(Context context) {
            this.context = context;
        }

        // The stand-in client serves every API without being told.
        public Builder addApi(ClientApi api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        // The stand-in client never fails to connect.
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks);
        }
    }
}
