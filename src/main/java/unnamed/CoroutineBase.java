/*
 * Base of a coroutine that hands its final state on to a caller: resumeDirect on the current
 * thread, resumeCancellable through the caller's dispatcher.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public abstract class CoroutineBase {
    public final CoroutineContext context;
    public final boolean active;

    protected CoroutineBase(CoroutineContext context, boolean active) {
        this.context = context;
        this.active = active;
    }

    public abstract boolean isCancellable();

    public abstract void resumeCancellable(Object state);

    public abstract void resumeDirect(Object state);

    /** No stack trace element stands for this frame. */
    public StackTraceElement getStackTraceElement() {
        return null;
    }
}
