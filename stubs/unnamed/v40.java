/*
 * Stand-in for the Flutter engine's text input configuration; j holds its autofill settings.
 */
package unnamed;

public final class v40 {
    public final r0 j;

    public v40(r0 autofill) {
        j = autofill;
    }
}
