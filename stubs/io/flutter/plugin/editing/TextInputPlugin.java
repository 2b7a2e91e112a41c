/*
 * Stand-in for the Flutter engine's TextInputPlugin: the state that UpdateHandler's text-input
 * methods read and write. a: the engine's view; b: the input method manager; e: the current input
 * client (gn) and f its configuration (v40); h: the editable state (no); i: a restart of input is
 * pending; m: the editable's rectangle in pixels; o: the last editing state (x40); p: input locked
 * to a platform view; autofill: the client's autofill settings.
 */
package io.flutter.plugin.editing;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import unnamed.gn;
import unnamed.no;
import unnamed.r0;
import unnamed.v40;
import unnamed.x40;

public class TextInputPlugin {
    public final View a;
    public final InputMethodManager b;
    public gn e;
    public v40 f;
    public no h;
    public boolean i;
    public Rect m;
    public x40 o;
    public boolean p;
    public r0 autofill;

    public TextInputPlugin(View view) {
        a = view;
        b = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        h = new no(null, view);
    }

    /** Ends the current client before another one is set. */
    public void c() {
        e = null;
        f = null;
    }

    /** Takes the autofill settings of a new client's configuration. */
    public void d(v40 config) {
        autofill = config.j;
    }
}
