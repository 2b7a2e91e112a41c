/*
 * Continuation for a suspended api.request call. invokeSuspend stores the resume value, sets the
 * sign bit of label, and calls request again with null and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApiCallContinuation extends ContinuationImpl {

    public Object result;
    public int label;

    public final SuspendApi api;

    public ApiCallContinuation(SuspendApi api, Continuation completion) {
        super(completion);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return api.request(null, this);
    }
    
}
