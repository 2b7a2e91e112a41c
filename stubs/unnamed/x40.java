/*
 * Stand-in for the Flutter engine's text editing state: the text (a), the selection (b..c) and
 * the composing range (d..e).
 */
package unnamed;

public final class x40 {
    public final String a;
    public final int b;
    public final int c;
    public final int d;
    public final int e;

    public x40(String text, int selectionStart, int selectionEnd, int composingStart, int composingEnd) {
        a = text;
        b = selectionStart;
        c = selectionEnd;
        d = composingStart;
        e = composingEnd;
    }
}
