/*
 * Reads collections out of the app's storage.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public final class CollectionUtils {
    /** The entries of the app's "FlutterSharedPreferences" SharedPreferences. */
    public static Map<String, ?> entriesFor(Context context) {
        return context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).getAll();
    }
}
