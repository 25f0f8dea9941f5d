/*
 * Collects a sequence's elements into a List by draining its iterator once.
 */
package sequence;

import checks.Preconditions;

import collection.AbstractSequence;
import collection.EmptyList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceUtils extends AbstractSequence {
    public static List toList(Sequence sequenceSource) {
        Iterator it = sequenceSource.iterator();
        // Empty gives the shared EmptyList, one element goes through Preconditions.listOf, and two
        // or more fill a new ArrayList in iteration order.
        if (!it.hasNext()) return EmptyList.INSTANCE;
        Object first = it.next();
        if (!it.hasNext()) return Preconditions.listOf(first);
        ArrayList arrayList = new ArrayList();
        arrayList.add(first);
        do {
            arrayList.add(it.next());
        } while (it.hasNext());
        return arrayList;
    }
}
