/*
 * BaseDialog subclass whose final onCancel has an empty body, so subclasses cannot replace it.
 */
package unnamed;

import android.content.DialogInterface;

public class CancelHandlingDialogFragment extends BaseDialog {
  // Cancelling the dialog is ignored.
  @Override
  public final void onCancel( DialogInterface dialog) {
  }
}
