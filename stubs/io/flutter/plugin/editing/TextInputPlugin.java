/*
 * Stand-in for the Flutter engine's TextInputPlugin: the state that UpdateHandler's text-input
 * methods read and write: the engine's view, the input method manager, the current input target
 * and its configuration, the editable state, whether a restart of input is pending, the
 * editable's rectangle in pixels, the last editing state, whether input is locked to a platform
 * view, and the client's autofill settings.
 */
package io.flutter.plugin.editing;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import unnamed.AutofillSettings;
import unnamed.InputConfiguration;
import unnamed.InputTarget;
import unnamed.ListenableEditingState;
import unnamed.TextEditState;

public class TextInputPlugin {
    public final View view;
    public final InputMethodManager inputMethodManager;
    public InputTarget inputTarget;
    public InputConfiguration configuration;
    public ListenableEditingState editable;
    public boolean restartInputPending;
    public Rect lastClientRect;
    public TextEditState lastEditingState;
    public boolean inputConnectionLocked;
    public AutofillSettings autofill;

    public TextInputPlugin(View view) {
        this.view = view;
        inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        editable = new ListenableEditingState(null, view);
    }

    /** Ends the current client before another one is set. */
    public void clearTextInputClient() {
        inputTarget = null;
        configuration = null;
    }

    /** Takes the autofill settings of a new client's configuration. */
    public void updateAutofillConfiguration(InputConfiguration config) {
        autofill = config.autofill;
    }
}
