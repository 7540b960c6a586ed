/*
 * Builds the Wi-Fi sharing dialogs and the connectivity, location and password checks they rely
 * on. The flow runs from showPasswordDialog to showShareDialog, whose confirm button hands the
 * network name, password and last map coordinates to WifiConnector. The static dialog field holds
 * whichever of these two dialogs was created last. Their click handlers close the dialog through
 * that field when clicked, not the one that created them. showPasswordDialog reads and then clears
 * WifiConnector.connectionFailed to decide whether to prefill the previous password with an error.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import app.wifi.ui.WifiMapFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.rancicdevelopment.wifigpsmap.R;

public class DialogUtils {

	/**
	 * Set by showShareDialog and showPasswordDialog just before show(), so each listener dismisses
	 * the most recently created of the two dialogs.
	 */
	public static Dialog dialog;

	/**
	 * Confirmation step: on confirm it drops the current connection and connects with the given
	 * credentials plus the last known coordinates, or shows a toast when none are known. Either
	 * way the dialog is then cancelled.
	 */
	public static void showShareDialog(final Context context, final String ssid, final String password) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialog);
		LayoutInflater dialogLayout = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = dialogLayout.inflate(R.layout.owner_permission_ask, null);
		builder.setView(layout);
		final Button confirm = layout.findViewById(R.id.confirm);
		final TextView cancel = layout.findViewById(R.id.cancel);
		ImageView close = layout.findViewById(R.id.closeDialog);

		close.setOnClickListener(v -> dialog.dismiss());

		confirm.setOnClickListener(v -> {
			// hasLocationCoordinates treats 0.0 on either axis as "no fix".
			if (LocationHelper.hasLocationCoordinates()) {
				// Builds "lat,lng", for example "51.5,-0.12", the comma-joined form that
				// FirebaseSync.downloadDatabase later splits on the comma.
				String latitudeLongitude = WifiMapFragment.lastLatitude +
						"," +
						WifiMapFragment.lastLongitude;
				WifiConnector.disconnect(context.getApplicationContext());
				WifiConnector.connect(context, ssid, password, latitudeLongitude);
			} else {
				Toast.makeText(context, "Current gps loaction lost... try again", Toast.LENGTH_SHORT).show();
			}
			dialog.cancel();
		});

		cancel.setOnClickListener(v -> dialog.dismiss());
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * 0 means the password is shown in clear text with the eye icon, and 1 means it is masked with
	 * the blocked icon. showPasswordDialog resets it to 0 each time it opens.
	 */
	public static int visibilityState;

	public static void showPasswordDialog(final Context context, final String ssid)
	{
		// API 20 and below get a layout without the TextInputLayout, so every setError call on
		// tilEmail is guarded by this flag.
		boolean lollipopLower = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH ? true : false;

		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialog);
		LayoutInflater dialogLayout = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = dialogLayout.inflate((lollipopLower ? R.layout.add_new_password_lower_versions : R.layout.add_new_password), null);
		builder.setView(layout);
		final Button shareNewPassword = layout.findViewById(R.id.share_new_password);
		final EditText passwordEdittext = layout.findViewById(R.id.password_edittext);
		final Button hidePasswordButton = layout.findViewById(R.id.hidePassword);

		// If connection failed caused by bad password
		// Show password dialog with current wrong password and red error text
		if (WifiConnector.connectionFailed) {
			if (!lollipopLower){
				TextInputLayout tilEmail = (TextInputLayout) layout.findViewById(R.id.tilEmail);
				tilEmail.setError("NOTE: Invalid Password !!!");
			}
			passwordEdittext.setText(WifiConnector.password);
		}
		// Cleared after reading, so the wrong-password prefill appears only for the dialog shown
		// right after a failed connection.
		WifiConnector.connectionFailed = false;

		// Puts the cursor after any prefilled text.
		passwordEdittext.setSelection(passwordEdittext.getText().toString().length());
		visibilityState = 0;
		hidePasswordButton.setBackgroundResource(R.drawable.eye);
		passwordEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // show password
		hidePasswordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (visibilityState == 0) {           	 //If it was off, turn it on and change the drawable
					passwordEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance()); // hide password
					hidePasswordButton.setBackgroundResource(R.drawable.eye_blocked);
					visibilityState++;
				} else {  // If it was on, turn it off and change the drawable back
					hidePasswordButton.setBackgroundResource(R.drawable.eye);
					passwordEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // show password
					visibilityState--;
				}
				// Moves the cursor back to the end after the display mode switches.
				passwordEdittext.setSelection(passwordEdittext.getText().toString().length());

			}
		});
		TextView networkNameMy = (TextView) layout.findViewById(R.id.my_ssidId);
		networkNameMy.setText(ssid);
		dialog = builder.create();

		// Checks run in order: network, then GPS, then password. When the GPS is off, the location
		// settings screen opens with no toast. A valid password replaces this dialog with the
		// share dialog. An invalid one sets the field error and shows a toast. No network shows
		// the generic toast.
		shareNewPassword.setOnClickListener(v -> {

			String toastMsg = "Check WiFi or location & try again";

			if (isNetworkConnected(context)) {
				if (!ensureLocationEnabled(context)) {
					Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					context.startActivity(settingsIntent);
					return;
				}
				if (!isPasswordInvalid(passwordEdittext)){
					dialog.dismiss();
					showShareDialog(context, ssid, passwordEdittext.getText().toString());
					return;
				}
				if (!lollipopLower) {
					TextInputLayout tilEmail = (TextInputLayout) layout.findViewById(R.id.tilEmail);
					tilEmail.setError("NOTE: Invalid Password !!!");
				}
				toastMsg = "NOTE: Invalid Password !!!";
			}
			Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
		});

		// Same checks as the share button, triggered by the keyboard's Done action. The listener
		// returns true for every action id, so it consumes all editor actions.
		passwordEdittext.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				String toastMsg = "Check WiFi or location & try again";
				if (isNetworkConnected(context)) {
					if (!ensureLocationEnabled(context)) {
						Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						context.startActivity(settingsIntent);
						return true;
					}

					if (!isPasswordInvalid(passwordEdittext)){
						dialog.dismiss();
						showShareDialog(context, ssid, passwordEdittext.getText().toString());
						return true;
					}


					if (!lollipopLower) {
						TextInputLayout tilEmail = (TextInputLayout) layout.findViewById(R.id.tilEmail);
						tilEmail.setError("NOTE: Invalid Password !!!");
					}
					toastMsg = "NOTE: Invalid Password !!!";
				}
				Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
			}
			return true;
		});

		dialog.show();
	}

	/**
	 * Requires an Activity as context because of the cast. When the GPS provider is off, it asks
	 * for the fine-location permission and then re-reads the provider state. The permission
	 * request is asynchronous, so the returned value reflects the state at call time.
	 */
	public static boolean ensureLocationEnabled(Context context) {

		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
		}

		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public static boolean isPasswordInvalid(final EditText passwordEdittext)
	{
		return (passwordEdittext.getText().toString().length() < 8 || passwordEdittext.getText().toString().contains("https://") ||
				passwordEdittext.getText().toString().contains("http://"));
	}

	/**
	 * True if any network reported by getAllNetworkInfo is CONNECTED. Returns false when the
	 * manager or the list is null, or when the list is empty.
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean connected = false;
		ConnectivityManager conManager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != conManager) {
			NetworkInfo[] info = conManager.getAllNetworkInfo();
			if (null != info) {
				for (NetworkInfo nf : info) {
					if (nf.getState() == NetworkInfo.State.CONNECTED) {
						connected = true;
					}
				}
			}
		}
		return connected;
	}

	/**
	 * Uses a local dialog rather than the shared field, so it does not affect the other dialogs.
	 * Both cancelling and the Done button dismiss it.
	 */
	public static void showThanksDialog(final Context context) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialog);
		LayoutInflater dialogLayout = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = dialogLayout.inflate(R.layout.thanks_for_share_map, null);
		builder.setView(layout);
		final Button button = layout.findViewById(R.id.done_button_id);
		final Dialog thanksForShareDialog = builder.create();

		thanksForShareDialog.setOnCancelListener(dialog -> {
			dialog.dismiss();
			thanksForShareDialog.dismiss();
		});
		button.setOnClickListener(v -> thanksForShareDialog.dismiss());

		thanksForShareDialog.show();
	}
}
