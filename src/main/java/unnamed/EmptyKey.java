/*
 * Stateless KeyOptions with a shared EMPTY instance. equals is true for the same instance, false
 * for anything that is not an EmptyKey, and otherwise the result of a chain of
 * Intrinsics.areEqual calls on null pairs. hashCode reads no state, so it is the same for every
 * instance.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Arrays;

public final class EmptyKey implements KeyOptions {
   public static final EmptyKey EMPTY = new EmptyKey();

   public EmptyKey() {
   }

   @Override
   public final boolean equals( Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof EmptyKey)) {
         return false;
      } else if (!Intrinsics.areEqual(null, null)) {
         return false;
      } else if (!Intrinsics.areEqual(null, null)) {
         return false;
      } else if (!Intrinsics.areEqual(null, null)) {
         return false;
      } else if (!Intrinsics.areEqual(null, null)) {
         return false;
      } else {
         return Intrinsics.areEqual(null, null);
      }
   }

   @Override
   public final int hashCode() {
      // Recomputed on each call from a constant array.
      return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE,
            null, null, null, null});
   }
}
