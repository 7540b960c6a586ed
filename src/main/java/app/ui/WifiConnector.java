/*
 * Runs a join-and-verify attempt through static state. connect stores the SSID, password and
 * location, adds and enables a network config, schedules passwordCheckTask after
 * Config.timeoutMillis, registers stateReceiver and shows a progress dialog. While the attempt
 * runs, the receiver writes status into the dialog and counts disconnects. When the task fires, it
 * uses that count and the current SSID to show a password dialog on failure, or on success to
 * upload the spot and add it to the map. Because every field is static, only one attempt is
 * tracked at a time; a new connect overwrites the previous one.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rancicdevelopment.wifigpsmap.R;

import app.config.Config;
import app.wifi.model.CoordinateParser;
import app.wifi.ui.WifiMapFragment;

public class WifiConnector {

    /**
     * The no-argument Handler binds to the looper of the thread that loads this class, and
     * passwordCheckTask runs on that thread.
     */
    private static Handler handler = new Handler();
    /**
     * Reset to 0 in connect and after a failure. Two or more DISCONNECTED broadcasts before the
     * timeout mark the attempt as failed.
     */
    public static int reconnectCounter = 0;
    /**
     * Set to true by the failure branch of passwordCheckTask and to false by its success branch.
     */
    public static boolean connectionFailed = false;
    public static Dialog progressDialog;
    /**
     * Set by showDialog and used later by the task and the cancel paths to unregister the receiver
     * and open dialogs.
     */
    public static Context appContext;
    public static String ssid = "";
    public static String password = "";
    /**
     * Expected as "lat,lng"; the success branch splits it on the comma.
     */
    public static String location = "";
    public static Button cancelButton;
    public static TextView statusText;

    // Shows the Wi-Fi state in the dialog and counts disconnects
    static BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                return;
            }
            // The broadcast carries the new NetworkInfo; its state picks the status text below.
            NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

            String text = "";
            switch (netInfo.getState()) {
                case CONNECTED: {
                    text = "BroadcastReceiver ------- CONNECTED";
                    break;
                }
                case CONNECTING: {
                    if (statusText != null) statusText.setText("Connecting....");
                    text = "BroadcastReceiver ------- CONNECTING";
                    break;
                }
                case DISCONNECTING: {
                    if (statusText != null) statusText.setText("Disconnecting...");
                    text = "BroadcastReceiver ------- DISCONNECTING";
                    break;
                }
                case DISCONNECTED: {
                    // Each disconnect counts toward the failure threshold checked in
                    // passwordCheckTask.
                    reconnectCounter = reconnectCounter + 1;
                    if (statusText != null) statusText.setText("Disconnected");
                    text = "BroadcastReceiver ------- DISCONNECTED";
                    break;
                }
                case SUSPENDED: {
                    text = "BroadcastReceiver ------- SUSPENDED";

                    break;
                }
                case UNKNOWN: {
                    text = "BroadcastReceiver ------- UNKNOWN";

                    break;
                }
                // Any other state returns early, so nothing is logged.
                default:
                    return;
            }

            Log.i("PasswordValidationUtil", text);

        }
    };

    /**
     * Builds the progress dialog and keeps statusText and cancelButton in static fields, so the
     * receiver can update the text while the dialog is open.
     */
    public static void showDialog(Context c) {
        appContext = c;
        AlertDialog.Builder builder1 = new AlertDialog.Builder(c, AlertDialog.THEME_TRADITIONAL);
        LayoutInflater inflater = LayoutInflater.from(c);
        View customContent = inflater.inflate(R.layout.download_dialog, null);
        statusText = customContent.findViewById(R.id.downloadingStatus);
        cancelButton = customContent.findViewById(R.id.Cancel);
        // Stops the attempt by hand: closes the dialog, cancels the pending check and stops
        // listening for state changes.
        cancelButton.setOnClickListener(v -> {
            progressDialog.dismiss();
            handler.removeCallbacks(passwordCheckTask);
            appContext.unregisterReceiver(stateReceiver);
        });

        builder1.setOnCancelListener(dialog -> handler.removeCallbacks(passwordCheckTask));

        builder1.setView(customContent);
        builder1.setTitle("Password verification in progress");
        builder1.setMessage("Please wait");
        builder1.setCancelable(true);
        // Because setCancelable(true) is set, back or an outside tap also ends the attempt, with
        // the same cleanup as the Cancel button.
        builder1.setOnCancelListener(dialog -> {
            handler.removeCallbacks(passwordCheckTask);
            appContext.unregisterReceiver(stateReceiver);
            dialog.cancel();
        });

        progressDialog = builder1.create();
        progressDialog.show();
    }

    public static void connect(Context context, String ssidInput,String passwordInput,String locationInput) {
        ssid = ssidInput;
        password = passwordInput;
        location = locationInput;
        WifiConfiguration conf = new WifiConfiguration();
        // WifiConfiguration expects SSID and key text inside double quotes, so MyNet becomes
        // "\"MyNet\"".
        conf.SSID = String.format("\"%s\"", ssidInput);
        conf.preSharedKey = String.format("\"%s\"", passwordInput);

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched off and on before the new network is added and enabled for joining.
        wifiManager.setWifiEnabled(false);
        wifiManager.setWifiEnabled(true);
        int netId = wifiManager.addNetwork(conf);
        wifiManager.enableNetwork(netId, true);
        // The counter is cleared before the check is scheduled and the receiver registered, so
        // only disconnects from this attempt count.
        reconnectCounter=0;
        handler.postDelayed(passwordCheckTask, Config.timeoutMillis);
        context.registerReceiver(stateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        // showDialog runs synchronously here and sets appContext long before the delayed task
        // needs it.
        showDialog(context);
    }

    public static void disconnect(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(false);
        wifiManager.disconnect();
    }

    public static String getCurrentSsid(Context context) {
        // This fallback is returned when the Wi-Fi service is not available.
        String ssid = "<unknown ssid>";
        Object info = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (info != null) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo.getSSID() != null) {
                ssid = wifiInfo.getSSID();
                // Wrapping very short values guarantees at least one character for the substring
                // calls below; "" becomes "<>" and is stripped back to "".
                if (ssid.length() <= 2) {
                    ssid = "<" + ssid + ">";
                }
            }
        }

        // strip surrounding quotes or angle brackets
        String compare1 = ssid.substring(0, 1);
        // For example, "\"Home\"" becomes Home and "<unknown ssid>" becomes unknown ssid.
        String compare2 = ssid.substring(ssid.length() - 1, ssid.length());
        if ((compare1.contains("\"") && compare2.contains("\"")) ||
                (compare1.contains("<") && compare2.contains(">"))) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    // Runs after the timeout and checks whether the requested network was joined
    final static Runnable passwordCheckTask = new Runnable() {
        @Override
        public void run() {
            FirebaseSync sync = new FirebaseSync(appContext);

            String ssidCurrent = getCurrentSsid(appContext);
            // Names are compared ignoring case, so "home" matches a request for "Home".
            boolean ssidEqu = ssidCurrent.equalsIgnoreCase(ssid);

            // Failure is checked first, so two or more disconnects fail the attempt even when the
            // device ended up on the requested SSID.
            if (reconnectCounter>=2) {
                connectionFailed = true;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                reconnectCounter = 0;
                DialogUtils.showPasswordDialog(appContext, ssid);
                handler.removeCallbacks(passwordCheckTask);
            } else if (ssidEqu && progressDialog != null && appContext != null) {
                progressDialog.dismiss();

                // For location "45.25,19.84" this gives lat 45.25 and lng 19.84.
                String str[] = location.split(",");
                double lat = Double.parseDouble(str[0]);
                double lng = Double.parseDouble(str[1]);
               CoordinateParser parser=new CoordinateParser(ssid,password,""+lat,""+lng);

                // The location is uploaded as the original "lat,lng" string, not as the parsed
                // numbers.
                FirebaseSync.uploadWifi(appContext, ssid, password, location);


                WifiMapFragment.loadSavedSpots(appContext);
                DialogUtils.showThanksDialog(appContext);
                WifiMapFragment.addSpot(appContext,lat ,lng,ssid,password);
                WifiMapFragment.clusterManager.cluster();
                Log.i("PasswordValidationUtil", "BroadcastReceiver ------- reconnectionCounter = " + reconnectCounter);
                connectionFailed=false;
                handler.removeCallbacks(passwordCheckTask);
            } else if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Every branch ends here, removing the check and unregistering the receiver that
            // connect registered once.
            handler.removeCallbacks(passwordCheckTask);
            appContext.unregisterReceiver(stateReceiver);
        }
    };

}
