/*
 * Checks the start path from the manifest: the launcher activity is found by resolving a
 * MAIN/LAUNCHER intent and built by class name. After three seconds of main-looper time it must
 * have started BrowserActivity and be finishing. A second test shows that closing the splash
 * before then starts nothing.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Start: the launcher from the manifest opens the browser on the base URL. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void splashOpensBrowserOnBaseUrl() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        Intent main = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolving through the package manager tests the manifest entry rather than a hard-coded
        // class.
        String launcher = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        Activity splash = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(launcher), main).setup().get();
        // Advances the main looper's clock by three seconds without real waiting, so the splash
        // delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The browser gets the splash's own intent, and with this build's resources it loads
        // baseUrl with JavaScript on and portrait orientation.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
        String url = shadowOf(browser.webView).getLastLoadedUrl();
        System.out.println("BrowserActivity shows " + url);
        assertEquals(browser.config.baseUrl, url);
        assertTrue(browser.webView.getSettings().getJavaScriptEnabled());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, browser.getRequestedOrientation());
    }

    @Test
    public void splashClosedEarlyOpensNothing() {
        ActivityController<SplashActivity> controller =
                Robolectric.buildActivity(SplashActivity.class).setup();
        // Destroyed before the delay ends, the splash must leave no started activity.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
