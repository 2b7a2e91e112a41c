/*
 * Role that BaseDialog takes on beside wx: told when the dialog is cancelled.
 */
package unnamed;

import android.content.DialogInterface;

public interface zn {
    void onCancel(DialogInterface dialog);
}
