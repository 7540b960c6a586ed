package app.wifi.ui;

import android.app.Application;

import com.rancicdevelopment.wifigpsmap.R;

/** Puts the app theme on the application context, which the dialogs inflate their layouts from. */
public class WifiMapApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        setTheme(R.style.AppTheme);
    }
}
