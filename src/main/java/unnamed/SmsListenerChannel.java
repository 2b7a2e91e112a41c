/*
 * The SMS channel's state: the activity, the channel back to Dart, and, while listening, the
 * receiver of the SMS retriever's broadcast, which sends each retrieved message to Dart as "sms".
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.baxprint.karkik.MainActivity;

public final class SmsListenerChannel {
    public final MainActivity activity;
    public final NamedChannel channel;
    public BroadcastReceiver receiver;

    public SmsListenerChannel(MainActivity activity, NamedChannel channel) {
        this.activity = activity;
        this.channel = channel;
    }

    public void startListening() {
        BroadcastReceiver smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                channel.invokeMethod("sms", intent.getStringExtra(ApiClient.EXTRA_SMS_MESSAGE));
            }
        };
        IntentFilter filter = new IntentFilter(ApiClient.ACTION_SMS_RETRIEVED);
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(smsReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(smsReceiver, filter);
        }
        receiver = smsReceiver;
    }

    public void stopListening() {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
