// Stand-in for a Google Play services API token (what an API client builder is told to add);
// play-services-location's client does its work inside Google Play services, which these machines lack.
package com.google.android.gms.common.api;

public class ClientApi {

    public final String name;

    public ClientApi(String name) {
        this.name = name;
    }
}
