/*
 * The image options that MediaSelectionOptions holds.
 */
package unnamed;

public interface ImageSelectionOptions {
}
