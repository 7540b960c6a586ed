// Stand-in for the mobile ads SDK type InitializationStatus. No ad loads on its own.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
