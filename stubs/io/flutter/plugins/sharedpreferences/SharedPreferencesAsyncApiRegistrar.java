/*
 * Stand-in for the Flutter shared_preferences plugin's async API (not served here): getString and
 * setDouble on the app's "FlutterSharedPreferences" SharedPreferences. They never suspend, so each
 * returns its value at once; a double is kept as its decimal text.
 */
package io.flutter.plugins.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public class SharedPreferencesAsyncApiRegistrar {
    private final SharedPreferences preferences;

    public SharedPreferencesAsyncApiRegistrar(Context context) {
        preferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    }

    public Object getString(String key, Object options, Continuation continuation) {
        return preferences.getString(key, null);
    }

    public Object setDouble(String key, double value, Object options, Continuation continuation) {
        preferences.edit().putString(key, Double.toString(value)).apply();
        return Unit.INSTANCE;
    }
}
