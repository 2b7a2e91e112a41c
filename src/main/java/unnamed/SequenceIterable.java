/*
 * Adapts an ElementSequence to Iterable, with each iterator() call building a new
 * ElementSequenceIterator over the stored sequence.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Iterator;

public final class SequenceIterable implements Iterable, KMappedMarker {
    
    public SequenceIterable(ElementSequence sequence) {
        super();
        this.sequence = sequence;
    }

    public final ElementSequence sequence;

    @Override
    public final Iterator iterator() {
        return new ElementSequenceIterator(sequence);
    }
}
