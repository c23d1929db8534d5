package com.zaldalio.hws3000en.commons;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

/**
 * Small helpers an activity uses: a short toast and starting another screen. The caller is not
 * finished by startActivity; a screen that should leave the back stack finishes itself.
 */
public class ActivityUtils {
    private final Activity activity;

    public ActivityUtils(Activity activity) {
        this.activity = activity;
    }

    // Runs on the UI thread, since connection callbacks may call it from a worker thread.
    public void showToast(final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void startActivity(Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }
}
