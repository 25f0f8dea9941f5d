/*
 * Adapts a Sequence to Iterable so it can drive for-each loops; every iterator() call delegates to
 * the wrapped sequence.
 */
package sequence;

import source.SequenceSource;

import java.util.Iterator;

public final class SequenceIterable implements Iterable {
    public final Sequence sequence;

    public SequenceIterable(SequenceSource sequenceSource) {
        sequence = sequenceSource;
    }

    @Override
    public final Iterator iterator() {
        return sequence.iterator();
    }
}
