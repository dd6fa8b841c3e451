// Stand-in for Google Analytics, which is not served here: nothing is recorded or sent.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        // Each call makes a new object here, while the library's getInstance returns one shared
        // instance.
        return new GoogleAnalytics();
    }

    public void reportActivityStart(Activity activity) {
    }

    public void reportActivityStop(Activity activity) {
    }
}
