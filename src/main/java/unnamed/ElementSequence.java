/*
 * A sequence of elements read by index.
 */
package unnamed;

public interface ElementSequence {
    int size();

    Object get(int index);
}
