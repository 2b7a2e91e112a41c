/*
 * Immutable key built from session, offerRenewer and tag, with its hash computed once in the
 * constructor. equals compares the three fields in order through Objects.equals, and
 * hashCode returns the stored hash.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class CompositeKey {

  public CompositeKey( KeySource session,  KeyOptions offerRenewer,  String tag) {
    this.session = session;
    this.offerRenewer = offerRenewer;
    this.tag = tag;
    // The fields are final, so the hash can be fixed here. Arrays.hashCode hashes a null field as
    // 0.
    hashValue = Arrays.hashCode(new Object[]{this.session, this.offerRenewer, this.tag});
  }


   public final KeySource session;

   public final KeyOptions offerRenewer;

   public final String tag;

  public final int hashValue;
  
  
  @Override
  public final boolean equals( Object other) {
    if (other != null) {
      // The same instance skips the field checks and returns true; null returns false.
      if (other != this) {
        if (!(other instanceof CompositeKey)) {
          return false;
        }
        CompositeKey that = (CompositeKey) other;
        if (!Objects.equals(this.session, that.session)) {
          return false;
        }
        if (!Objects.equals(this.offerRenewer, that.offerRenewer)) {
          return false;
        }
        if (!Objects.equals(this.tag, that.tag)) {
          return false;
        }
      }
      return true;
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    return this.hashValue;
  }
}
