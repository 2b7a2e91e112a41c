/*
 * Wraps a completion Continuation as a cancellable CoroutineBase. A resume either calls
 * completion.resumeWith directly or dispatches the value through IntrinsicsKt.intercepted and
 * DispatchedContinuationKt.resumeCancellableWith. Values pass through CompletionStateKt.recoverResult either way, and the
 * completion is exposed as the caller frame when it is itself a CoroutineStackFrame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public class ContinuationScopeCoroutine extends CoroutineBase implements CoroutineStackFrame {
    
    public ContinuationScopeCoroutine(CoroutineContext context, Continuation completion) {
        super(context, true);
        this.completion = completion;
    }

    public final Continuation completion;

    /**
     * Empty in this class; subclasses can override it.
     */
    public void reset() {} // override me

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation continuation = this.completion;
        CoroutineStackFrame callerFrame = null;

        // Returns null when the completion is not a CoroutineStackFrame.
        if (continuation instanceof CoroutineStackFrame) {
            callerFrame = ((CoroutineStackFrame) continuation);
        }

        return callerFrame;
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    @Override
    public void resumeCancellable(Object x) {
        Continuation interceptedContinuation = IntrinsicsKt.intercepted(completion);
        DispatchedContinuationKt.resumeCancellableWith(interceptedContinuation, CompletionStateKt.recoverResult(x, completion));
    }

    @Override
    public void resumeDirect(Object result) {
        completion.resumeWith(CompletionStateKt.recoverResult(result, completion));
    }
}
