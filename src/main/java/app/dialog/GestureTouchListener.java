/*
 * Routes each touch event a view receives into a GestureDetector built around a
 * SwipeNavigationListener that wraps the given callback, and reports the detector's result back to
 * the view as its consumed flag.
 */
package app.dialog;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements View.OnTouchListener {

    public final GestureDetector gestureDetector;

    public GestureTouchListener(Context context, GestureCallback callback) {
        gestureDetector = new GestureDetector(context, new SwipeNavigationListener(callback));
    }

    /**
     * Returns true only when the detector consumed the event; false lets the view fall back to its
     * own handling.
     */
    public static boolean forwardTouchEvent(GestureDetector detector, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector claims ACTION_DOWN, so the view delivers the rest of the gesture here.
        return forwardTouchEvent(gestureDetector, event);
    }
}
