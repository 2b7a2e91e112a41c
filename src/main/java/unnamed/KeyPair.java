/*
 * One modifier key of a ModifierGroup: the key's value in the logical key table and the value
 * that stands for it in the group's series.
 */
package unnamed;

public final class KeyPair {
    public final long keyValue;
    public final long groupValue;

    public KeyPair(long keyValue, long groupValue) {
        this.keyValue = keyValue;
        this.groupValue = groupValue;
    }
}
