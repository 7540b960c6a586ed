package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import app.wifi.model.CoordinateParser;
import app.wifi.ui.WifiMapFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.a;
import com.google.firebase.database.b_2;
import com.google.firebase.database.g;
import com.google.firebase.storage.a0;
import com.google.firebase.storage.c_2;
import com.google.firebase.storage.d_2;
import com.google.firebase.storage.i;

import java.io.File;

public class FirebaseSync {

	private String fileName = "wifimap.txt";
	private File localFile;
	private String logTag = "FirebaseUtilities";
	StringUtil keyEncoder = new StringUtil();
	FileTextReader localStorage;
	d_2 storage;
	i storageReference;
	private File downloadDir;

	public FirebaseSync(Context context) {
		this.context = context;
		localStorage = new FileTextReader(this.context);
		downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
		localFile = new File(downloadDir, fileName);
		storage = d_2.d();
		storageReference = storage.h();
		storageReference.f(fileName);
	}

	private Context context;

	public static void uploadWifi(
			Context context,
			String ssid,
			String password,
			String latitudeLongitude) {
		String wifiKey = SpecialCharCodec.encodeSpecialChars(context, ssid);
		g database = g.b();
		com.google.firebase.database.d_2 myRef = database.d();
		myRef.g("WiFi").g(wifiKey).g("password").j(password);
		myRef.g("WiFi").g(wifiKey).g("latlng").j(latitudeLongitude);

		if (FirebaseAuth.getInstance().d() != null) {
			String userId = FirebaseAuth.getInstance().d().q();
			String userEmail = FirebaseAuth.getInstance().d().i();
			myRef.g("WiFi").g(wifiKey).g("user-id").j(userId);
			myRef.g("WiFi").g(wifiKey).g("user-email").j(userEmail);
		}
	}

	public void downloadPasswords() {
		storage = d_2.d();
		storageReference = storage.h().f(fileName);

		final ProgressDialog progressDialog = new ProgressDialog(context, ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("Loading passwords...");
		progressDialog.setMessage("");
		progressDialog.show();
		a0 downloadFile = storageReference.m(localFile);
		downloadFile.B((com.google.android.gms.tasks.OnSuccessListener<c_2.a>) taskSnapshot -> {
			progressDialog.dismiss();
			String json = localStorage.readFileText(localFile);
			AppPrefs.setJsonKey(context, json);
			WifiMapFragment.loadSavedSpots(context);
			downloadDatabase();
		});
		downloadFile
				.x(
						exception -> {

							progressDialog.dismiss();
							Toast.makeText(context, "download error: " + exception.getMessage(), Toast.LENGTH_SHORT).show();

						});
		downloadFile.z((com.google.firebase.storage.g<c_2.a>) taskSnapshot -> {
			long totalBytes = taskSnapshot.c() / 1024;
			long bytesReceived = taskSnapshot.b() / 1024;
			progressDialog.setMax((int) totalBytes);
			progressDialog.setProgress((int) bytesReceived);
			progressDialog.setMessage(bytesReceived + "/" + totalBytes);

		});
	}

	public void downloadDatabase() {
		g database = g.b();
		// Get a reference to wifi table
		final com.google.firebase.database.d_2 myTable = database.d().g("WiFi");
		com.google.firebase.database.p listener =
				new com.google.firebase.database.p() {

					@Override
					public void a(b_2 databaseError) {
					}

					@Override
					public void b(a dataSnapshot) {
						long startTime = System.currentTimeMillis();
						Log.i(logTag, "-------- downloadFirebaseDatabase() started");

						int primaryKey = 0;
						String latlng;
						String password;
						for (a wifi : dataSnapshot.c()) {
							latlng = wifi.b("latlng").f(String.class);
							password = wifi.b("password").f(String.class);
							primaryKey += 1;
							if (latlng != null && password != null) {
								String networkName =
										SpecialCharCodec.decodeSpecialChars(context, wifi.d());
								String withoutTimeStamp = keyEncoder.removeTimestampSuffix(networkName);

								WifiMapFragment.coordinateParsers.add(new CoordinateParser(
										withoutTimeStamp,
										password,
										latlng.split(",")[0],
										latlng.split(",")[1]));
								WifiMapFragment.addSpot(
										context,
										Double.parseDouble(latlng.split(",")[0]),
										Double.parseDouble(latlng.split(",")[1]),
										withoutTimeStamp,
										password);
							} else {
								Log.i(logTag, "------- failed: " + wifi.d() + ".");
							}
						}
						WifiMapFragment.clusterManager.cluster();
						myTable.e(this);
						Log.i(logTag, "------- networkCount: " + primaryKey + ".");
						Log.i(
								logTag,
								"------- time spent: "
										+ (System.currentTimeMillis() - startTime) / 1000
										+ " seconds.");
					}
				};
		myTable.b(listener);
	}
}
