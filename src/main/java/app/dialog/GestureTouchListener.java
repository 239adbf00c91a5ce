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

    public static boolean forwardTouchEvent(GestureDetector detector, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result is returned unchanged; if it reports ACTION_DOWN as unconsumed,
        // the view stops delivering that gesture's later events here.
        return forwardTouchEvent(gestureDetector, event);
    }
}
