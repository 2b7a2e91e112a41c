/*
 * An event at a cursor position.
 */
package unnamed;

public interface Event {
    Cursor getCursor();
}
