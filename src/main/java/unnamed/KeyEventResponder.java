/*
 * Told once per key event whether the Dart side handled it.
 */
package unnamed;

public interface KeyEventResponder {
    void onHandled(boolean handled);
}
