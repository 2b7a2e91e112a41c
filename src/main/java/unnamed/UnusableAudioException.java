/*
 * The picked audio gives no usable ringtone: under a second of sound after its leading silence,
 * or nearly inaudible.
 */
package unnamed;

public final class UnusableAudioException extends Exception {
    public UnusableAudioException() {
        super("son inutilisable");
    }
}
