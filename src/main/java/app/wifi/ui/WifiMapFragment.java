/*
 * Shows shared WiFi spots as clustered markers on a map, opens a password dialog for a tapped
 * spot, and lets the user share the network they are connected to. onCreateView builds the helpers
 * and requests the map asynchronously. Once fine-location permission is granted, onMapReady stores
 * the map, creates the ClusterManager and calls FirebaseSync.downloadPasswords, while
 * loadSavedSpots rebuilds markers from the JSON kept in AppPrefs. The map, cluster manager, spot
 * lists, last coordinates and radius circle live in static fields so the static helpers can reach
 * them without an instance. Two broadcast receivers keep the SSID label and share button in step
 * with WiFi and GPS changes; they are registered in onCreateView and on becoming visible, and
 * unregistered when the fragment is hidden or its view is destroyed.
 */
package app.wifi.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.clustering.ClusterManager;

import com.rancicdevelopment.wifigpsmap.R;

import app.config.Config;
import app.wifi.map.MapViewBinder;
import app.wifi.map.SpotMarkerRenderer;
import app.wifi.map.WifiScanResult;
import app.ui.AppPrefs;
import app.ui.DialogUtils;
import app.ui.FirebaseSync;
import app.ui.LocationHelper;
import app.ui.NativeAdController;
import app.ui.StringUtil;
import app.ui.WifiHelper;
import app.wifi.model.CoordinateParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnMapReadyCallback so initMapFragment can pass this to getMapAsync. Because most
 * state is static, a second instance shares and overwrites the same map, cluster manager and spot
 * lists.
 */
public class WifiMapFragment extends Fragment implements OnMapReadyCallback {


    private static String TAG = "MapFragment";
    /**
     * Assigned in setupMap. addSpot dereferences it, so addSpot must not run before that;
     * loadSavedSpots returns early while it is null.
     */
    public static ClusterManager<WifiScanResult> clusterManager;
    /**
     * Assigned in onCreateView and hidden by loadSavedSpots after the markers are rebuilt, so
     * loadSavedSpots needs a created view.
     */
    public static ProgressBar progressBar;
    public static View rootView;
    /**
     * Mirrors the items added to clusterManager through addSpot; loadSavedSpots clears both
     * together so they stay in step.
     */
    public static ArrayList<WifiScanResult> wifiSpots = new ArrayList<>();
    /**
     * The subset of wifiSpots within Config.pointLimit metres of the last position, rebuilt from
     * scratch by refreshNearbySpots.
     */
    public static ArrayList<WifiScanResult> nearbySpots = new ArrayList<>();
    public static ArrayList<CoordinateParser> coordinateParsers = new ArrayList<>();
    /**
     * Null until setupLocationMap runs with permission granted. refreshNearbySpots,
     * refreshCurrentLocation and updateLastLocation check it, and applyMapStyle is called only
     * after a non-null check.
     */
    public static GoogleMap map;
    public static BitmapDescriptor lockedMarkerIcon;
    public static BitmapDescriptor freeMarkerIcon;
    /**
     * Static so the share button's listener can dismiss the dialog that showAddWifiDialog builds;
     * each call replaces it.
     */
    public static AlertDialog addWifiDialog;

    AppPrefs appPrefs;
    /**
     * Built in onCreateView: wifiStore downloads the shared passwords, and savedNetworks answers
     * whether an SSID is secured.
     */
    FirebaseSync wifiStore;
    WifiHelper savedNetworks;


    /**
     * The single circle drawn by refreshNearbySpots, kept so the previous one can be removed
     * before a new one is added on each camera move.
     */
    public static Circle radiusCircle;
    public static String currentSsid;
    /**
     * Written only in updateLastLocation's success listener. Both start at 0.0, so before the
     * first fix refreshNearbySpots measures from 0,0.
     */
    public static double lastLatitude;
    public static double lastLongitude;

    public RelativeLayout zoomHintContainer;
    /**
     * Looked up in onCreateView; ssidText is written by updateCurrentSsid and by both receivers.
     */
    public TextView ssidText;
    public Button shareButton;
    public boolean wifiConnected;
    public boolean gpsEnabled;

    Activity activity;
    /**
     * On CONNECTED it shows the share button, refreshes the location and SSID, and writes either
     * the quoted SSID or a GPS prompt; on DISCONNECTED it writes a WiFi or GPS prompt. Any other
     * state matches no case and changes nothing.
     */
    BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                return;
            }

            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            switch (networkInfo.getState()) {
                case CONNECTED:

                    wifiConnected = true;

                    if (shareButton != null && ssidText != null) {
                        shareButton.setVisibility(View.VISIBLE);

                        refreshCurrentLocation(map);

                    }
                    // True means no SSID could be read (the "unknown ssid" case). The label then
                    // shows the GPS prompt, and break skips the connected text.
                    if (updateCurrentSsid() == true) {
                        ssidText.setText("Please Enable GPS");
                        break;
                    }
                    // Rewrites the label that updateCurrentSsid just set, choosing between the
                    // quoted SSID and the GPS prompt from the current GPS state.
                    if (LocationHelper.isGpsEnabled(getActivity()) == true)
                        ssidText.setText("Connected to:\n" + "\"".concat(currentSsid).concat("\""));
                    else
                        ssidText.setText("Please Enable GPS");

                    break;
                case DISCONNECTED:
                    wifiConnected = false;
                    if (shareButton != null && ssidText != null) {

                        shareButton.setVisibility(View.VISIBLE);

                        if (LocationHelper.isGpsEnabled(getActivity()) == true)
                            ssidText.setText("Please Enable WiFi");
                        else
                            ssidText.setText("Please Enable GPS");

                    }
                    break;
            }
        }
    };
    /**
     * Records whether GPS is on, then calls updateCurrentSsid, which labels a known SSID itself;
     * the returns keep that label. Only when the SSID is unknown does the receiver write its own
     * prompt: WiFi when GPS is on, GPS when it is off.
     */
    BroadcastReceiver gpsStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                gpsEnabled = true;

                if (updateCurrentSsid() == false)
                    return;

                ssidText.setText("Please Enable WiFi");


            } else {
                gpsEnabled = false;

                if (updateCurrentSsid() == false)
                    return;

                ssidText.setText("Please Enable GPS");


            }

        }
    };
    /**
     * Created in setupLocationMap and null until then; updateLastLocation checks for that.
     */
    private FusedLocationProviderClient locationClient;

    /**
     * Adds a new WifiScanResult to both clusterManager and wifiSpots without calling cluster().
     * Callers recluster themselves: loadSavedSpots once after its loop, showAddWifiDialog right
     * after its call.
     */
    public static void addSpot(Context context, double latitude, double longitude, String name, String password) {
        // A single-space password marks an open network, as uploaded by showAddWifiDialog. Turning
        // it into "Unlocked" makes showPasswordDialog hide the password controls. The password
        // must not be null.
        if (password.equalsIgnoreCase(" "))
            password = "Unlocked";
        WifiScanResult spot = new WifiScanResult(latitude, longitude, name, password);


        // Set again on every call, each time replacing the listeners on the shared manager. Both
        // return false, so the ClusterManager does not treat either click as consumed.
        clusterManager.setOnClusterItemClickListener(item -> {
            showSpotDialog(context, item);
            return false;
        });
        clusterManager.setOnClusterClickListener(cluster -> false);

        clusterManager.addItem(spot);
        wifiSpots.add(spot);

    }

    /**
     * Draws two copies of the drawable resource onto one ARGB_8888 bitmap sized to the first
     * copy's intrinsic width and height, then wraps the bitmap as a map BitmapDescriptor.
     */
    private BitmapDescriptor createMarkerIcon(Context context, int drawableId) {
        Drawable baseMarker = ContextCompat.getDrawable(context, drawableId);
        baseMarker.setBounds(0, 0, baseMarker.getIntrinsicWidth(), baseMarker.getIntrinsicHeight());

        Drawable markerOverlay = ContextCompat.getDrawable(context, drawableId);

        Bitmap bitmap = Bitmap.createBitmap(
                baseMarker.getIntrinsicWidth(),
                baseMarker.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        baseMarker.draw(canvas);
        markerOverlay.draw(canvas);

        return (BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    /**
     * Reverse-geocodes one result synchronously and returns "Adress: <first address line>\nCity:
     * <locality>". It returns "Not found" when the geocoder throws IOException and null when no
     * address is found.
     */
    public static String getAddressText(Context context, double lat, double longit) {
        List<Address> addresses;
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        String addressTxt = "";
        try {
            addresses = geocoder.getFromLocation(lat, longit, 1);
            if (addresses != null && !addresses.isEmpty()) {
                String city = "City: " + addresses.get(0)
                        .getLocality();
                String address = "Adress: " + addresses.get(0)
                        .getAddressLine(0);
                String state = "State: " + addresses.get(0)
                        .getCountryName();

                addressTxt = address + "\n" + city;
                return addressTxt;
            }
        } catch (IOException e) {
            return "Not found";
        }
        return null;
    }

    /**
     * Clears the map items and wifiSpots, splits the stored JSON into records on Config.delimiter
     * followed by a comma, and splits each record on newlines into SSID, password and a "lat,lon"
     * pair. For example, "Cafe\nsecret\n45.1,19.8" yields SSID Cafe, password secret, latitude
     * 45.1 and longitude 19.8.
     */
    public static void loadSavedSpots(Context context) {
        if (WifiMapFragment.clusterManager == null)
            return;

        WifiMapFragment.clusterManager.clearItems();
        wifiSpots.clear();

        int markersCounter = 0;
        StringUtil string = new StringUtil();
        String jsonData = AppPrefs.getJsonKey(context);

        String splitString = Config.delimiter + ",";
        String splitString2 = "\n";
        String[] splitedFeatures = jsonData.split(splitString);

        String ssid;
        String password;
        double lat = 0.0;
        double lon = 0.0;

        for (String feature : splitedFeatures) {
            // A record missing a field or holding an unparsable coordinate throws inside the try
            // and is skipped silently, so markersCounter counts only the spots actually added.
            try {

                String[] keyValue = feature.split(splitString2);

                ssid = string.trimLeadingSpaces(keyValue[0]);
                password = keyValue[1];
                String latLng[] = keyValue[2].split(",");
                lat = Double.parseDouble(latLng[0]);
                lon = Double.parseDouble(latLng[1]);

                addSpot(context, lat, lon, ssid, password);
                markersCounter++;
            } catch (Exception e) {
            }
        }
        Log.i(TAG, "------- markersCounter: " + markersCounter);
        // One cluster() call after all additions. The progress bar is hidden only after it, so the
        // bar stays visible while the records are parsed.
        WifiMapFragment.clusterManager.cluster();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The map arrives later in onMapReady, so it is still null when onCreateView returns.
     */
    private void initMapFragment() {
        MapViewBinder
                .findMapFragment(activity, R.id.google_map_container)
                .getMapAsync(this);
    }

    public static void showSpotDialog(Context context, WifiScanResult spot) {
        showPasswordDialog(context, spot.getSsid(), spot.getPassword(), spot);
    }

    /**
     * Keeps every spot whose spherical distance in metres from (lastLatitude, lastLongitude) is
     * below Config.pointLimit. With a limit of 300, a spot 299 m away is kept and one at exactly
     * 300 m is dropped. Returns the shared static list itself.
     */
    public static ArrayList<WifiScanResult> refreshNearbySpots() {

        nearbySpots.clear();

        for (WifiScanResult spot : wifiSpots) {
            if (SphericalUtil.computeDistanceBetween(new LatLng(lastLatitude, lastLongitude), spot.getPosition()) < Config.pointLimit) {

                nearbySpots.add(spot);
            }
        }

        // Without a map the list is still computed; only the circle needs the map.
        if (map == null)
            return nearbySpots;

        // Removing the old circle first leaves exactly one on the map.
        if (radiusCircle != null)
            radiusCircle.remove();

        CircleOptions circleOption = new CircleOptions();
        circleOption.center(new LatLng(lastLatitude, lastLongitude));
        circleOption.radius(Config.pointLimit);//value of the radius in meters
        circleOption.strokeColor(Color.rgb(0, 136, 255));
        circleOption.fillColor(Color.argb(20, 0, 136, 255));
        radiusCircle = map.addCircle(circleOption);

        return nearbySpots;
    }

    /**
     * Requires map to be set, and setupLocationMap calls it right after assigning map. It
     * positions the camera, publishes the ClusterManager, starts the download, loads the marker
     * icons and installs the renderer, then installs the final camera listener.
     */
    private void setupMap() {

        // Starts at the default coordinates kept in AppPrefs, which updateLastLocation overwrites
        // on every location fix.
        LatLng customPosition = new LatLng(Double.valueOf("" + AppPrefs.getDefaultLatitude(activity)), Double.valueOf("" + AppPrefs.getDefaultLongitude(getActivity())));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(customPosition, Config.maxZoom));

        ClusterManager<WifiScanResult> clusterManager = new ClusterManager<>(activity, map);

        // The map keeps one camera-change listener, so this one is replaced at the end of the
        // method by a lambda that forwards to the same clusterManager.
        map.setOnCameraChangeListener(clusterManager);
        map.setOnMarkerClickListener(clusterManager);


        map.getUiSettings().b(false);
        map.getUiSettings().a(false);
        map.getUiSettings().c(true);
        map.setMinZoomPreference(Config.defaultZoom);

        // Published before refreshWifiStore runs, because addSpot and loadSavedSpots read the
        // static field and loadSavedSpots does nothing while it is null.
        WifiMapFragment.clusterManager = clusterManager;

        refreshWifiStore();

        freeMarkerIcon = AppPrefs.getMarkerIcon(activity, R.drawable.wifi_zone_marker_free);
        lockedMarkerIcon = AppPrefs.getMarkerIcon(activity, R.drawable.wifi_zone_marker);

        SpotMarkerRenderer spotMarkerRenderer = new SpotMarkerRenderer(activity, map, clusterManager);
        spotMarkerRenderer.setAnimation(false);
        clusterManager.setRenderer(spotMarkerRenderer);

        // Every camera move reclusters, requests a fresh location and recomputes nearbySpots. The
        // location arrives later, so refreshNearbySpots here may still use the previous
        // coordinates.
        map.setOnCameraChangeListener(position -> {
            clusterManager.onCameraChange(position);
            updateLastLocation(locationClient);
            refreshNearbySpots();
        });
    }

    /**
     * Without fine-location permission it returns before storing googleMap, so map stays null and
     * setupMap does not run.
     */
    private void setupLocationMap(GoogleMap googleMap) {
        if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED)
            return;
        Log.d(TAG, "Google Map is loaded");
        map = googleMap;


        map.moveCamera(CameraUpdateFactory.zoomTo(Config.maxZoom));

        map.setMyLocationEnabled(true);
        map.getUiSettings().d(true);

        locationClient = LocationServices.getFusedLocationProviderClient(activity);

        // The callback runs when the location task completes, so it can recenter the camera after
        // setupMap has placed it at the stored default position.
        moveCameraToLastLocation(locationClient);

        setupMap();
    }

    /**
     * Shows the address and SSID, starts a native ad load into the same layout, and either hides
     * the password controls for an open spot or shows the password with copy and share actions.
     * The actions read spot.getPassword() rather than pass; showSpotDialog passes the same value.
     */
    public static void showPasswordDialog(Context context, String ssid, String pass, WifiScanResult spot) {

        LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.show_password_layout_with_ad, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialog);
        builder.setView(layout);


        NativeAdController nativeAdController = new NativeAdController(context, layout);
        nativeAdController.loadNativeAd();

        final Button confirmButton = (Button) layout.findViewById(R.id.confirm);
        final Button copyButton = (Button) layout.findViewById(R.id.copy_password_btn);
        final TextView password = (TextView) layout.findViewById(R.id.password_id);
        final TextView wifiName = (TextView) layout.findViewById(R.id.wifiName);
        final TextView country = (TextView) layout.findViewById(R.id.country);

        TextView cancel = (TextView) layout.findViewById(R.id.cancel);
        ImageView closeIcon = (ImageView) layout.findViewById(R.id.closeDialog);
        TextView txtPassLabel = (TextView) layout.findViewById(R.id.txtPassLabel);
        ImageView sharePasswordIcon = (ImageView) layout.findViewById(R.id.sharePassword);

        // getAddressText may return null or "Not found"; either is displayed as returned.
        country.setText(getAddressText(context, spot.getPosition().latitude, spot.getPosition().longitude));
        wifiName.setText(ssid);

        // "Unlocked" is the value addSpot substitutes for a single-space password.
        if (pass.equals("Unlocked")) {
            txtPassLabel.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            copyButton.setVisibility(View.GONE);
            sharePasswordIcon.setVisibility(View.GONE);

            password.setText("Unlocked WiFi");
            password.setTextColor(Color.parseColor("#1abb35"));

        } else {
            txtPassLabel.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            copyButton.setVisibility(View.VISIBLE);
            sharePasswordIcon.setVisibility(View.VISIBLE);
            password.setText(pass);
        }
        // Created before the listeners so each of them can dismiss or cancel this same dialog.
        final Dialog dialog = builder.create();
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("copied", spot.getPassword());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Password copied to clipboard", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });
        // The confirm button and the share icon behave the same way: they send the password as
        // plain text through a system chooser, then cancel the dialog.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String password = spot.getPassword();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, password);
                context.startActivity(Intent.createChooser(intent, ""));
                dialog.cancel();
            }
        });
        sharePasswordIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String password = spot.getPassword();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, password);
                context.startActivity(Intent.createChooser(intent, ""));
                dialog.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The animation style is set on the window attributes before show(), so it applies to this
        // showing.
        dialog.getWindow().getAttributes().windowAnimations = R.style.animationName;
        dialog.show();
    }

    /**
     * Returns on API 23 and above when neither fine nor coarse location is granted (0 means
     * granted). Otherwise it centers on the last known location and animates to maxZoom. A null
     * location leaves the camera where it is.
     */
    private void moveCameraToLastLocation(FusedLocationProviderClient mLocationClient) {
        if (Build.VERSION.SDK_INT >= 23 && this.activity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0 && this.activity.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        mLocationClient.getLastLocation().addOnSuccessListener(activity, location -> {
            if (location == null) {
                return;
            }
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), Config.maxZoom));
        });
    }

    /**
     * When the fragment becomes visible with a view, it reapplies the map style, checks GPS and
     * registers both receivers. When hidden, it requests a location, refreshes the nearby list and
     * unregisters them.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Make sure that we are currently visible
        Log.d("MyFragment", "lastKnownLatLong" + lastLongitude + ", " + lastLatitude);
        if (isVisibleToUser && getView() != null) {
            Log.d("MyFragment", "Fragment is visible.");
            if (map != null) {
                applyMapStyle();
                checkGpsEnabled();
            }
            if (this.activity != null) {

                this.activity.registerReceiver(wifiStateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
                this.activity.registerReceiver(gpsStateReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));

            }
        } else {
            Log.d("MyFragment", "Fragment is not visible.");

            if (this.activity != null) {
                updateLastLocation(locationClient);
                refreshNearbySpots();

                this.activity.unregisterReceiver(wifiStateReceiver);
                this.activity.unregisterReceiver(gpsStateReceiver);
            }
        }

    }

    /**
     * The dialog's button uploads the SSID as an open spot at the last known coordinates, reloads
     * the stored spots, thanks the user and adds the spot to the map. Without coordinates from
     * LocationHelper it only shows a toast and leaves the dialog open.
     */
    public void showAddWifiDialog(String ssid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialog);
        LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.add_wifi_without_password, null);

        final Button shareSsidBtn = (Button) layout.findViewById(R.id.share_new_password);

        TextView myssidTextView = (TextView) layout.findViewById(R.id.my_ssidId);
        builder.setView(layout);
        myssidTextView.setText(ssid);
        addWifiDialog = builder.create();

        shareSsidBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (LocationHelper.hasLocationCoordinates() == true) {

                    // The single-space password is what addSpot turns into "Unlocked". For
                    // example, 45.1 and 19.8 become "45.1,19.8", the form loadSavedSpots parses.
                    FirebaseSync.uploadWifi(activity, ssid, " ", lastLatitude + "," + lastLongitude);
                    loadSavedSpots(activity);
                    DialogUtils.showThanksDialog(activity);

                    // loadSavedSpots has just rebuilt the markers from AppPrefs. Adding the spot
                    // afterward puts it on the map whatever that stored data holds, and cluster()
                    // redraws.
                    addSpot(activity, lastLatitude, lastLongitude, ssid, " ");
                    WifiMapFragment.clusterManager.cluster();
                    addWifiDialog.dismiss();
                } else {
                    appPrefs.showToast("Current gps loaction lost... try again");
                }
            }
        });
        addWifiDialog.show();
    }

    /**
     * Stops with a toast when updateCurrentSsid reports an unknown SSID. Otherwise it refreshes
     * the location, then opens DialogUtils' password dialog for a secured network or
     * showAddWifiDialog for an open one.
     */
    public void shareCurrentWifi() {

        boolean error = updateCurrentSsid();
        if (error) {
            appPrefs.showToast("WIFI connection or GPS Locaction is unavailable, try again later");
            return;
        }
        refreshCurrentLocation(map);
        if (savedNetworks.isSsidSecured(currentSsid)) {
            DialogUtils.showPasswordDialog(getActivity(), currentSsid);
        } else {

            showAddWifiDialog(currentSsid);

        }
    }

    /**
     * Shows a toast when the device has no GPS provider, and calls
     * LocationHelper.requestLocationUpdates when a provider exists but is switched off.
     */
    public void checkGpsEnabled() {
        activity.setFinishOnTouchOutside(true);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        if (LocationHelper.hasGpsProvider(activity) == false)
            appPrefs.showToast("Gps not Supported");

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && LocationHelper.hasGpsProvider(activity) == true)
            LocationHelper.requestLocationUpdates(activity);
    }

    /**
     * Compares the stored style name case-insensitively with the string resources and picks a map
     * type: 0 none, 1 normal, 2 satellite, 3 terrain, 4 hybrid. A terrain or unrecognised name
     * gives 3. Requires a non-null map.
     */
    public void applyMapStyle() {
        String mapStyle = appPrefs.getMapType();

        if (mapStyle.equalsIgnoreCase(getResources().getString(R.string.sp_map_style_terrain)))
            map.setMapType(3);
        else {
            if (mapStyle.equalsIgnoreCase(getResources().getString(R.string.sp_map_style_normal)))
                map.setMapType(1);
            else if (mapStyle.equalsIgnoreCase(getResources().getString(R.string.sp_map_style_satelite)))
                map.setMapType(2);
            else if (mapStyle.equalsIgnoreCase(getResources().getString(R.string.sp_map_style_hybrid)))
                map.setMapType(4);
            else if (mapStyle.equalsIgnoreCase(getResources().getString(R.string.sp_map_style_none)))
                map.setMapType(0);
            else
                map.setMapType(3);

        }
    }

    /**
     * Returns when the map or client is missing or neither location permission is granted.
     * Otherwise, when the last location arrives, it stores the coordinates in the static fields
     * and in AppPrefs, where setupMap reads its starting position. A null result changes nothing.
     */
    public void updateLastLocation(FusedLocationProviderClient mLocationClient) {
        if (map == null || mLocationClient == null)
            return;
        if (Build.VERSION.SDK_INT >= 23 && this.activity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0 && this.activity.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        map.setMyLocationEnabled(true);
        mLocationClient.getLastLocation().addOnSuccessListener(activity, location -> {
            if (location == null) {
                return;
            }
            lastLatitude = location.getLatitude();
            lastLongitude = location.getLongitude();
            AppPrefs.setDefaultLatitude(activity, lastLatitude);
            AppPrefs.setDefaultLongitude(activity, lastLongitude);
        });

    }

    /**
     * Stores the stripped SSID in currentSsid, labels ssidText when the SSID is known, and returns
     * true only for "unknown ssid", the error case callers test. ssidText must already be
     * assigned, which is why onCreateView looks it up before calling this.
     */
    public boolean updateCurrentSsid() {
        // Also the result when there is no WifiManager or no SSID, so those cases end as "unknown
        // ssid" and return true.
        String result = "<unknown ssid>";
        Object wifiManager = activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiManager myWifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = myWifiManager.getConnectionInfo();
            if (wifiInfo.getSSID() != null) {

                String wifiSsid = wifiInfo.getSSID();
                // Wrapping guarantees at least two characters for the substring calls below: ""
                // becomes "<>" and strips back to "", and "ab" becomes "<ab>" and strips back to
                // "ab".
                if (wifiSsid.length() <= 2) // wrap very short SSIDs in angle brackets
                    result = "<" + wifiSsid + ">";
                else
                    result = wifiSsid;
            }
        }

        String f_SSID = result.substring(0, 1); // grab the first character
        String l_SSID = result.substring(result.length() - 1, result.length());// grab the last character
        // For example, "\"Home\"" becomes Home and "<unknown ssid>" becomes unknown ssid.
        if ((f_SSID.contains("\"") && l_SSID.contains("\"")) || (f_SSID.contains("<") && l_SSID.contains(">")))
            result = result.substring(1, result.length() - 1); // strip the surrounding quotes or brackets
        currentSsid = result;

        // Any other value, including an empty string, counts as a known SSID.
        if (currentSsid.equalsIgnoreCase("unknown ssid"))
            return true;
        else {

            if (LocationHelper.isGpsEnabled(activity) == true)
                ssidText.setText("Connected to:\n" + "\"".concat(currentSsid).concat("\""));
            else
                ssidText.setText("Enable GPS");

            return false;
        }
    }

    /**
     * Receives the map from getMapAsync and hands it to setupLocationMap. The style is applied
     * only if that method stored the map, that is, when permission was granted.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap == null)
            return;
        setupLocationMap(googleMap);

        BitmapDescriptor pin120x120 = createMarkerIcon(activity, R.drawable.wifi_zone_marker);
        BitmapDescriptor pinFree = createMarkerIcon(activity, R.drawable.wifi_zone_marker_free);
        if (map != null)
            applyMapStyle();

    }

    /**
     * wifiStore is created in onCreateView, which runs before the map callback that reaches this
     * method.
     */
    public void refreshWifiStore() {

        wifiStore.downloadPasswords();

    }

    /**
     * Refreshes currentSsid and its label, and requests a new last location. It does nothing
     * before the map exists or when neither location permission is granted.
     */
    public void refreshCurrentLocation(GoogleMap map) {
        if (map == null)
            return; // map is not ready yet

        if (Build.VERSION.SDK_INT >= 23 && this.activity.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0 && this.activity.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }

        updateCurrentSsid();
        updateLastLocation(locationClient);

    }

    /**
     * Publishes rootView and progressBar to the static fields, builds the helpers the rest of the
     * class uses, starts the asynchronous map request, wires the share button and registers both
     * receivers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.map_fragment, container, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarHorizontalId);

        activity = getActivity();
        appPrefs = new AppPrefs((FragmentActivity) activity);
        wifiStore = new FirebaseSync(activity);
        savedNetworks = new WifiHelper(activity);

        // Initialising the maps library before the map request prepares factories such as
        // BitmapDescriptorFactory and CameraUpdateFactory for later use.
        MapsInitializer.initialize(activity);

        initMapFragment();

        ssidText = (TextView) rootView.findViewById(R.id.ssidId);
        zoomHintContainer = (RelativeLayout) rootView.findViewById(R.id.zoom_in_txt_container);

        shareButton = (Button) rootView.findViewById(R.id.button_share);

        shareButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                shareCurrentWifi();
            }
        });
        updateCurrentSsid();
        checkGpsEnabled();

        activity.registerReceiver(wifiStateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        activity.registerReceiver(gpsStateReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        return rootView;
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * the catch swallows it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Still registered unless the fragment was last hidden, which unregistered them.
            activity.unregisterReceiver(wifiStateReceiver);
            activity.unregisterReceiver(gpsStateReceiver);
        } catch (IllegalArgumentException e) {
        }
    }
}
