/*
 * A modifier (its mask) with the keys that set it.
 */
package unnamed;

public final class ModifierGroup {
    public final int mask;
    public final KeyPair[] keys;

    public ModifierGroup(int mask, KeyPair[] keys) {
        this.mask = mask;
        this.keys = keys;
    }
}
