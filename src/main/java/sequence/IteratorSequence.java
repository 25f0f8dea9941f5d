/*
 * Wraps one existing iterator as a Sequence; every iterator() call returns that same object, so it
 * can be walked only once.
 */
package sequence;

import java.util.Iterator;

public final class IteratorSequence implements Sequence {
    
    public final Iterator source;

    public IteratorSequence(Iterator iterator) {
        source = iterator;
    }

    @Override
    public final Iterator iterator() {
        return source;
    }
}
