/*
 * Stand-in for the Flutter engine's autofill settings; f is the editing state they start from.
 */
package unnamed;

public final class r0 {
    public final x40 f;

    public r0(x40 editState) {
        f = editState;
    }
}
