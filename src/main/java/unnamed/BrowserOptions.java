/*
 * Value holder for one showTitle flag. equals requires the exact same runtime class and compares
 * the flag with Intrinsics.areEqual. hashCode and toString are derived from the class and the
 * flag.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class BrowserOptions {
  
   public final boolean showTitle;

  public BrowserOptions(boolean showTitle) {
    this.showTitle = showTitle;
  }


  @Override
   public final boolean equals( Object other) {
      if (other == null) {
         return false;
      } else if (!other.getClass().equals(this.getClass())) {
         return false;
      } else if (this == other) {
         return true;
      } else {
         BrowserOptions that = (BrowserOptions)other;
         return Intrinsics.areEqual(this.showTitle, that.showTitle);
      }
   }


   @Override
   public final int hashCode() {
      int classHash = this.getClass().hashCode();
      // 31 × the class hash plus Boolean.hashCode of the flag; equal objects share the class
      // and the flag.
      return 31 * classHash + Boolean.hashCode(this.showTitle);
   }


   @Override
   public final String toString() {
      return "BrowserOptions(showTitle=" + this.showTitle + ")";
   }
}
