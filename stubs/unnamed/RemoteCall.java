/*
 * Stand-ins for Google Play services' remote call pieces: RemoteCall, a call run against a client
 * (ServiceClient, whose getService() is the service proxy) that answers a completion
 * (TaskCompletion, whose complete() reports success); ServiceProxy, a service proxy holding its
 * binder and interface descriptor.
 */
package unnamed;

import android.os.IBinder;

public interface RemoteCall {
    void accept(Object client, Object completion);
}

interface TaskCompletion {
    void complete();
}

final class ServiceClient {
    private final ServiceProxy service;

    ServiceClient(ServiceProxy service) {
        this.service = service;
    }

    ServiceProxy getService() {
        return service;
    }
}

final class ServiceProxy {
    final IBinder binder;
    final String descriptor;

    ServiceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }
}
