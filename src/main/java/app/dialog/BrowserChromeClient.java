/*
 * Bridges WebView chrome events to Android UI for one browser activity. It shows AlertDialogs for
 * JavaScript alert and confirm calls, and passes geolocation, page-permission and file-chooser
 * requests through runtime permission checks. It also swaps a full-screen custom view in and out
 * of a container and drives a progress bar. Pending callbacks are kept in public fields rather
 * than answered on the spot, so they outlive the call that set them: geolocationCallback with
 * pendingOrigin, pendingPermissionRequest, and filePathCallback with cameraPhotoPath. Request
 * codes 99, 101 and 1 tell those permission requests apart. The settings flags kidsMode, premium,
 * fullscreen, landscape and rated select labels and view behaviour.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.strings.StringDecoder;

import app.launch.BrowserActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * BrowserChromeClient
 * Handles WebChromeClient events: alert dialogs, confirm dialogs,
 * file uploads, geolocation permissions, fullscreen video, and progress.
 */
public class BrowserChromeClient extends WebChromeClient {

    // ===== Fields =====
    public String pendingOrigin;   // For geolocation permission handling
    /**
     * Set only in onPermissionRequest when a matching resource is found; when the runtime
     * permission is missing, the request is left unanswered and kept here.
     */
    public PermissionRequest pendingPermissionRequest;
    /**
     * Holds at most one pending chooser callback; onShowFileChooser answers any earlier one with
     * null before replacing it, so the earlier request is closed rather than dropped.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Non-null exactly while a full-screen view is shown; the show and hide handlers use it as
     * their flag, so a second show is refused and a hide with nothing shown does nothing.
     */
    public View customView;
    /**
     * Set together with customView and told onCustomViewHidden when that view is removed.
     */
    public CustomViewCallback customViewCallback;
    /**
     * Rebuilt from a decoded prefix plus the temp image's absolute path each time a camera intent
     * is prepared, so it always refers to the most recent chooser.
     */
    public String cameraPhotoPath;

    /**
     * Must be the BrowserActivity itself, because both custom-view handlers cast it; any other
     * Context throws ClassCastException there.
     */
    public Context context;
    public AppConfig settings;
    public BrowserActivity activity;
    public ProgressBar progressBar;
    /**
     * Made visible when a custom view is added and set to GONE when it is removed.
     */
    public FrameLayout customViewContainer;

    // Geolocation callback saved across permission request
    public GeolocationPermissions.Callback geolocationCallback;

    // ===== Constructor =====
    public BrowserChromeClient(
            Context context,
            AppConfig settings,
            BrowserActivity activity,
            ProgressBar progressBar,
            FrameLayout customViewContainer) {
        this.context = context;
        this.settings = settings;
        this.activity = activity;
        this.progressBar = progressBar;
        this.customViewContainer = customViewContainer;
    }

    // ===== Create image file for camera capture =====
    public final File createImageFile() throws IOException {
        // The timestamp comes from a decoded SimpleDateFormat pattern applied to the current time.
        // It sits between a decoded prefix and suffix to form the temp-file prefix.
        // File.createTempFile throws IllegalArgumentException if that prefix is shorter than three
        // characters.
        String timeStamp = new SimpleDateFormat(
                decodeDateFormat("")).format(new Date());
        String imageFileName = decodePrefix("")
                + timeStamp
                + StringDecoder.decode("");
        // Uses the shared public Pictures directory; if it cannot be written, createTempFile
        // throws IOException, and onShowFileChooser then drops the camera option.
        File storageDir = getPublicPicturesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(
                imageFileName,
                StringDecoder.decode(""),
                storageDir);
    }

    /**
     * Handles geolocation permission requests from the WebView.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(
            String origin,
            GeolocationPermissions.Callback callback) {
        // When the decoded permission is already granted, invoke(origin, true, true) allows the
        // origin and asks WebView to retain that decision.
        String permission = StringDecoder.decode("");
        if (checkPermissionGranted(activity, permission)
                == PackageManager.PERMISSION_GRANTED) {
            // Already granted — allow immediately
            callback.invoke(origin, true, true);
        } else {
            // Save callback and request permission
            this.geolocationCallback = callback;
            // Both values are needed later to call invoke; a second prompt before then overwrites
            // the first pair.
            this.pendingOrigin = origin;
            requestPermissionsCompat(
                    activity,
                    new String[]{permission},
                    99);
        }
    }

    @Override
    public void onHideCustomView() {
        // The customView guard makes repeated hide calls harmless; without it, removeView and the
        // callback would run on null.
        super.onHideCustomView();
        if (this.customView != null) {
            customViewContainer.setVisibility(View.GONE);
            this.customView.setVisibility(View.GONE);
            this.customViewContainer.removeView(this.customView);
            // WebView is told the view is gone before the reference is cleared, so the page can
            // leave full-screen and a later show is accepted.
            this.customViewCallback.onCustomViewHidden();
            this.customView = null;
            BrowserActivity browserActivity = (BrowserActivity) this.context;
            // Window flags and orientation are restored from settings. Example: fullscreen=false
            // and landscape=true give setWindowFlags(context, false, false) followed by landscape
            // orientation.
            if (!this.settings.fullscreen) {
                setWindowFlags(this.context, false, false);
            }
            if (!this.settings.landscape) {
                browserActivity.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setActivityOrientation(
                        browserActivity,
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        String title, ok;
        // kidsMode picks between two decoded sets of title and button labels.
        if (!settings.kidsMode) {
            title = StringDecoder.decode("");
            ok = StringDecoder.decode("");
        } else {
            title = StringDecoder.decode("");
            ok = StringDecoder.decode("");
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, new JsAlertOkListener(this))
                .create()
                .show();
        // The JsResult is confirmed right after show() returns, not from the button, so page
        // script resumes without waiting. Returning true tells WebView that this client handled
        // the alert.
        confirmJsResult(result);
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        String title, ok, cancel;
        // Same kidsMode choice as in onJsAlert, with an added cancel label.
        if (!settings.kidsMode) {
            title = decodeTitle("");
            ok = decodeOkLabel("");
            cancel = StringDecoder.decode("");
        } else {
            title = StringDecoder.decode("");
            ok = StringDecoder.decode("");
            cancel = decodeCancelLabel("");
        }
        // Here the JsResult goes to both button listeners instead of being answered directly.
        // Because the method returns true, WebView waits for one of them to confirm or cancel it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, new JsConfirmListener(this, result))
                .setNegativeButton(cancel, new JsCancelListener(this, result))
                .create()
                .show();
        return true;
    }

    /**
     * Handles WebView permission requests for web pages.
     */
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Each requested resource is compared with one decoded name; requests without a match are
        // neither granted nor denied here.
        for (String permission : request.getResources()) {
            if (permission.equals(StringDecoder.decode(""))) {
                this.pendingPermissionRequest = request;
                String requiredPermission = StringDecoder.decode("");
                if (a.e.b.d._0632371fc265175f(context,
                        requiredPermission) != PackageManager.PERMISSION_GRANTED) {
                    // Below API 23 the short-circuit skips shouldShowRequestPermissionRationale.
                    // From API 23 the explanatory dialog appears only when Android reports that a
                    // rationale should be shown; otherwise request code 101 is used directly.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                            || !activity.shouldShowRequestPermissionRationale(
                                    requiredPermission)) {
                        a.e.b.d.f9c9d127c0d0e28f(
                                activity,
                                new String[]{requiredPermission},
                                101);
                    } else {
                        new AlertDialog.Builder(context)
                                .setTitle(StringDecoder.decode(""))
                                .setMessage(StringDecoder.decode(""))
                                .setPositiveButton(StringDecoder.decode(""),
                                        new PermissionRequestListener(this))
                                .setNegativeButton(StringDecoder.decode(""),
                                        new ToastClickListener(this))
                                .create()
                                .show();
                    }
                } else {
                    // Grants every resource the page asked for, not only the matching one.
                    request.grant(request.getResources());
                }
            }
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The bar is shown again only when loading is incomplete, the bar is GONE and premium is
        // set. Example: with premium=true, a new load at 30 shows the bar at 30, and 100 hides it.
        // With premium=false, setProgress still runs but the bar stays hidden.
        if (newProgress < 100
                && this.progressBar.getVisibility() == View.GONE
                && settings.premium) {
            setProgressBarVisibility(this.progressBar, View.VISIBLE);
        }
        progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view at a time; an extra request gets onCustomViewHidden right away so
        // WebView is not left waiting.
        if (this.customView == null) {
            this.customView = view;
            setContainerVisibility(this.customViewContainer, View.VISIBLE);
            addContainerView(this.customViewContainer, view);
            this.customViewCallback = callback;
            BrowserActivity browserActivity = (BrowserActivity) this.context;
            // Calls the same a.e.b.j method that setWindowFlags wraps, here with true and
            // settings.rated, before forcing landscape.
            a.e.b.j.df8a1a9b6b707b7c(this.context, true, settings.rated);
            browserActivity
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            callback.onCustomViewHidden();
        }
    }

    @Override
    public boolean onShowFileChooser(
            WebView webView,
            ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {

        // A ValueCallback takes one value; null marks the earlier chooser as cancelled before the
        // new callback is stored.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;

        // Request permissions on Android 6+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission = StringDecoder.decode("");
            int permissionState = a.e.b.d._0632371fc265175f(activity, permission);
            String otherPermission = decodePermission("");
            if (permissionState != PackageManager.PERMISSION_GRANTED
                    || a.e.b.d._0632371fc265175f(activity, otherPermission)
                    != PackageManager.PERMISSION_GRANTED) {
                a.e.b.d.f9c9d127c0d0e28f(
                        activity,
                        new String[]{
                            permission,
                            otherPermission
                        },
                        1);
            }
        }

        // The camera option is prepared only when some activity resolves this intent. If the image
        // file cannot be created, cameraIntent becomes null and only the file picker is offered.
        Intent cameraIntent = new Intent(
                StringDecoder.decode(""));
        if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ignored) {
            }
            if (photoFile != null) {
                // The same prefixed path goes into the intent extra and the field, while the
                // output extra gets a file Uri built from the same file.
                this.cameraPhotoPath = StringDecoder.decode("")
                        + photoFile.getAbsolutePath();
                putExtraString(cameraIntent,
                        StringDecoder.decode(""),
                        this.cameraPhotoPath);
                Uri photoUri = Uri.fromFile(photoFile);
                cameraIntent.putExtra(StringDecoder.decode(""), photoUri);
            } else {
                cameraIntent = null;
            }
        }

        Intent fileIntent = new Intent(StringDecoder.decode(""));
        fileIntent.addCategory(StringDecoder.decode(""));
        fileIntent.setType(decodeMimeType(""));
        // Example: with a usable camera intent the array has one element; otherwise it is empty,
        // and the chooser shows only the file intent.
        Intent[] intents = (cameraIntent == null)
                ? new Intent[0]
                : new Intent[]{cameraIntent};
        Intent chooserIntent = new Intent(StringDecoder.decode(""));
        chooserIntent.putExtra(StringDecoder.decode(""), fileIntent);
        chooserIntent.putExtra(StringDecoder.decode(""),
                StringDecoder.decode(""));
        chooserIntent.putExtra(StringDecoder.decode(""), intents);
        // Request code 1 marks the chooser result. Returning true tells WebView that
        // filePathCallback will be answered later, so it must eventually receive a value.
        activity.startActivityForResult(chooserIntent, 1);
        return true;
    }

    // ===== Static helpers =====

    public static String decodeOkLabel(String s) { return StringDecoder.decode(s); }
    /**
     * Like the other decode* helpers, this forwards its argument to StringDecoder.decode
     * unchanged; the name only marks where the result is used.
     */
    public static String decodePermission(String s) { return StringDecoder.decode(s); }
    public static void setContainerVisibility(FrameLayout fl, int v) { fl.setVisibility(v); }
    public static void setActivityOrientation(Activity act, int o) { act.setRequestedOrientation(o); }
    public static void setProgressBarVisibility(ProgressBar pb, int v) { pb.setVisibility(v); }
    public static File getPublicPicturesDir(String type) {
        return Environment.getExternalStoragePublicDirectory(type);
    }
    public static String decodeDateFormat(String s) { return StringDecoder.decode(s); }
    public static void addContainerView(FrameLayout fl, View v) { fl.addView(v); }
    /**
     * Returns the a.e.b.d result unchanged; callers compare it with PERMISSION_GRANTED.
     */
    public static int checkPermissionGranted(Context c, String p) {
        return a.e.b.d._0632371fc265175f(c, p);
    }
    public static String decodePrefix(String s) { return StringDecoder.decode(s); }
    public static String decodeTitle(String s) { return StringDecoder.decode(s); }
    public static String decodeCancelLabel(String s) { return StringDecoder.decode(s); }
    public static String decodeMimeType(String s) { return StringDecoder.decode(s); }
    /**
     * Arguments are passed by position; onHideCustomView passes false, false, while
     * onShowCustomView calls the wrapped method directly with true and settings.rated.
     */
    public static void setWindowFlags(Context c, boolean full, boolean landscape) {
        a.e.b.j.df8a1a9b6b707b7c(c, full, landscape);
    }
    public static Intent putExtraString(Intent i, String key, String val) {
        return i.putExtra(key, val);
    }
    public static void requestPermissionsCompat(
            Activity act, String[] perms, int code) {
        a.e.b.d.f9c9d127c0d0e28f(act, perms, code);
    }
    /**
     * confirm() resolves the JavaScript call as if OK were pressed; each JsResult should be
     * answered only once.
     */
    public static void confirmJsResult(JsResult result) { result.confirm(); }
}
