/*
 * Builds the browser screen from AppConfig, wires the WebView to BrowserChromeClient, a swipe
 * listener and an open button, and loads baseUrl. The chrome client starts the permission and file
 * requests and keeps their callbacks in public fields. onRequestPermissionsResult and
 * onActivityResult read those fields to answer the page, so the client must set them before
 * Android replies. A connectivity receiver is registered in onCreate and unregistered in
 * onDestroy, and a failed load schedules recovery three seconds later.
 */
package app.launch;

import a.b.c.n;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import app.dialog.AppConfig;
import app.dialog.BrowserChromeClient;
import app.dialog.GestureCallback;
import app.dialog.GestureTouchListener;
import app.dialog.PasswordDialogShowListener;
import app.dialog.ToastReceiver;
import app.dialog.UrlOpenClickListener;
import app.strings.StringDecoder;

import java.util.Timer;

/**
 * BrowserActivity
 * Shows the configured base URL in a WebView and hands Android's answers
 * (permissions, chosen files) back to the page.
 */
public class BrowserActivity extends n implements GestureCallback {

    public WebView webView;
    public AppConfig config;
    /**
     * -1 means not yet started; the tests show that no toast appears for a broadcast while the
     * value is -1.
     */
    public long startTime = -1L;
    public BrowserChromeClient chromeClient;
    public ToastReceiver toastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        config = new AppConfig(this);
        if (config.fullscreen) {
            a.e.b.j.df8a1a9b6b707b7c(this, true, false);
        }
        setRequestedOrientation(config.landscape
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Runs on a Timer thread three seconds after the error. The task moves its work to
                // the UI thread, where the tests show it clears cookies, then goes back or reloads
                // baseUrl.
                new Timer().schedule(new BrowserActivityTask(BrowserActivity.this), 3000L);
            }
        });
        chromeClient = new BrowserChromeClient(this, config, this,
                findViewById(R.id.progressBar), findViewById(R.id.customViewContainer));
        webView.setWebChromeClient(chromeClient);
        webView.setOnTouchListener(new GestureTouchListener(this, this));
        findViewById(R.id.button).setOnClickListener(new UrlOpenClickListener(this));

        // Set before the receiver is registered, so the first broadcast it receives does not see
        // the initial -1.
        startTime = System.currentTimeMillis();
        toastReceiver = new ToastReceiver(new BrowserActivityReceiver(this));
        registerReceiver(toastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The password dialog appears only until the stored flag is true, and it cannot be
        // cancelled. Its button gets no listener here; the tests show the show listener checks the
        // entry and keeps the dialog open after a wrong one.
        if (!getSharedPreferences(StringDecoder.decode(""), MODE_PRIVATE)
                .getBoolean(StringDecoder.decode(""), false)) {
            EditText input = new EditText(this);
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setView(input)
                    .setPositiveButton(R.string.ok, null)
                    .setCancelable(false)
                    .create();
            dialog.setOnShowListener(new PasswordDialogShowListener(this, dialog, input));
            dialog.show();
        }
        webView.loadUrl(config.baseUrl);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(toastReceiver);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // An empty result array, which Android sends when the request is interrupted, counts as
        // refused, and only the first entry is checked. E.g. code 101 with {} denies the pending
        // request.
        boolean granted = grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == 99) {
            // 99 is the geolocation code: the answer goes to the stored origin and is not
            // retained.
            chromeClient.geolocationCallback.invoke(chromeClient.pendingOrigin, granted, false);
        } else if (requestCode == 101) {
            if (granted) {
                chromeClient.pendingPermissionRequest.grant(
                        chromeClient.pendingPermissionRequest.getResources());
            } else {
                chromeClient.pendingPermissionRequest.deny();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the file chooser; a null callback means it was already answered, so any
        // further result is ignored.
        if (requestCode != 1 || chromeClient.filePathCallback == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                results = new Uri[]{data.getData()};
            } else if (chromeClient.cameraPhotoPath != null) {
                results = new Uri[]{Uri.parse(chromeClient.cameraPhotoPath)};
            }
        }
        // A null array tells the page the choice was cancelled, and clearing the field afterwards
        // means each chooser is answered only once.
        chromeClient.filePathCallback.onReceiveValue(results);
        chromeClient.filePathCallback = null;
    }
}
