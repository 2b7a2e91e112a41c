/*
 * Holds one ReflectionProvider chosen at class load and builds ClassRef objects on request.
 */
package unnamed;

public abstract class ReflectionHolder {
   public static final ReflectionProvider factory;

   /**
    * Returns a new ClassRef on every call; nothing is cached here.
    */
   public static ClassRef createClassReference(Class type) {
      return new ClassRef(type);
   }

   // Uses the full reflection implementation when it is on the classpath, else the basic one.
   static {
      ReflectionProvider provider;
      try {
         // Loads the class by name at runtime, so it does not need to be on the classpath. Any of
         // the four caught failures leaves provider null; other exceptions propagate and fail
         // class initialization.
         provider = (ReflectionProvider)Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
      } catch (ClassNotFoundException e) {
         provider = null;
      } catch (ClassCastException e) {
         provider = null;
      } catch (IllegalAccessException e) {
         provider = null;
      } catch (InstantiationException e) {
         provider = null;
      }

      // Falls back to a ReflectionProvider built with its no-argument constructor.
      factory = provider != null ? provider : new ReflectionProvider();
   }
}
