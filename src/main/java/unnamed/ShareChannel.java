/*
 * The share channel's state: the activity it starts share intents from.
 */
package unnamed;

import android.content.pm.PackageManager;

import com.baxprint.karkik.MainActivity;

public final class ShareChannel {
    public final MainActivity activity;

    public ShareChannel(MainActivity activity) {
        this.activity = activity;
    }

    /** The first installed of WhatsApp's packages, else null. */
    public String findWhatsAppPackage() {
        for (String pkg : new String[]{"com.whatsapp", "com.whatsapp.w4b"}) {
            try {
                activity.getPackageManager().getPackageInfo(pkg, 0);
                return pkg;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return null;
    }
}
