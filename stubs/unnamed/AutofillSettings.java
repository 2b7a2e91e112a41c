/*
 * Stand-in for the Flutter engine's autofill settings, with the editing state they start
 * from.
 */
package unnamed;

public final class AutofillSettings {
    public final TextEditState editState;

    public AutofillSettings(TextEditState editState) {
        this.editState = editState;
    }
}
