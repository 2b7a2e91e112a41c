/*
 * Abstract Dialog base class that also implements zn and wx.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

public abstract class BaseDialog extends Dialog implements zn, wx {
    protected BaseDialog(Context context) {
        super(context);
    }
}
