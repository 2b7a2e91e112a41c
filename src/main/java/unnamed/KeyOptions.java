/*
 * Options part of a CompositeKey; EmptyKey is the one without options.
 */
package unnamed;

public interface KeyOptions {
}
