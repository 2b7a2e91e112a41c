/*
 * Stand-in for the Flutter engine's MethodChannel: a named channel on the messenger.
 */
package unnamed;

public final class NamedChannel {
    public final ChannelMessenger messenger;
    public final String name;

    public NamedChannel(ChannelMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setHandler(MethodCallHandler handler) {
        messenger.setHandler(name, handler);
    }

    /** Calls a method on the Dart side, without waiting for its answer. */
    public void invokeMethod(String method, Object arguments) {
        messenger.toDart(name, "call " + method + " " + ReplyResult.encode(arguments), null);
    }
}
