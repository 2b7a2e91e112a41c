/*
 * Adapts an ElementSequence to Iterable, with each iterator() call building a new
 * ElementSequenceIterator over the stored sequence.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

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
