/*
 * A binding to a service; ServiceConnectionBase joins it with ServiceConnection.
 */
package unnamed;

public interface ServiceBinding {
}
