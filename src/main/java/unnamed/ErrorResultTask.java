/*
 * Answers a ringtone pick whose conversion failed with the error "conversion" and the
 * throwable's message.
 */
package unnamed;

public final class ErrorResultTask implements Runnable {
    public final MethodResult result;
    public final Throwable throwable;
    public final int code;

    public ErrorResultTask(MethodResult result, Throwable throwable, int code) {
        this.result = result;
        this.throwable = throwable;
        this.code = code;
    }

    @Override
    public void run() {
        result.error("conversion", throwable.getMessage(), null);
    }
}
