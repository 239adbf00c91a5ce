package app.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.launch.BrowserActivity;

/**
 * SwipeNavigationListener
 *
 * Handles horizontal swipe gestures on the content screen to navigate
 * the WebView back (swipe right) or forward (swipe left).
 * <p>
 * Only fires when the horizontal swipe distance is greater than
 * the vertical distance, avoiding false positives during vertical scrolling.
 * <p>
 * Extends GestureDetector.SimpleOnGestureListener.
 */
public class SwipeNavigationListener extends GestureDetector.SimpleOnGestureListener {

    public GestureCallback callback;

    public SwipeNavigationListener(GestureCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(
            MotionEvent e1,
            MotionEvent e2,
            float velocityX,
            float velocityY) {
        boolean result = false;
        try {
            float diffY  = e2.getY() - e1.getY();
            float diffX  = e2.getX() - getEventX(e1);

            // Only handle mostly-horizontal swipes (not vertical scrolls)
            if (Math.abs(diffX) > Math.abs(diffY)
                    && Math.abs(diffX) > 50.0F
                    && Math.abs(velocityX) > 50.0F) {

                BrowserActivity act = (BrowserActivity) callback;
                if (diffX > 0) {
                    // Swipe RIGHT → go back in WebView history
                    if (act.webView.canGoBack()) {
                        act.webView.goBack();
                    }
                } else {
                    // Swipe LEFT → go forward in WebView history
                    if (act.webView.canGoForward()) {
                        act.webView.goForward();
                    }
                }
                result = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static float getEventX(MotionEvent e) {
        return e.getX();
    }
}
