package app.launch;

/**
 * BrowserActivityReceiver
 * Holds a reference to the browser activity for ToastReceiver.
 */
public class BrowserActivityReceiver {

    public final BrowserActivity activity;

    public BrowserActivityReceiver(BrowserActivity activity) {
        this.activity = activity;
    }
}
