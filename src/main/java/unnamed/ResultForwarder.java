/*
 * Success of the SMS retriever's task: the channel starts listening and the call is answered true.
 */
package unnamed;

public final class ResultForwarder implements ReplyHandler {
    public final int kind;
    public final SmsListenerChannel channel;
    public final ReplyResult result;

    public ResultForwarder(int kind, SmsListenerChannel channel, ReplyResult result) {
        this.kind = kind;
        this.channel = channel;
        this.result = result;
    }

    @Override
    public void handleReply(Object taskResult) {
        channel.startListening();
        result.success(true);
    }
}
