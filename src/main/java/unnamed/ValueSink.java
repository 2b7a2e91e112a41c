/*
 * Where a BoundedDispatcher's handler puts what an event yields.
 */
package unnamed;

public interface ValueSink {
}
