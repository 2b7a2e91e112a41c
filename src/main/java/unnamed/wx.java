/*
 * Role that BaseDialog takes on beside zn.
 */
package unnamed;

public interface wx {
}
