/*
 * Stand-in for the Flutter engine's reply to one incoming method call: it keeps the answer and
 * sends it back to the Dart side as one encoded line on the messenger.
 */
package unnamed;

import org.json.JSONObject;

public class ReplyResult implements MethodResult {
    private final ChannelMessenger messenger;
    private final String channel;
    public volatile boolean done;
    public Object value;
    public String errorCode;
    public String errorMessage;

    public ReplyResult(ChannelMessenger messenger, String channel) {
        this.messenger = messenger;
        this.channel = channel;
    }

    @Override
    public void success(Object result) {
        value = result;
        reply("success " + encode(result));
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        reply("error " + errorCode + " " + encode(errorMessage));
    }

    @Override
    public void notImplemented() {
        reply("notImplemented");
    }

    private void reply(String text) {
        messenger.toDart(channel, "reply " + text, null);
        done = true;
    }

    /** JSON text of a value: maps, lists, strings, numbers, booleans and null. */
    public static String encode(Object value) {
        return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(JSONObject.wrap(value));
    }
}
