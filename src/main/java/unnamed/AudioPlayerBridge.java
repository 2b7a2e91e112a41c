/*
 * Bridges a MediaPlayer to the Dart side: source is what it plays, channel is where its events go.
 */
package unnamed;

public final class AudioPlayerBridge {
    public Object source;
    public final NamedChannel channel;

    public AudioPlayerBridge(NamedChannel channel) {
        this.channel = channel;
    }
}
