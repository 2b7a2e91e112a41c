/*
 * BaseDialog subclass whose final onCancel has an empty body, so subclasses cannot replace it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public class CancelHandlingDialogFragment extends BaseDialog {
  public CancelHandlingDialogFragment(Context context) {
    super(context);
  }

  // Cancelling the dialog is ignored.
  @Override
  public final void onCancel( DialogInterface dialog) {
  }
}
