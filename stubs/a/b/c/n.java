// Stand-in for the obfuscated support activity that both activities extend: a plain Activity.
package a.b.c;

import android.app.Activity;

public class n extends Activity {
}
