/*
 * Loads the app's fixed settings from resources once, into public fields that callers may later
 * overwrite, as the tests do with passwordDigest and premium. It also hex-encodes SHA-256 digests,
 * so a typed password can be compared with passwordDigest as text.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Resources;

import app.launch.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * AppConfig
 * The app's settings, read from res/values/config.xml.
 */
public class AppConfig {

    public boolean fullscreen;
    public boolean landscape;
    public boolean kidsMode;
    public boolean premium;
    public boolean rated;
    public String baseUrl;
    public String passwordDigest;   // hex SHA-256 digest of the password

    /**
     * Each resource is read once, here, and later changes to the resources are not seen; a missing
     * entry makes Resources throw NotFoundException.
     */
    public AppConfig(Context context) {
        Resources res = context.getResources();
        fullscreen = res.getBoolean(R.bool.fullscreen);
        landscape = res.getBoolean(R.bool.landscape);
        kidsMode = res.getBoolean(R.bool.kids_mode);
        premium = res.getBoolean(R.bool.premium);
        rated = res.getBoolean(R.bool.rated);
        baseUrl = res.getString(R.string.base_url);
        passwordDigest = res.getString(R.string.password_digest);
    }

    /** Lower-case hex SHA-256 of the text's UTF-8 bytes. */
    public String digestHex(Context context, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256")
                    .digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x turns each signed byte into two lower-case digits, e.g. -1 becomes ff and
                // 10 becomes 0a, so the 32-byte digest gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so the checked exception is rethrown
            // unchecked and callers need no handler.
            throw new IllegalStateException(e);
        }
    }
}
