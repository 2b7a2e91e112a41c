/*
 * Abstract base joining ServiceBinding with Android's ServiceConnection callbacks.
 */
package unnamed;

import android.content.ServiceConnection;

public abstract class ServiceConnectionBase implements ServiceBinding, ServiceConnection {
}
