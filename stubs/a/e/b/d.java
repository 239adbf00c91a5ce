// Stand-in for the obfuscated permission helper: hands on to the platform's permission calls.
package a.e.b;

import android.app.Activity;
import android.content.Context;

public class d {

    public static int _0632371fc265175f(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void f9c9d127c0d0e28f(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
