/*
 * Abstract Dialog base class that also implements DialogInterface.OnCancelListener and wx.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public abstract class BaseDialog extends Dialog implements DialogInterface.OnCancelListener, wx {
    protected BaseDialog(Context context) {
        super(context);
    }
}
