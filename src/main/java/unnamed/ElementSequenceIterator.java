/*
 * Walks an ElementSequence from its first element to its last.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ElementSequenceIterator implements Iterator {
    public final ElementSequence sequence;
    /**
     * This is the position of the next element, starting at zero.
     */
    private int index;

    public ElementSequenceIterator(ElementSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public boolean hasNext() {
        // The size is read again on each call instead of being cached when the iterator is made.
        return index < sequence.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // The post-increment returns the element at index and then moves past it.
        return sequence.get(index++);
    }
}
