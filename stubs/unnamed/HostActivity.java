/*
 * Stand-in for the Flutter engine's activity. Its content is one plain View with the id VIEW_ID,
 * in place of the engine's view, and it holds the messenger over which the Dart side talks to the
 * app; configure is where an app creates its channels. Key events go to Dart on
 * "flutter/keyevent", and Dart's {"handled": ...} answer reaches a KeyEventResponder through the
 * reply handler; an event that Dart does not handle goes on to the activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class HostActivity extends Activity {
    public static final int VIEW_ID = 1;
    public final ChannelMessenger messenger = new ChannelMessenger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setId(VIEW_ID);
        setContentView(view);
        configure(messenger);
    }

    protected void configure(ChannelMessenger messenger) {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        KeyEventResponder responder = handled -> {
            if (!handled) {
                super.dispatchKeyEvent(event);
            }
        };
        String type = event.getAction() == KeyEvent.ACTION_UP ? "keyup" : "keydown";
        messenger.toDart("flutter/keyevent", "{\"type\":\"" + type + "\",\"keyCode\":" + event.getKeyCode() + "}",
                new NativeMethodHandler(1, new NativeMethodHandler(1, responder)));
        return true;
    }
}
