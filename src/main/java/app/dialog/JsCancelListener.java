/*
 * Answers a confirm dialog's negative button by cancelling the held JsResult, so the page's
 * confirm() returns false; each instance wraps one JsResult from one page call.
 */
package app.dialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * JsCancelListener
 * Cancels the page's result.
 */
public class JsCancelListener implements DialogInterface.OnClickListener {

    public final BrowserChromeClient client;
    public final JsResult result;

    public JsCancelListener(BrowserChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
