/*
 * Reads and writes the content sensitivity of the view found by viewId in host, which is cast to
 * HostActivity. Both methods act only on API 35 and above and throw IllegalArgumentException when
 * the view is missing. Below 35, reading returns CONTENT_SENSITIVITY_NOT_SENSITIVE and setting
 * only reports a diagnostic.
 */
package unnamed;

import android.os.Build;
import android.view.View;

/** Provides control of content sensitivity of a view in a {@code HostActivity}.*/
public final class ContentSensitivityController {
    public int getContentSensitivity() {
    if (Build.VERSION.SDK_INT >= 35) {
      View findViewById = ((HostActivity) host).findViewById(viewId);
      if (findViewById == null) {
        throw new IllegalArgumentException("FlutterView with ID " + this.viewId + "not found");
      }
      return findViewById.getContentSensitivity();
    }
    return View.CONTENT_SENSITIVITY_NOT_SENSITIVE;
  }

    public void setContentSensitivity(int sensitivity) {
    if (Build.VERSION.SDK_INT >= 35) {
        View findViewById = ((HostActivity) host).findViewById(viewId);
        if (findViewById == null) {
            throw new IllegalArgumentException("FlutterView with ID " + viewId + "not found");
        }
        // Setting an unchanged value is skipped, so no needless invalidate or redraw happens.
        if (findViewById.getContentSensitivity() != sensitivity) {
            findViewById.setContentSensitivity(sensitivity);
            findViewById.invalidate();
            return;
        }
        return;
    }
    Diagnostics.report("isSupported() should be called before attempting to set content sensitivity as it is not supported on this device.");
}

    public int viewId;
    public Object host;
    public Object owner;
}
