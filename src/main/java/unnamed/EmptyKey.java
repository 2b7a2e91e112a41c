/*
 * Stateless KeyOptions with a shared EMPTY instance. equals is true for the same instance, false
 * for anything that is not an EmptyKey, and otherwise the result of a chain of
 * Objects.equals calls on null pairs. hashCode reads no state, so it is the same for every
 * instance.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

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
      } else if (!Objects.equals(null, null)) {
         return false;
      } else if (!Objects.equals(null, null)) {
         return false;
      } else if (!Objects.equals(null, null)) {
         return false;
      } else if (!Objects.equals(null, null)) {
         return false;
      } else {
         return Objects.equals(null, null);
      }
   }

   @Override
   public final int hashCode() {
      // Recomputed on each call from a constant array.
      return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE,
            null, null, null, null});
   }
}
