/*
 * Synchronises shared Wi-Fi entries with Firebase. downloadPasswords fetches a text file from
 * Firebase Storage into the app's external downloads folder and stores its text through AppPrefs.
 * It then has WifiMapFragment reload saved spots, and only after that calls downloadDatabase.
 * downloadDatabase reads the "WiFi" node, adds a map spot and a CoordinateParser for each complete
 * entry, and re-clusters the map. uploadWifi writes one entry under the same node, keyed by the
 * encoded network name, so the download path can decode it back.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import app.wifi.model.CoordinateParser;
import app.wifi.ui.WifiMapFragment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;

public class FirebaseSync {

	private String fileName = "wifimap.txt";
	private File localFile;
	private String logTag = "FirebaseUtilities";
	StringUtil keyEncoder = new StringUtil();
	FileTextReader localStorage;
	FirebaseStorage storage;
	StorageReference storageReference;
	/**
	 * Download target folder under the app's external files area; it is created on construction if
	 * missing.
	 */
	private File downloadDir;

	/**
	 * Prepares the local file path and the storage reference. The context must stay valid, because
	 * later downloads use it for dialogs, toasts and preferences.
	 */
	public FirebaseSync(Context context) {
		this.context = context;
		localStorage = new FileTextReader(this.context);
		downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
		localFile = new File(downloadDir, fileName);
		storage = FirebaseStorage.getInstance();
		storageReference = storage.getReference();
		storageReference.child(fileName);
	}

	/**
	 * Set in the constructor; every download callback uses it.
	 */
	private Context context;

	/**
	 * The network name is encoded by SpecialCharCodec before becoming a database key, and
	 * downloadDatabase decodes it. Uploading the same name again overwrites the password and
	 * latlng children. The user id and email are written only when signed in, so an anonymous
	 * upload leaves any earlier values for those children in place.
	 */
	public static void uploadWifi(
			Context context,
			String ssid,
			String password,
			String latitudeLongitude) {
		String wifiKey = SpecialCharCodec.encodeSpecialChars(context, ssid);
		FirebaseDatabase database = FirebaseDatabase.getInstance();
		DatabaseReference myRef = database.getReference();
		myRef.child("WiFi").child(wifiKey).child("password").setValue(password);
		myRef.child("WiFi").child(wifiKey).child("latlng").setValue(latitudeLongitude);

		if (FirebaseAuth.getInstance().getCurrentUser() != null) {
			String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
			String userEmail = FirebaseAuth.getInstance().getCurrentUser().getEmail();
			myRef.child("WiFi").child(wifiKey).child("user-id").setValue(userId);
			myRef.child("WiFi").child(wifiKey).child("user-email").setValue(userEmail);
		}
	}

	/**
	 * Shows a horizontal progress dialog that the success and failure listeners both dismiss.
	 */
	public void downloadPasswords() {
		storage = FirebaseStorage.getInstance();
		storageReference = storage.getReference().child(fileName);

		final ProgressDialog progressDialog = new ProgressDialog(context, ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("Loading passwords...");
		progressDialog.setMessage("");
		progressDialog.show();
		FileDownloadTask downloadFile = storageReference.getFile(localFile);
		// Order matters: the file text is saved and cached spots are loaded before the database
		// entries are added on top.
		downloadFile.addOnSuccessListener(taskSnapshot -> {
			progressDialog.dismiss();
			String json = localStorage.readFileText(localFile);
			AppPrefs.setJsonKey(context, json);
			WifiMapFragment.loadSavedSpots(context);
			downloadDatabase();
		});
		// On failure only a toast is shown, and downloadDatabase is not called.
		downloadFile
				.addOnFailureListener(
						exception -> {

							progressDialog.dismiss();
							Toast.makeText(context, "download error: " + exception.getMessage(), Toast.LENGTH_SHORT).show();

						});
		downloadFile.addOnProgressListener(taskSnapshot -> {
			// Progress is shown in whole kilobytes; for example, 1536000 of 3072000 bytes displays
			// "1500/3000".
			long totalBytes = taskSnapshot.getTotalByteCount() / 1024;
			long bytesReceived = taskSnapshot.getBytesTransferred() / 1024;
			progressDialog.setMax((int) totalBytes);
			progressDialog.setProgress((int) bytesReceived);
			progressDialog.setMessage(bytesReceived + "/" + totalBytes);

		});
	}

	/**
	 * Registers a value listener on "WiFi" that removes itself after the first onDataChange,
	 * making it a single read. Cancellation is ignored.
	 */
	public void downloadDatabase() {
		FirebaseDatabase database = FirebaseDatabase.getInstance();
		// Get a reference to wifi table
		final DatabaseReference myTable = database.getReference().child("WiFi");
		ValueEventListener listener =
				new ValueEventListener() {

					@Override
					public void onCancelled(DatabaseError databaseError) {
					}

					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						long startTime = System.currentTimeMillis();
						Log.i(logTag, "-------- downloadFirebaseDatabase() started");

						// Counts every child, including skipped incomplete ones, for the
						// networkCount log line.
						int primaryKey = 0;
						String latlng;
						String password;
						for (DataSnapshot wifi : dataSnapshot.getChildren()) {
							latlng = wifi.child("latlng").getValue(String.class);
							password = wifi.child("password").getValue(String.class);
							primaryKey += 1;
							// Entries missing either latlng or password are logged by key and
							// skipped.
							if (latlng != null && password != null) {
								String networkName =
										SpecialCharCodec.decodeSpecialChars(context, wifi.getKey());
								String withoutTimeStamp = keyEncoder.removeTimestampSuffix(networkName);

								// latlng is split on its comma, so "51.5,-0.12" gives latitude
								// "51.5" and longitude "-0.12". The parser list keeps the strings,
								// while addSpot receives them parsed as doubles.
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
								Log.i(logTag, "------- failed: " + wifi.getKey() + ".");
							}
						}
						// Clustering runs once, after all spots are added, rather than per spot.
						WifiMapFragment.clusterManager.cluster();
						myTable.removeEventListener(this);
						// Elapsed time is integer division, so anything under a second logs as 0.
						Log.i(logTag, "------- networkCount: " + primaryKey + ".");
						Log.i(
								logTag,
								"------- time spent: "
										+ (System.currentTimeMillis() - startTime) / 1000
										+ " seconds.");
					}
				};
		myTable.addValueEventListener(listener);
	}
}
