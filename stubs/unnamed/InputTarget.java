/*
 * Stand-in for the Flutter engine's text input target: a type and a client id.
 */
package unnamed;

public final class InputTarget {
    public final int type;
    public final int id;

    public InputTarget(int type, int id) {
        this.type = type;
        this.id = id;
    }
}
