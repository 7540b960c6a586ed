// Stand-in for the mobile ads SDK's media content of a native ad (the code never names this type).
// No ad loads on its own.
package com.google.android.gms.ads.formats;

public class MediaContent {
}
