/*
 * Stand-in for the Flutter engine's listenable editing state on a view: a adds a listener, e
 * removes one, f sets the state.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class no {
    public final View view;
    public final List<Object> listeners = new ArrayList<>();
    public x40 state;

    public no(x40 initial, View view) {
        this.state = initial;
        this.view = view;
    }

    public void a(Object listener) {
        listeners.add(listener);
    }

    public void e(Object listener) {
        listeners.remove(listener);
    }

    public void f(x40 newState) {
        state = newState;
    }
}
