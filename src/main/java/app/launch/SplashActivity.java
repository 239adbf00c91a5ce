package app.launch;

import a.b.c.n;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends n {

    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After 3000 ms on the main thread, BrowserActivity opens and the splash finishes, so Back
        // skips it. Closing the splash first cancels this.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, BrowserActivity.class));
                finish();
            }
        }, 3000L);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
