/*
 * A Timer callback must not touch the WebView on the Timer's own thread, so it posts
 * ClearBrowsingDataTask to the activity's UI thread and passes itself so the task can reach the
 * activity.
 */
package app.launch;

import java.util.TimerTask;

import app.dialog.ClearBrowsingDataTask;

/**
 * BrowserActivityTask
 * Runs ClearBrowsingDataTask on the activity's UI thread.
 */
public class BrowserActivityTask extends TimerTask {

    public final BrowserActivity activity;

    public BrowserActivityTask(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ClearBrowsingDataTask(this));
    }
}
