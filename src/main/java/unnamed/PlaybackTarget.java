/*
 * A player that a PlaybackController may accept.
 */
package unnamed;

public interface PlaybackTarget {
}
