/*
 * Base of the static sequence operations.
 */
package unnamed;

public abstract class SequenceOps {
}
