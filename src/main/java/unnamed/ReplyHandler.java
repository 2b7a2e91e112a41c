/*
 * Takes the answer to a message sent earlier, or the result of a finished task.
 */
package unnamed;

public interface ReplyHandler {
    void handleReply(Object reply);
}
