/*
 * Opens a fixed decoded URI with a decoded intent action whenever a view is clicked, starting it
 * from the held browser activity.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.strings.StringDecoder;

import app.launch.BrowserActivity;

/**
 * UrlOpenClickListener
 * <p>
 * Starts an activity for a fixed URI when clicked.
 */
public class UrlOpenClickListener implements View.OnClickListener {

    public final BrowserActivity activity;

    public UrlOpenClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Uri.parse does no validation; if no activity handles the action and URI, startActivity
        // throws ActivityNotFoundException, which nothing here catches.
        Uri uri = Uri.parse(decodeUrl(""));
        Intent i = new Intent(StringDecoder.decode(""), uri);
        startActivityIntent(activity, i);
    }

    public static void startActivityIntent(Activity act, Intent intent) {
        act.startActivity(intent);
    }

    public static String decodeUrl(String encoded) {
        return StringDecoder.decode(encoded);
    }

}
