/*
 * Failure of the SMS retriever's task: the call is answered false.
 */
package unnamed;

public final class FailureForwarder implements FailureListener {
    public final ReplyResult result;

    public FailureForwarder(ReplyResult result) {
        this.result = result;
    }

    @Override
    public void onFailure(Exception e) {
        result.success(false);
    }
}
