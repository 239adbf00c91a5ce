// Stand-in for the obfuscated window helper: sets or clears the fullscreen flag,
// and asks for landscape when landscape is true.
package a.e.b;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

public class j {

    public static void df8a1a9b6b707b7c(Context context, boolean full, boolean landscape) {
        Activity activity = (Activity) context;
        if (full) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (landscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
