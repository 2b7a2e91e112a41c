/*
 * The shared preferences plugin, whose datastore file a DataStoreProvider gives.
 */
package unnamed;

public final class PreferencesPlugin {
}
