package app.dialog;

import app.launch.BrowserActivity;

/**
 * ActivityRef
 *
 * Holds a reference to the browser activity.
 */
public class ActivityRef implements a.m.b.n.a {

    public final BrowserActivity activity;

    public ActivityRef(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

}
