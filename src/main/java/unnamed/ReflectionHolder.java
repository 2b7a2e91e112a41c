/*
 * Holds one ReflectionFactory chosen at class load and builds ClassReference objects on request.
 */
package unnamed;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.ReflectionFactory;

public abstract class ReflectionHolder {
   public static final ReflectionFactory factory;

   /**
    * Returns a new ClassReference on every call; nothing is cached here.
    */
   public static ClassReference createClassReference(Class type) {
      return new ClassReference(type);
   }

   // Uses the full reflection implementation when it is on the classpath, else the basic one.
   static {
      ReflectionFactory provider;
      try {
         // Loads the class by name at runtime, so it does not need to be on the classpath. Any of
         // the four caught failures leaves provider null; other exceptions propagate and fail
         // class initialization.
         provider = (ReflectionFactory)Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
      } catch (ClassNotFoundException e) {
         provider = null;
      } catch (ClassCastException e) {
         provider = null;
      } catch (IllegalAccessException e) {
         provider = null;
      } catch (InstantiationException e) {
         provider = null;
      }

      // Falls back to a ReflectionFactory built with its no-argument constructor.
      factory = provider != null ? provider : new ReflectionFactory();
   }
}
