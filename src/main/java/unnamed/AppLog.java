/*
 * The app's log, under one tag.
 */
package unnamed;

import android.util.Log;

public final class AppLog {
    public static final String TAG = "karkik";

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
