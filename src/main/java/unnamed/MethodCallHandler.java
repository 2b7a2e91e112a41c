/*
 * Handles the method calls that arrive on one channel; each call is answered through its result.
 */
package unnamed;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}
