/*
 * When the user accepts the explanation dialog, this asks Android again for the permission under
 * request code 101. BrowserActivity.onRequestPermissionsResult matches that code and grants or
 * denies the client's pending page request.
 */
package app.dialog;

import android.content.DialogInterface;

import app.strings.StringDecoder;

/**
 * PermissionRequestListener
 * Asks again for the permission that the page's request needs.
 */
public class PermissionRequestListener implements DialogInterface.OnClickListener {

    public final BrowserChromeClient client;

    public PermissionRequestListener(BrowserChromeClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        a.e.b.d.f9c9d127c0d0e28f(
                client.activity,
                new String[]{StringDecoder.decode("")},
                101);
    }
}
