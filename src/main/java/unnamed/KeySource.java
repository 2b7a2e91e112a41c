/*
 * Session part of a CompositeKey.
 */
package unnamed;

public interface KeySource {
}
