/*
 * Immutable holder for one ImageSelectionOptions; equality, hashing and text form all come from
 * that single field.
 */
package unnamed;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class MediaSelectionOptions {
   public final ImageSelectionOptions imageSelectionOptions;

   public MediaSelectionOptions(ImageSelectionOptions imageSelectionOptions) {
      this.imageSelectionOptions = imageSelectionOptions;
   }

   @Override
   public final boolean equals(Object other) {
      // Compares runtime classes, so null and objects of any other class return false before the
      // cast.
      if (other != null && other.getClass().equals(MediaSelectionOptions.class)) {
         if (this == other) {
            return true;
         } else {
            MediaSelectionOptions options = (MediaSelectionOptions)other;
            return Intrinsics.areEqual(this.imageSelectionOptions, options.imageSelectionOptions);
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      int classHash = MediaSelectionOptions.class.hashCode();
      // Computed as classHash × 31 plus Objects.hashCode of the field, so equal instances hash alike
      // as long as Objects.hashCode agrees with Intrinsics.areEqual.
      return Objects.hashCode(this.imageSelectionOptions) + classHash * 31;
   }

   @Override
   public final String toString() {
      return "MediaSelectionOptions(imageSelectionOptions=" + this.imageSelectionOptions + ")";
   }
}
