/*
 * Stand-in for the Flutter engine's text input configuration, with its autofill settings.
 */
package unnamed;

public final class InputConfiguration {
    public final AutofillSettings autofill;

    public InputConfiguration(AutofillSettings autofill) {
        this.autofill = autofill;
    }
}
