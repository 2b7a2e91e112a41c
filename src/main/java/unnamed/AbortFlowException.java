/*
 * A CancellationException with a fixed message that carries the FlowCollector it was raised for.
 * fillInStackTrace installs an empty trace and returns this instance.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Exception used to abort a flow collection once no more elements are needed.
 * It records no stack trace.
 */

public final class AbortFlowException extends CancellationException {

    /**
     * Marked transient, so serialization skips the collector.
     */
    public final transient FlowCollector collector;

    public AbortFlowException(FlowCollector collector) {
         super("Flow was aborted, no more elements needed");
        this.collector = collector;
    }
    

    @Override
    public final Throwable fillInStackTrace() {
        // Throwable's constructor calls this method, so no stack frames are ever captured, and
        // getStackTrace() returns an empty array.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
