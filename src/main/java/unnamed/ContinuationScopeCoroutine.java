/*
 * Wraps a completion Continuation as a cancellable CoroutineBase. A resume either calls
 * completion.resumeWith directly or dispatches the value through ContinuationUtils.intercepted and
 * DispatchUtils.resumeCancellable. Values pass through StateUtils.toResult either way, and the
 * completion is exposed as the caller frame when it is itself a CoroutineFrame.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public class ContinuationScopeCoroutine extends CoroutineBase implements CoroutineFrame {
    
    public ContinuationScopeCoroutine(ExecutionContext context, Continuation completion) {
        super(context, true);
        this.completion = completion;
    }

    public final Continuation completion;

    /**
     * Empty in this class; subclasses can override it.
     */
    public void reset() {} // override me

    @Override
    public final CoroutineFrame getCallerFrame() {
        Continuation continuation = this.completion;
        CoroutineFrame intercepted = null;

        // Returns null when the completion is not a CoroutineFrame.
        if (continuation instanceof CoroutineFrame) {
            intercepted = ((CoroutineFrame) continuation);
        }

        return intercepted;
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    @Override
    public void resumeCancellable(Object x) {
        Continuation interceptedContinuation = ContinuationUtils.intercepted(completion);
        DispatchUtils.resumeCancellable(StateUtils.toResult(x), interceptedContinuation);
    }

    @Override
    public void resumeDirect(Object result) {
        completion.resumeWith(StateUtils.toResult(result));
    }
}
