/*
 * Answers a ringtone pick whose audio gives no usable ringtone with the error "unusable".
 */
package unnamed;

public final class ResultTask implements Runnable {
    public final MethodResult result;
    public final int code;

    public ResultTask(MethodResult result, int code) {
        this.result = result;
        this.code = code;
    }

    @Override
    public void run() {
        result.error("unusable", "son inutilisable", null);
    }
}
