/*
 * Holds app-wide static settings for the map, text splitting, point counts and timeouts; the
 * fields are not final, so any class can reassign them.
 */
package app.config;

import com.google.android.gms.maps.model.LatLng;

public class Config {

	public static float defaultZoom = 11;
	public static LatLng defaultLocation = new LatLng(51.503186, -0.126446);
	public static int maxZoom = 17;
	public static String delimiter = ".DELIMITER_RAZDVOJNIK_.";
	public static int pointLimit = 250;
	public static int timeoutMillis = 15000;

}
