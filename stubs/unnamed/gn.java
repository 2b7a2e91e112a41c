/*
 * Stand-in for the Flutter engine's text input target: a type (a) and a client id (b).
 */
package unnamed;

public final class gn {
    public final int a;
    public final int b;

    public gn(int type, int id) {
        a = type;
        b = id;
    }
}
