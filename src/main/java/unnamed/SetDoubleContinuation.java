/*
 * Continuation for a suspended registrar.setDouble call. invokeSuspend stores the resume value in
 * result and sets the sign bit of label with Integer.MIN_VALUE. It then calls setDouble again,
 * passing null, 0.0 and null as the other arguments and itself as the continuation.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApiRegistrar;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetDoubleContinuation extends ContinuationImpl {

    public Object result;
    public int label;

    public final SharedPreferencesAsyncApiRegistrar registrar;

    public SetDoubleContinuation(SharedPreferencesAsyncApiRegistrar registrar, Continuation completion) {
        super(completion);
        this.registrar = registrar;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return registrar.setDouble(null, 0.0, null, this);
    }

}
