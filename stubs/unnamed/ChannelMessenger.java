/*
 * Stand-in for the Flutter engine's binary messenger. It routes a call that the Dart side sends
 * on a named channel to the handler set for that channel, and keeps every message that the app
 * sends to Dart (replies and calls) in toDart, one line each. send and answer play the Dart side.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChannelMessenger {
    private final Map<String, MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, ArrayDeque<ReplyHandler>> awaiting = new HashMap<>();
    public final List<String> toDart = new CopyOnWriteArrayList<>();

    public void setHandler(String channel, MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /** A call from Dart; its answer comes in the returned reply, at once or later. */
    public ReplyResult send(String channel, MethodCall call) {
        ReplyResult reply = new ReplyResult(this, channel);
        MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(call, reply);
        }
        return reply;
    }

    /** A message from the app to Dart; a reply handler, when given, waits for Dart's answer. */
    public void toDart(String channel, String message, ReplyHandler replyHandler) {
        toDart.add(channel + " " + message);
        if (replyHandler != null) {
            awaiting.computeIfAbsent(channel, k -> new ArrayDeque<>()).add(replyHandler);
        }
    }

    /** Dart's answer to the oldest message on the channel that still waits for one. */
    public void answer(String channel, Object reply) {
        ArrayDeque<ReplyHandler> queue = awaiting.get(channel);
        if (queue != null && !queue.isEmpty()) {
            queue.poll().handleReply(reply);
        }
    }
}
