package app.dialog;

import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

import app.launch.BrowserActivityTask;

/**
 * ClearBrowsingDataTask
 * Clears web storage and cookies, enables the app cache, then goes back
 * in the WebView history or loads the app's base URL.
 */
public class ClearBrowsingDataTask implements Runnable {

    public final BrowserActivityTask holder;

    public ClearBrowsingDataTask(BrowserActivityTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        WebStorage.getInstance().deleteAllData();
        CookieManager.getInstance().removeAllCookies(null);
        holder.activity.webView.getSettings().setAppCacheEnabled(true);
        if (!holder.activity.webView.canGoBack()) {
            loadUrl(holder.activity.webView, holder.activity.config.baseUrl);
        } else {
            holder.activity.webView.goBack();
        }
    }

    public static void loadUrl(WebView wv, String url) {
        wv.loadUrl(url);
    }

}
