/*
 * Robolectric tests that start a fresh BrowserActivity for each case and drive it through real
 * touch events, dialog buttons, broadcasts and the WebView client. They check swipe navigation,
 * the one-time password gate, recovery after a failed load, connectivity toasts and the open
 * button.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.Toast;

import app.strings.StringDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Swipes, password dialog, clearing data, broadcast toast, the open button. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    BrowserActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so onCreate has already loaded baseUrl and, with
        // no stored flag, shown the password dialog.
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    /**
     * Sends a down event, a move to the midpoint and an up event at 0, 50 and 100 ms, so the
     * gesture listener sees one continuous swipe.
     */
    void swipe(float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE,
                (fromX + toX) / 2, (fromY + toY) / 2, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void swipeRightGoesBackAndLeftForward() {
        // Gives the WebView a 400 by 600 area so that the swipes below fall inside it.
        activity.webView.setRight(400);
        activity.webView.setBottom(600);
        for (String page : new String[]{"https://a/", "https://b/", "https://c/"}) {
            shadowOf(activity.webView).pushEntryToHistory(page);
        }
        // The WebView now stands at b, with a behind it and c ahead. A 250 px rightward swipe goes
        // back to a and a leftward one forward to b. A mostly vertical swipe (20 px across, 450
        // down) changes nothing.
        activity.webView.goBack();
        swipe(50, 300, 300, 300);
        assertEquals("https://a/", activity.webView.getUrl());
        swipe(300, 300, 50, 300);
        assertEquals("https://b/", activity.webView.getUrl());
        swipe(200, 50, 220, 500);
        assertEquals("https://b/", activity.webView.getUrl());
    }

    @Test
    public void passwordDialogChecksTextAndRemembersTheRightOne() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText("wrong");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(1, ShadowToast.shownToastCount());
        // From here the stored digest matches the one the test expects for secret, so the next
        // press succeeds and closes the dialog.
        activity.config.passwordDigest = "2bb1b87d13acad6621975845e70f331de99e587ba9d7a8235e210fccde5a0411";
        input.setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.getSharedPreferences(StringDecoder.decode(""), 0)
                .getBoolean(StringDecoder.decode(""), false));
        // A second activity finds the flag set, so no newer dialog appears and the latest one is
        // still the first.
        Robolectric.buildActivity(BrowserActivity.class).setup();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Calls the error hook directly, then polls for up to about 10 s. Sleeping covers the Timer's
     * real 3 s delay, and idling the main looper lets the posted task run.
     */
    void failPageAndWait() throws InterruptedException {
        shadowOf(activity.webView).getWebViewClient()
                .onReceivedError(activity.webView, -2, "offline", activity.config.baseUrl);
        for (int i = 0; i < 100 && CookieManager.getInstance().hasCookies(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(CookieManager.getInstance().hasCookies());
    }

    @Test
    public void failedPageClearsDataThenGoesBackOrHome() throws InterruptedException {
        CookieManager.getInstance().setCookie("https://a/", "k=v");
        shadowOf(activity.webView).pushEntryToHistory("https://a/");
        shadowOf(activity.webView).pushEntryToHistory("https://b/");
        failPageAndWait();
        assertEquals("https://a/", activity.webView.getUrl());

        // Second case: no history is pushed, so recovery is expected to reload baseUrl.
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        activity.webView.loadUrl("https://elsewhere/");
        CookieManager.getInstance().setCookie("https://a/", "k=v");
        failPageAndWait();
        assertEquals(activity.config.baseUrl, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void broadcastShowsLongToastUnlessStartTimeUnset() {
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // With startTime reset to -1, the second broadcast must show no toast, so the count stays
        // at one.
        activity.startTime = -1L;
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void buttonOpensTheFixedUri() {
        activity.findViewById(R.id.button).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(StringDecoder.decode(""), opened.getAction());
        assertEquals(Uri.parse(StringDecoder.decode("")), opened.getData());
    }
}
