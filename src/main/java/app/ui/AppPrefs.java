/*
 * Stores and reads app settings in the default SharedPreferences, and also builds map marker icons
 * and shows a custom toast. Static methods take a Context on each call, while the instance methods
 * use the Context given to the constructor. Each getter returns a fixed default when its key has
 * never been written. Each setter commits through apply(), so a read made right after a set
 * already sees the new value in memory while the disk write finishes in the background. Latitude
 * and longitude are stored as float and read back widened to double.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.rancicdevelopment.wifigpsmap.R;

import app.config.Config;

public class AppPrefs {

    /**
     * Used only by the instance methods (toast, email, map type); the static methods ignore it.
     */
    Context context;

    public AppPrefs(Context c) {
        context = c;
    }
    ///////   RESOURCES  ////////////////////////////////////////////////////////////////////////////////
    public static BitmapDescriptor getMarkerIcon(Context context, int color) {
        // The int argument is used as a drawable resource id, and the drawable is rasterized at
        // its intrinsic size.
        Drawable drawable = ContextCompat.getDrawable(context, color);
        // Bounds must be set before draw(); a drawable drawn with empty bounds paints nothing. For
        // a 48x64 drawable this gives a 48x64 ARGB_8888 bitmap.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Bitmap b = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(b);
    }


    public void showToast(String message) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the custom layout becomes the toast's own view.
        View layout = inflater.inflate(R.layout.custom_toast_message, null);
        Toast toast = new Toast(context);
        toast.setView(layout);
        TextView ctMessage = (TextView) layout.findViewById(R.id.ct_message_id);
        ctMessage.setText(message);
        toast.setDuration(Toast.LENGTH_LONG);
        // Anchored to the bottom centre and lifted 140 pixels above the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 140);
        toast.show();
    }
    ////////////////////////////////////////////////////////////////////////////////////////////

    ///////// SHARED PREFERENCE ///////////////////////////////////////////////////////////////////

    public static String getJsonKey(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns "" when no key has been saved.
        return preferences.getString("JSON_KEY", "");
    }

    public String getUserEmail() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // "Sign in" is returned until setUserEmail has stored a value.
        return preferences.getString("User_email", "Sign in");
    }

    public static double getDefaultLatitude(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The fallback is the Config default latitude, turned into a Float through its decimal
        // string. The stored value has float precision, about seven significant digits, even
        // though the method returns a double.
        return preferences.getFloat("sp_default_lat", Float.valueOf(""+Config.defaultLocation.latitude));
    }

    public static double getDefaultLongitude(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getFloat("sp_default_long", Float.valueOf(""+Config.defaultLocation.longitude));
    }

    public static Boolean isAdShowing(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Ads count as showing until setAdShowing(false) is called.
        return preferences.getBoolean("ad_showing_sp", true);
    }

    public static boolean isRewardedAdWatched(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads false until setRewardedAdWatched(true) is stored.
        return preferences.getBoolean("REWARDED_AD_WATCH", false);
    }

    public static void setJsonKey(Context context,String value) {
        SharedPreferences preferencesShared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferencesShared.edit();
        editor.putString("JSON_KEY",value);
        editor.apply();
    }
    public static void setAdShowing(Context context,boolean value) {
        SharedPreferences preferencesShared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferencesShared.edit();
        editor.putBoolean("ad_showing_sp",value);
        editor.apply();
    }
                                                            // USER account
    public static void setUserEmail(Context context, String value) {
        SharedPreferences preferencesShared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferencesShared.edit();
        editor.putString("User_email",value);
        editor.apply();
    }
    /**
     * Written under "User_pass"; no method in this class reads it back.
     */
    public static void setUserPassword(Context context, String value) {
        SharedPreferences preferencesShared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferencesShared.edit();
        editor.putString("User_pass",value);
        editor.apply();
    }

    public static void setDefaultLatitude(Context context,double value) {
        SharedPreferences preferencesShared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferencesShared.edit();
        // The double goes through its string form to the nearest float. For example, 45.26713523
        // is stored as roughly 45.267136, and getDefaultLatitude later returns that float value.
        editor.putFloat("sp_default_lat",Float.valueOf(""+value));
        editor.apply();
    }
    public static void setDefaultLongitude(Context context,double value) {
        SharedPreferences preferencesShared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferencesShared.edit();
        editor.putFloat("sp_default_long",Float.valueOf(""+value));
        editor.apply();
    }

    public static void setRewardedAdWatched(Context context,boolean value) {
        SharedPreferences preferencesShared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferencesShared.edit();
        editor.putBoolean("REWARDED_AD_WATCH",value);
        editor.apply();
    }


    public String getMapType() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The key name comes from a string resource, so it matches the key setMapType writes.
        // "NORMAL" is returned until a map type has been saved.
        String value = preferences.getString(context.getResources().getString(R.string.sp_default_map_type), "NORMAL");
        return value;
    }

    public void setMapType(String value) {
        SharedPreferences preferencesShared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferencesShared.edit();
        editor.putString(context.getResources().getString(R.string.sp_default_map_type), value);
        editor.apply();
    }
}
