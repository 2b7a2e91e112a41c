/*
 * Supplies one of two values chosen by constructor: the two-argument form returns the preferences
 * datastore file under the app files directory, and the one-argument form returns whether
 * CollectionUtils.entriesFor(context) has any entries.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class DataStoreProvider implements ValueProvider {
    public final int kind;
    public final Context context;

    public DataStoreProvider(Context context) {
        kind = 1;
        this.context = context;
    }

    @Override
    public final Object provide() {
        int kind = this.kind;
        Context context = this.context;
        switch (kind) {
            case 0:
                // Path resolves to datastore/FlutterSharedPreferences.preferences_pb under the
                // application context's files directory.
                return new File(context.getApplicationContext().getFilesDir(), "datastore/FlutterSharedPreferences".concat(".preferences_pb"));
            default:
                return !CollectionUtils.entriesFor(context).isEmpty();
        }
    }

    public DataStoreProvider(Context context, PreferencesPlugin sharedPreferencesPlugin) {
        kind = 0;
        this.context = context;
    }
}
