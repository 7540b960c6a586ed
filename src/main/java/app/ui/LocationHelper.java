package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;
import android.os.Bundle;

import app.wifi.ui.WifiMapFragment;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.f;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.c_2;

import java.util.List;

public class LocationHelper {

	static f apiClient;
	
	public LocationHelper(Context context) {

	}

	public static void requestLocationUpdates(final Context context) {
		if (apiClient == null) {
			f.a googleApiClientBuilder = new f.a(context);
			googleApiClientBuilder.a(LocationServices.c);
			googleApiClientBuilder.c(
					new f.b_2() {
						@Override
						public void L(int i) {
							apiClient.f();
						}

						@Override
						public void k0(Bundle bundle) {
						}
					});
			googleApiClientBuilder.d(connectionResult -> {
			});
			apiClient = googleApiClientBuilder.e();
			apiClient.f();
		}
		LocationRequest locationRequest = LocationRequest.i();
		locationRequest.z(100);
		locationRequest.s(30 * 1000L);
		locationRequest.q(5 * 1000L);
		c_2.a builder = new c_2.a();
		builder.a(locationRequest);
		builder.c(true);
		LocationServices.d.a(apiClient, builder.b())
				.b(
						currentResult -> {
							Status status = currentResult.c();
							// 6: resolution required
							if (status.getStatusCode() == 6) {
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

	public static boolean isGpsEnabled(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
				hasGpsProvider(context);
	}

	public static boolean hasLocationCoordinates() {
		return (WifiMapFragment.lastLatitude != 0.0 && WifiMapFragment.lastLongitude != 0.0);
	}


}
