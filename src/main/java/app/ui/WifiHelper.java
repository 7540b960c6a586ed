/*
 * Answers connectivity questions. isOnline reports whether any known network is connected.
 * isSsidSecured looks up an SSID in the latest scan results and passes the first match to
 * isSecureNetwork, which reads the scan's capabilities text for security markers.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

public class WifiHelper {

    Context context;

    public WifiHelper(Context c) {
        context = c;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Any network in the CONNECTED state counts, whatever its type.
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null){
                for (NetworkInfo ni : netInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        }
        return false;
    }


    public boolean isSsidSecured(String ssid) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Reads the last completed scan; no new scan is started here.
        List<ScanResult> networkList = wm.getScanResults();
        for (ScanResult currentNetwork : networkList) {
            // The match is exact and case-sensitive and the first hit wins; an SSID missing from
            // the scan yields false.
            if (ssid.equals(currentNetwork.SSID)) {
                return isSecureNetwork(currentNetwork);
            }
        }
        return false;
    }


    public boolean isSecureNetwork(ScanResult network) {

        // any of these capability flags marks the network as secured
        if (network.capabilities.contains("WEP"))  return true;

        else if (network.capabilities.contains("TKIP")) return true;

        else if (network.capabilities.contains("PSK")) return true;

        else if (network.capabilities.contains("EAP")) return true;

        else if (network.capabilities.contains("CCMP")) return true;

        else if (network.capabilities.contains("WPA")) return true;

        // An open network such as "[ESS]" has none of the flags above, while
        // "[WPA2-PSK-CCMP][ESS]" returns true at the PSK check.
        return false;
    }

}
