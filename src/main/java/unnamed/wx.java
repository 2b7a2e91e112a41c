/*
 * Role that BaseDialog takes on beside DialogInterface.OnCancelListener.
 */
package unnamed;

public interface wx {
}
