/*
 * Continuation frame for a suspended registrar.getString call that stores the delivered result and
 * resumes by calling getString again with itself as the continuation.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesAsyncApiRegistrar;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetStringContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final SharedPreferencesAsyncApiRegistrar registrar;

   public GetStringContinuation(SharedPreferencesAsyncApiRegistrar registrar, Continuation continuation) {
      super(continuation);
      this.registrar = registrar;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label, which the Kotlin coroutine convention uses to mark a frame
      // being resumed; getString receives null arguments here.
      this.label |= Integer.MIN_VALUE;
      return this.registrar.getString(null, null, this);
   }
}
