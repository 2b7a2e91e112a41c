/*
 * A position in an event stream; cursors are ordered.
 */
package unnamed;

public interface Cursor extends Comparable<Cursor> {
}
