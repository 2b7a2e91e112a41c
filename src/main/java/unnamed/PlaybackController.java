/*
 * Contract for playback handlers: receive events, claim targets, and stop.
 */
package unnamed;

public interface PlaybackController {
    void handleEvent(PlaybackEvent event);

    boolean accepts(PlaybackTarget player);

    void stop();
}
