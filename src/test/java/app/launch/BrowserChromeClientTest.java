/*
 * Robolectric tests that take the BrowserChromeClient installed by BrowserActivity and call its
 * page hooks directly. The page is replaced by JsResult and PermissionRequest objects that record
 * their answers, and Android's replies are simulated with permission and activity results. Every
 * answer the page would receive is appended to answers, so each test checks both the values and
 * their order.
 */
package app.launch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.dialog.BrowserChromeClient;
import app.strings.StringDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The page's events, through the chrome client that BrowserActivity set. */
@RunWith(RobolectricTestRunner.class)
public class BrowserChromeClientTest {

    BrowserActivity activity;
    BrowserChromeClient client;
    /**
     * Shared log of answers: a JsResult's outcome, true or false from a permission request, origin
     * plus decision for geolocation, callback notes and chosen files.
     */
    final List<Object> answers = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        client = (BrowserChromeClient) shadowOf(activity.webView).getWebChromeClient();
    }

    JsResult pageResult() {
        // Each outcome that reaches the result's receiver is recorded through getResult.
        return new JsResult(r -> answers.add(r.getResult()));
    }

    PermissionRequest pageRequest() {
        return new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://example.com/"); }
            public String[] getResources() { return new String[]{StringDecoder.decode("")}; }
            public void grant(String[] resources) { answers.add(true); }
            public void deny() { answers.add(false); }
        };
    }

    void click(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Idling the main looper lets any work the click posted finish before the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void answer(int code, int result) {
        // Simulates Android's reply with a single result for the given code.
        activity.onRequestPermissionsResult(code, new String[]{StringDecoder.decode("")}, new int[]{result});
    }

    @Test
    public void alertShowsMessageAndConfirms() {
        assertTrue(client.onJsAlert(activity.webView, "u", "hello", pageResult()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("hello", shadowOf(dialog).getMessage());
        // The result is already confirmed before the button is pressed, so the button only
        // dismisses the dialog.
        assertEquals(List.of(true), answers);
        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmOkConfirmsAndCancelCancels() {
        client.onJsConfirm(activity.webView, "u", "sure?", pageResult());
        click(DialogInterface.BUTTON_POSITIVE);
        JsResult second = pageResult();
        client.onJsConfirm(activity.webView, "u", "sure?", second);
        click(DialogInterface.BUTTON_NEGATIVE);
        // Only the first confirm reaches answers, as true; the second is checked through its
        // shadow as cancelled.
        assertEquals(List.of(true), answers);
        assertTrue(shadowOf(second).wasCancelled());
    }

    @Test
    public void geolocationAllowedWhenHeldElseAskedAndAnswered() {
        String permission = StringDecoder.decode("");
        shadowOf(activity.getApplication()).grantPermissions(permission);
        // With the permission held, o1 is allowed at once and no request is made. After it is
        // refused, a request with code 99 goes out, and both replies go to the stored origin o2,
        // giving o2true and then o2false.
        client.onGeolocationPermissionsShowPrompt("o1", (origin, allow, retain) -> answers.add(origin + allow));
        shadowOf(activity.getApplication()).denyPermissions(permission);
        client.onGeolocationPermissionsShowPrompt("o2", (origin, allow, retain) -> answers.add(origin + allow));
        assertEquals(99, shadowOf(activity).getLastRequestedPermission().requestCode);
        answer(99, PackageManager.PERMISSION_GRANTED);
        answer(99, PackageManager.PERMISSION_DENIED);
        assertEquals(List.of("o1true", "o2true", "o2false"), answers);
    }

    @Test
    public void cameraGrantedWhenHeldElseAskedAndAnswered() {
        String permission = StringDecoder.decode("");
        shadowOf(activity.getApplication()).grantPermissions(permission);
        // Same pattern with code 101: a held permission gives true at once, and the two replies
        // grant and then deny the pending request, giving true, true, false.
        client.onPermissionRequest(pageRequest());
        shadowOf(activity.getApplication()).denyPermissions(permission);
        client.onPermissionRequest(pageRequest());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, asked.requestCode);
        assertArrayEquals(new String[]{permission}, asked.requestedPermissions);
        answer(101, PackageManager.PERMISSION_GRANTED);
        answer(101, PackageManager.PERMISSION_DENIED);
        assertEquals(List.of(true, true, false), answers);
    }

    @Test
    public void cameraRationaleAsksAgainOrToastsAndDenies() {
        String permission = StringDecoder.decode("");
        // With the rationale flag set, no request goes out and an explanation dialog appears
        // instead. Its positive button requests code 101; its negative button shows a toast and
        // denies, which adds only false.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        client.onPermissionRequest(pageRequest());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        client.onPermissionRequest(pageRequest());
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(List.of(false), answers);
    }

    @Test
    public void progressShownBelowHundredAndHiddenAtHundred() {
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        // premium is turned on first; at 40 the bar is shown with that value, and at 100 it is
        // hidden.
        activity.config.premium = true;
        client.onProgressChanged(activity.webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        client.onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void customViewFillsContainerInLandscapeUntilHidden() {
        FrameLayout container = activity.findViewById(R.id.customViewContainer);
        View video = new View(activity);
        client.onShowCustomView(video, () -> answers.add("first hidden"));
        assertSame(video, container.getChildAt(0));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // A second view offered while one is showing is refused at once through its own callback.
        // Hiding then calls the first callback, empties the container and restores portrait, hence
        // second refused comes before first hidden.
        client.onShowCustomView(new View(activity), () -> answers.add("second refused"));
        client.onHideCustomView();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(List.of("second refused", "first hidden"), answers);
    }

    @Test
    public void chosenFileReachesPageAndCancelGivesNull() {
        // Null chooser params still start a chooser with request code 1. An OK result with data
        // gives a one-element array and a cancelled one gives null, one answer per chooser.
        client.onShowFileChooser(activity.webView, answers::add, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        Uri picked = Uri.parse("content://files/photo.jpg");
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        client.onShowFileChooser(activity.webView, answers::add, null);
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertArrayEquals(new Uri[]{picked}, (Uri[]) answers.get(0));
        assertNull(answers.get(1));
    }
}
