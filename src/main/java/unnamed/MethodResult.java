package unnamed;

/**
 * Callback for returning the result of a method call.
 */
public interface MethodResult {
    /**
     * Returns a successful result, passing an optional result value.
     *
     * @param result the result value.
     */
     void success(Object result);

    /**
     * Returns a failure result, passing details on the error.
     *
     * @param errorCode the error code.
     * @param errorMessage the error message.
     * @param errorDetails the error details.
     */
     void error(
            String errorCode, String errorMessage, Object errorDetails);

    /** Returns that the method called was not implemented. */
     void notImplemented();
}
