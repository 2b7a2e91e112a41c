/*
 * Reports a misuse that the app survives, as a warning in the log.
 */
package unnamed;

import android.util.Log;

public final class Diagnostics {
    public static void report(String message) {
        Log.w("Diagnostics", message);
    }
}
