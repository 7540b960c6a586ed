/*
 * Starts the app with GPS on, switches through the four tab pages, renders the window of each to a
 * PNG and prints the visible texts, so the screens can be looked at without a device.
 */
package app;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import app.wifi.ui.MainActivity;

/**
 * The launcher (not a test; the test run leaves it out): starts the app in Robolectric, shows each
 * page in turn, writes target/screen-&lt;page&gt;.png and prints the texts on screen.
 * Run: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws IOException {
        // Goes through the shared start helper, so static state is cleared and location is granted
        // before the activity is built.
        MainActivity activity = AppTestSupport.start(true);
        String[] pages = {"map", "nearby", "wifi-list", "settings"};
        for (int page = 0; page < pages.length; page++) {
            AppTestSupport.showPage(activity, page);
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, so the capture covers the whole
            // window; drawing yields real pixels only because native graphics mode is on.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            String file = "target/screen-" + pages[page] + ".png";
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== " + pages[page] + " page (" + file + ")");
            printTexts(root);
        }
    }

    private static void printTexts(View view) {
        // A hidden view, or one with no visible area in the window, is skipped together with its
        // whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect()))
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
