/*
 * Handles one event, putting what it yields into the sink.
 */
package unnamed;

public interface EventHandler {
    void handle(ValueSink sink, Event event);
}
