/*
 * A property reference that returns itself as its reflected form and never yields a value.
 * getValue first runs checkReflectionSupported, which throws on each path shown. If that check
 * ever returned, getValue would throw a NullPointerException instead. The check recurses into a
 * different reflected object, casting it to this class.
 */
package unnamed;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty;

public final class SyntheticPropertyReference extends PropertyReferenceBase implements KProperty, PropertyAccess {
   @Override
   public final KCallable getReflected() {
      return this;
   }

   @Override
   public final Object getValue(Object thisRef) {
      this.checkReflectionSupported();
      // throw null raises a NullPointerException; it runs only if the check above returns without
      // throwing.
      throw null;
   }

   // Fails for synthetic Java properties or when no reflection implementation is present,
   // otherwise delegates the check to the reflected property.
   public final void checkReflectionSupported() {
      if (this.syntheticJavaProperty) {
         throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
      } else {
         KCallable reflected = this.resolveReflected();
         // A different reflected object is cast to this class and checked the same way; if it is
         // of another type, the cast throws ClassCastException.
         if (reflected != this) {
            ((SyntheticPropertyReference)reflected).checkReflectionSupported();
         } else {
            throw new KotlinReflectionNotSupportedError("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
         }
      }
   }

   public SyntheticPropertyReference(Object owner, Class ownerClass, String name, String simpleName) {
      super(owner, ownerClass, name, simpleName);
   }
}
