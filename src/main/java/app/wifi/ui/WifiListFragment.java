/*
 * Lists nearby WiFi networks from a scan. onCreateView builds the adapter over an empty networks
 * list and turns WiFi on if it is off. Each time the tab becomes visible or the user swipes down,
 * startWifiScan registers scanReceiver and starts a scan. The receiver rebuilds networks from the
 * results, unregisters itself, hides the progress bar and attaches the adapter, and onDestroyView
 * removes any receiver still waiting.
 */
package app.wifi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.AppPrefs;
import app.ui.WifiHelper;
import app.wifi.model.WifiNetwork;
import app.wifi.adapter.WifiListAdapter;

import com.rancicdevelopment.wifigpsmap.R;

import java.util.ArrayList;
import java.util.List;

public class WifiListFragment extends Fragment {

    Context context;

    WifiManager wifiManager;
    List<ScanResult> scanResults;
    /**
     * Loop counter shared with the receiver; it counts down from the result size and ends at 0
     * after each batch.
     */
    int scanCount = 0;
    ListView listView;
    View rootView;
    WifiHelper passwordChecker;
    /**
     * Backing list of the adapter; it is cleared and refilled in place, so the same adapter
     * instance stays valid across scans.
     */
    ArrayList<WifiNetwork> networks;
    TextView infoText;
    WifiListAdapter adapter;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefresh;
    AppPrefs prefs;


    BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Runs on SCAN_RESULTS_AVAILABLE_ACTION; the full result list is read again from the
            // manager rather than from the intent.
            scanResults = wifiManager.getScanResults();
            scanCount = scanResults.size();
            networks.clear();
            try {
                // Add the results from last to first
                while (scanCount > 0) {
                    // Counting down reverses the order: with 3 results, indexes 2, 1 and 0 are
                    // added, so the last scan result is listed first.
                    scanCount--;
                    // Secure networks get the "Add Password" label and others "Add WiFi", as
                    // decided by WifiHelper.isSecureNetwork.
                    networks.add(
                            new WifiNetwork(
                                    "image",
                                    scanResults.get(scanCount).SSID,
                                    passwordChecker.isSecureNetwork(scanResults.get(scanCount)) ? "Add Password" : "Add WiFi",
                                    null));

                    adapter.notifyDataSetChanged();
                }
                // Unregistering after one batch makes each startWifiScan give a single list
                // update, and the next scan registers the receiver again. If the loop throws, this
                // line is skipped and the receiver stays registered until onDestroyView.
                context.unregisterReceiver(this);
            } catch (Exception e) {
                Log.w("WifScanner", "Exception: " + e);

            }
            // progressBar is assigned only in startWifiScan, the one place the receiver is
            // registered, so it is set when this runs.
            progressBar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            listView.setAdapter(adapter);
            infoText.setText("WiFi list of networks near you\n" +
                    "Swipe down to refresh");
        }
    };

    private void setupRefresh() {
        // Set the OnRefreshListener on the SwipeRefreshLayout
        swipeRefresh.setOnRefreshListener(() -> {
            // The swipe spinner is cleared right away; the progress bar and the Loading text show
            // the pending scan instead.
            startWifiScan();
            // Stop the refresh indicator
            swipeRefresh.setRefreshing(false);
        });
    }

    /**
     * Registers the receiver before calling startScan, so a result broadcast that comes quickly is
     * not missed.
     */
    private void startWifiScan() {
        // Register the BroadcastReceiver to listen for scan results
        context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        // Start WiFi scan
        wifiManager.startScan();

        Log.d("WifScanner", "scanWifiNetworks");
        infoText.setText("Loading...");
        progressBar = rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before onCreateView, while context, wifiManager and rootView are
        // unset, so scanning waits for the next time the tab becomes visible.
        if (isVisibleToUser && getView() != null) {
            startWifiScan();
            Log.d("MyFragment", "Fragment is visible.");
        } else {
            Log.d("MyFragment", "Fragment is not visible.");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wifi_array, container, false);
        rootView = view;
        context = getActivity();
        prefs = new AppPrefs((FragmentActivity) context);
        passwordChecker = new WifiHelper(context);
        networks = new ArrayList<>();
        adapter = new WifiListAdapter(context, R.layout.row, networks);
        swipeRefresh = view.findViewById(R.id.pullToRefresh);
        infoText = view.findViewById(R.id.txt_info_container);
        listView = view.findViewById(R.id.listView);
        // Create WifiManager object
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Uses the WifiManager from the application context; if WiFi is off, it is switched on
        // with a toast before any scan runs.
        if (!wifiManager.isWifiEnabled()) {
            prefs.showToast("wifi is disabled..making it enabled");
            wifiManager.setWifiEnabled(true);
        }
        setupRefresh();
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // IllegalArgumentException means the receiver was not registered, the usual case once a
        // batch has completed and it unregistered itself, so it is ignored.
        try {
            // A scan still pending keeps scanReceiver registered; it fills this view, so it goes with it.
            context.unregisterReceiver(scanReceiver);
        } catch (IllegalArgumentException e) {
        }
    }
}
