/*
 * Groups location helpers around static state. requestLocationUpdates lazily builds one shared
 * Play Services client and checks the device settings against a high-accuracy request. When a
 * resolution is needed, it opens the system dialog with request code 199. The GPS checks query
 * LocationManager directly, and hasLocationCoordinates reads the last position stored on
 * WifiMapFragment.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;
import android.os.Bundle;

import app.wifi.ui.WifiMapFragment;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.List;

public class LocationHelper {

	/**
	 * Created on the first requestLocationUpdates call and reused afterwards.
	 */
	static GoogleApiClient apiClient;
	
	/**
	 * Keeps nothing; every member is static.
	 */
	public LocationHelper(Context context) {

	}

	public static void requestLocationUpdates(final Context context) {
		if (apiClient == null) {
			GoogleApiClient.Builder googleApiClientBuilder = new GoogleApiClient.Builder(context);
			googleApiClientBuilder.addApi(LocationServices.API);
			googleApiClientBuilder.addConnectionCallbacks(
					new GoogleApiClient.ConnectionCallbacks() {
						@Override
						public void onConnectionSuspended(int i) {
							// Reconnects whenever the connection is suspended.
							apiClient.connect();
						}

						@Override
						public void onConnected(Bundle bundle) {
						}
					});
			googleApiClientBuilder.addOnConnectionFailedListener(connectionResult -> {
			});
			apiClient = googleApiClientBuilder.build();
			apiClient.connect();
		}
		LocationRequest locationRequest = LocationRequest.create();
		// 100 is the value of LocationRequest.PRIORITY_HIGH_ACCURACY. Updates are requested every
		// 30 s, with at most one every 5 s.
		locationRequest.setPriority(100);
		locationRequest.setInterval(30 * 1000L);
		locationRequest.setFastestInterval(5 * 1000L);
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
		builder.addLocationRequest(locationRequest);
		// Asks the resolution dialog to be shown without a "never" option.
		builder.setAlwaysShow(true);
		// Only RESOLUTION_REQUIRED is acted on; other statuses are ignored. The context must be an
		// Activity, which receives the outcome in onActivityResult with request code 199.
		LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build())
				.setResultCallback(
						currentResult -> {
							Status status = currentResult.getStatus();
							if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
								try {
									// Open GPS settings dialog
									status.startResolutionForResult(((Activity) context), 199);
								} catch (IntentSender.SendIntentException e) {
									// Ignore the error.
								}
							}
						});
	}

	public static boolean hasGpsProvider(Context context) {
		LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null) {
			return false;
		}
		List<String> providers = locationManager.getAllProviders();
		if (providers == null) {
			return false;
		}
		return providers.contains(LocationManager.GPS_PROVIDER);
	}

	/**
	 * True only when the GPS provider is both enabled and listed among all providers.
	 */
	public static boolean isGpsEnabled(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
				hasGpsProvider(context);
	}

	/**
	 * A coordinate of exactly 0.0 on either axis counts as missing, so a fix on the equator or the
	 * prime meridian reads as absent.
	 */
	public static boolean hasLocationCoordinates() {
		return (WifiMapFragment.lastLatitude != 0.0 && WifiMapFragment.lastLongitude != 0.0);
	}


}
