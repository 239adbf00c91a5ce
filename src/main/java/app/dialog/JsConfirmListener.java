/*
 * Answers a confirm dialog's positive button by confirming the held JsResult, so the page's
 * confirm() returns true; each instance wraps one JsResult from one page call.
 */
package app.dialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * JsConfirmListener
 * Confirms the page's result.
 */
public class JsConfirmListener implements DialogInterface.OnClickListener {

    public final BrowserChromeClient client;
    public final JsResult result;

    public JsConfirmListener(BrowserChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
