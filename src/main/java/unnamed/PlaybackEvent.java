/*
 * An event that a PlaybackController handles.
 */
package unnamed;

public interface PlaybackEvent {
}
