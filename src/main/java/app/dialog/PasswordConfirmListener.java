package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.strings.StringDecoder;

/**
 * PasswordConfirmListener
 * <p>
 * Compares the digest of the entered text with the configured value.
 * On a match the dialog is dismissed and a flag is stored in preferences;
 * otherwise a toast is shown.
 */
public class PasswordConfirmListener implements View.OnClickListener {

    public final PasswordDialogShowListener dialogBinding;

    public PasswordConfirmListener(PasswordDialogShowListener dialogBinding) {
        this.dialogBinding = dialogBinding;
    }

    @Override
    public void onClick(View v) {
        String enteredPassword = toText(dialogBinding.input.getText());
        if (!dialogBinding.activity.config.passwordDigest.equalsIgnoreCase(
                computeDigest(
                        dialogBinding.activity.config,
                        dialogBinding.activity,
                        enteredPassword))) {
            // Password does not match — show failure toast, don't proceed
            Toast.makeText(dialogBinding.activity,
                    !dialogBinding.activity.config.kidsMode
                            ? StringDecoder.decode("")
                            : decodeMessage(""),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Password correct — dismiss dialog and store the flag
            dismissDialog(dialogBinding.dialog);
            SharedPreferences.Editor editor = getPreferences(
                    dialogBinding.activity,
                    StringDecoder.decode(""),
                    Context.MODE_PRIVATE).edit();
            editor.putBoolean(StringDecoder.decode(""), true);
            editor.commit();
        }
    }

    public static void dismissDialog(AlertDialog dialog) {
        dialog.dismiss();
    }

    public static SharedPreferences getPreferences(
            Activity act, String name, int mode) {
        return act.getSharedPreferences(name, mode);
    }

    public static String toText(Object obj) {
        return obj.toString();
    }

    public static String computeDigest(
            AppConfig cfg, android.content.Context ctx, String input) {
        return cfg.digestHex(ctx, input);
    }

    public static String decodeMessage(String encoded) {
        return StringDecoder.decode(encoded);
    }

}
