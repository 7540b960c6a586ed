/*
 * Parses the two coordinate strings as doubles into a LatLng when constructed; non-numeric text
 * throws NumberFormatException.
 */
package app.wifi.model;

import com.google.android.gms.maps.model.LatLng;

public class CoordinateParser {
	
	 public CoordinateParser(String name, String password, String coord1, String coord2) {
		 LatLng coordinates=new LatLng(Double.parseDouble(coord1), Double.parseDouble(coord2));
	 }
}
