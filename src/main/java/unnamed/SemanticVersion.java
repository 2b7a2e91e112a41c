/*
 * Version of major, minor and patch numbers plus a pre-release tag, ordered by a BigInteger that
 * comparableValue computes lazily.
 */
package unnamed;

import java.math.BigInteger;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class SemanticVersion implements Comparable {
    public static final SemanticVersion defaultVersion;
    public final int major;
    public final int minor;
    public final int patch;
    public final String preRelease;
    public final Lazy comparableValue;

    static {
        new SemanticVersion(0, 0,0, "");
        // defaultVersion is 0.1.0 with no tag.
        defaultVersion = new SemanticVersion(0, 1, 0, "");
        new SemanticVersion(1, 0, 0, "");
    }

    public SemanticVersion(int major, int minor, int patch, String preRelease) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.preRelease = preRelease;
        Function0 supplier = () -> BigInteger.valueOf(major).shiftLeft(32).add(BigInteger.valueOf(minor)).shiftLeft(32).add(BigInteger.valueOf(patch));
        Lazy lazyVal = LazyKt.lazy(supplier);
        this.comparableValue = lazyVal;
    }


    @Override
    public final int compareTo(Object other) {
        // Both BigIntegers come from comparableValue.getValue(), so the ordering rests entirely on how
        // that value is derived.
        SemanticVersion other2 = (SemanticVersion) other;
        Object value1 = this.comparableValue.getValue();
        BigInteger integer1 = (BigInteger) value1;
        value1 = other2.comparableValue.getValue();
        BigInteger integer2 = (BigInteger) value1;
        return integer1.compareTo(integer2);
    }

    @Override
    public final boolean equals(Object other) {
        // The pre-release tag is not compared, so 1.2.0-beta equals 1.2.0.
        if(!(other instanceof SemanticVersion other2)) return false;
        return this.major == other2.major && this.minor == other2.minor && this.patch == other2.patch;
    }

    @Override
    public final int hashCode() {
        // Uses the same three fields as equals, so equal versions hash alike: 1.2.3 gives
        // ((527+1)*31+2)*31+3 = 507473.
        return ((527 + this.major) * 31 + this.minor) * 31 + this.patch;
    }

    @Override
    public final String toString() {
        String result;
        String suffix = this.preRelease;
        // When StringsKt.isBlank reports false for the tag it is appended after a hyphen, as in 1.2.0-beta;
        // otherwise no suffix is added.
        if(!StringsKt.isBlank(suffix)) {
            suffix = "-".concat(suffix);
        }
        else {
            suffix = "";
        }
        result = this.major + "." + this.minor + "." + this.patch + suffix;
        return result;
    }
}
