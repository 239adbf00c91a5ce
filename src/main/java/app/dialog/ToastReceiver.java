/*
 * Shows a long toast with a decoded message whenever a broadcast arrives, unless the owning
 * activity's startTime equals -1.
 */
package app.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.strings.StringDecoder;

import app.launch.BrowserActivity;
import app.launch.BrowserActivityReceiver;

/**
 * ToastReceiver
 * <p>
 * Shows a long toast when a broadcast arrives, unless the activity's
 * startTime is -1.
 */
public class ToastReceiver extends BroadcastReceiver {

    public final BrowserActivityReceiver receiver;

    public ToastReceiver(BrowserActivityReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BrowserActivity act = receiver.activity;
        // Every startTime other than -1, including 0, lets the toast through; the intent's
        // contents are never read. The application context is used for the toast.
        if (act.startTime != -1L) {
            Toast.makeText(
                    act.getApplicationContext(),
                    StringDecoder.decode(""),
                    Toast.LENGTH_LONG).show();
        }
    }

}
