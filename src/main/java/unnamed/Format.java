/*
 * Small text helpers.
 */
package unnamed;

public final class Format {
    /** The prefix followed by the value: 7 and "type " give "type 7". */
    public static String join(int value, String prefix) {
        return prefix + value;
    }
}
