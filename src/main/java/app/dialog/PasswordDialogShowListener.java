/*
 * Adds the password check to the dialog's positive button once the dialog is shown, handing this
 * object, which holds the activity, dialog and input field, to a PasswordConfirmListener.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import app.launch.BrowserActivity;

/**
 * PasswordDialogShowListener
 * Wires up the positive button of the password dialog.
 */
public class PasswordDialogShowListener implements DialogInterface.OnShowListener {

    public final BrowserActivity activity;
    public final AlertDialog dialog;
    public final EditText input;

    public PasswordDialogShowListener(BrowserActivity activity,
                                      AlertDialog dialog,
                                      EditText input) {
        this.activity = activity;
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // getButton returns null until the dialog is shown, so the listener is attached in onShow.
        // Setting it on the button directly also stops AlertDialog from dismissing itself on each
        // press.
        getDialogButton(dialog, DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new PasswordConfirmListener(this));
    }

    public static Button getDialogButton(AlertDialog dialog, int which) {
        return dialog.getButton(which);
    }

}
