/*
 * Stand-in for the Flutter engine's MethodCall: a method name and the arguments decoded from the
 * Dart side, a Map or a JSONObject.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named argument, or null when the arguments are absent or lack it. */
    public Object argument(String key) {
        Object value = null;
        if (arguments instanceof Map) {
            value = ((Map) arguments).get(key);
        } else if (arguments instanceof JSONObject) {
            value = ((JSONObject) arguments).opt(key);
        }
        return value == JSONObject.NULL ? null : value;
    }
}
