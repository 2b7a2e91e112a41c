/*
 * Reads a property's value for the object that holds it.
 */
package unnamed;

public interface PropertyAccess {
    Object getValue(Object thisRef);
}
