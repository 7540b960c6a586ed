/*
 * Lists networks near the user. Becoming visible or a swipe-to-refresh calls startScan, which
 * registers scanReceiver for the scan-results broadcast and starts a WiFi scan. When the broadcast
 * arrives, the receiver builds rows from WifiMapFragment.refreshNearbySpots, sorts them by
 * distance, installs a new WifiListAdapter and unregisters itself, so each scan produces one
 * refresh. onDestroyView drops a receiver that is still waiting.
 */
package app.wifi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rancicdevelopment.wifigpsmap.R;

import app.ui.AppPrefs;
import app.ui.LocationHelper;
import app.wifi.adapter.WifiListAdapter;
import app.wifi.model.WifiNetwork;
import app.wifi.map.WifiScanResult;

import java.util.ArrayList;
import java.util.Collections;

public class WifiScanFragment extends Fragment {

	ArrayList<WifiNetwork> networks;
	WifiManager wifiManager;
	WifiListAdapter adapter;
	Context context;

	SwipeRefreshLayout mySwipeRefreshLayout;
	ListView listView;
	View rootView;
	TextView statusText;
	TextView emptyText;
	AppPrefs logger;
	LocationHelper locationChecker;
	ProgressBar progressBar;

	/**
	 * Relies on progressBar, which startScan looks up in the same call that registers this
	 * receiver.
	 */
	BroadcastReceiver scanReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			networks = new ArrayList<>();
			networks.clear();
			// The rows come from the map fragment's nearby spots, not from WifiManager's scan
			// results; a null result leaves the list empty.
			ArrayList<WifiScanResult> nearbySpots = WifiMapFragment.refreshNearbySpots();
			if (nearbySpots != null) {
				for (int i = 0; i < nearbySpots.size(); i++) {
					// The spot's password is passed as the status, which the adapter shows behind
					// its reveal button unless it matches one of the adapter's marker strings.
					WifiNetwork w = new WifiNetwork("image", nearbySpots.get(i).getSsid(),
							nearbySpots.get(i).getPassword(),nearbySpots.get(i).getPosition());
					networks.add(w);
				}
			}

			// Sorts by ascending distance from the last map position, so a spot 40 m away is
			// listed before one at 250 m; every spot needs a position here because getDistance
			// dereferences it.
			Collections.sort(networks, (n1, n2) ->
					new Float(n1.getDistance()).compareTo(new Float(n2.getDistance())));

			adapter = new WifiListAdapter(getActivity(), R.layout.row, networks);
			progressBar.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);
			statusText.setText("WiFi list of networks near you\nSwipe down to refresh");
			// The empty-state text appears only when there are no spots and LocationHelper reports
			// no coordinates.
			if (networks.isEmpty()) {
				if (!locationChecker.hasLocationCoordinates()) {
					emptyText.setVisibility(View.VISIBLE);
				} else {
					emptyText.setVisibility(View.GONE);
				}
			} else {
				emptyText.setVisibility(View.GONE);
			}
			// One delivery per registration: later broadcasts are ignored until startScan
			// registers again.
			context.unregisterReceiver(this);
		}
	};


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.wifi_array, container, false);
		context = getActivity();
		FragmentActivity mActivity = (FragmentActivity) context;
		logger = new AppPrefs(mActivity);
		locationChecker = new LocationHelper(context);
		listView = (ListView) rootView.findViewById(R.id.listView);
		statusText= (TextView) rootView.findViewById(R.id.txt_info_container);
		emptyText= (TextView) rootView.findViewById(R.id.centerText);

		wifiManager = (WifiManager) context
				.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager.isWifiEnabled() == false) {
			logger.showToast("wifi is disabled..making it enabled");
			wifiManager.setWifiEnabled(true);
		}
		setupRefresh();
		return rootView;
	}

	private void setupRefresh() {
		mySwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.pullToRefresh);
		if (mySwipeRefreshLayout != null) {
			mySwipeRefreshLayout.setRefreshing(false);


			// The swipe spinner is cleared at once; progress is shown by progressBar until results
			// arrive.
			mySwipeRefreshLayout.setOnRefreshListener(
					() -> {
						startScan();
						mySwipeRefreshLayout.setRefreshing(false);
					}
			);
		}
	}

	private void startScan() {
		// Registering before startScan means a results broadcast sent right after the scan starts
		// is not missed.
		context.registerReceiver(scanReceiver,
				new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		wifiManager.startScan();
		Log.d("WifScanner", "scanWifiNetworks");
		statusText.setText("Loading...");
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		// getView() is null when no view exists, such as before onCreateView, when the rootView
		// and statusText that startScan needs are not yet set.
		if (isVisibleToUser && getView() != null) {
			// Fragment is visible to the user
			startScan();
			Log.d("MyFragment", "Fragment is visible.");
		} else {
			// Fragment is not visible to the user
			Log.d("MyFragment", "Fragment is not visible.");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
		// as after a completed scan or when no scan started, so that case is swallowed.
		try {
			// A scan still pending keeps scanReceiver registered; it fills this view, so it goes with it.
			context.unregisterReceiver(scanReceiver);
		} catch (IllegalArgumentException e) {
		}
	}
}
