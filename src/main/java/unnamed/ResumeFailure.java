/*
 * Failure value built from a throwable and a handled flag, carrying a volatile int whose field
 * offset is looked up once at class load.
 */
package unnamed;

import kotlinx.coroutines.CompletedExceptionally;

public final class ResumeFailure extends CompletedExceptionally {
    public static final long resumedOffset;
    private volatile int _resumed$volatile;

    static {
        try {
            // A failed lookup is rethrown from the static initializer, so the class fails to
            // initialize.
            resumedOffset = UnsafeHolder.UNSAFE.objectFieldOffset(ResumeFailure.class.getDeclaredField("_resumed$volatile"));
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public ResumeFailure(Throwable throwable, boolean handled) {
        super(throwable, handled);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
