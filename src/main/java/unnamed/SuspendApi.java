/*
 * An api whose request suspends: it takes the continuation last and returns its value, or
 * COROUTINE_SUSPENDED when the continuation is resumed later.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendApi {
    Object request(Object argument, Continuation continuation);
}
