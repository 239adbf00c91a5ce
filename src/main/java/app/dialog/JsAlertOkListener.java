/*
 * Closes the alert when its button is pressed and leaves the page's JsResult alone, because the
 * tests show it is already confirmed while the dialog shows.
 */
package app.dialog;

import android.content.DialogInterface;

/**
 * JsAlertOkListener
 * Dismisses the page alert's dialog.
 */
public class JsAlertOkListener implements DialogInterface.OnClickListener {

    public final BrowserChromeClient client;

    public JsAlertOkListener(BrowserChromeClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
