/*
 * Handles declining the permission explanation: a short toast tells the user, then the client's
 * pending page request is denied so the page still gets an answer. pendingPermissionRequest must
 * already be set when this runs.
 */
package app.dialog;

import android.content.DialogInterface;
import android.widget.Toast;

import app.launch.R;

/**
 * ToastClickListener
 * Shows a short toast, then denies the page's pending request.
 */
public class ToastClickListener implements DialogInterface.OnClickListener {

    public final BrowserChromeClient client;

    public ToastClickListener(BrowserChromeClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(client.context, R.string.permission_denied, Toast.LENGTH_SHORT).show();
        client.pendingPermissionRequest.deny();
    }
}
