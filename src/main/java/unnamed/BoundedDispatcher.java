/*
 * Pairs a cursor bound with an EventHandler. Both public fields must be set before dispatch, which
 * calls handler without a null check.
 */
package unnamed;

public final class BoundedDispatcher {
   public Cursor bound;
   public EventHandler handler;

   // Lowers the bound to the event's cursor while the handler runs, then moves it to that cursor.
   public final void dispatch(ValueSink sink, Event event) {
      Cursor cursor = event.getCursor();
      Cursor current = this.bound;
      if (cursor.compareTo(current) < 0) {
         current = cursor;
      } else {
         current = this.bound;
      }

      this.bound = current;
      this.handler.handle(sink, event);
      // Reached only if handle returns normally; if it throws, bound keeps the lowered value.
      this.bound = cursor;
   }
}
