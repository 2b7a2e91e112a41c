/*
 * Stand-in for the Flutter engine's listenable editing state on a view, with its listeners.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps an editing state and a listener list; setEditingState only replaces the state and calls
 * none of the listeners.
 */
public final class ListenableEditingState {
    public final View view;
    public final List<Object> listeners = new ArrayList<>();
    public TextEditState state;

    public ListenableEditingState(TextEditState initial, View view) {
        this.state = initial;
        this.view = view;
    }

    public void addEditingStateListener(Object listener) {
        listeners.add(listener);
    }

    public void removeEditingStateListener(Object listener) {
        listeners.remove(listener);
    }

    public void setEditingState(TextEditState newState) {
        state = newState;
    }
}
