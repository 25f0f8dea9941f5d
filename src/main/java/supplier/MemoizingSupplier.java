package supplier;

import sentinel.AbsentSentinel;

/**
 * Supplier that calls its delegate once, then replaces the delegate with a marker and returns the cached value.
 */
public final class MemoizingSupplier implements Supplier {
    // Stored as delegate once the value has been computed
    public static final AbsentSentinel ABSENT = new AbsentSentinel();
    public volatile Supplier delegate;
    public Object value;

    @Override
    public final Object get() {
        // ABSENT as the delegate means the value is ready. This volatile read orders the plain
        // value field after it.
        Supplier delegate = this.delegate;
        if (delegate != ABSENT) {
            synchronized (this) {
                if (this.delegate != ABSENT) {
                    Object value = this.delegate.get();
                    this.value = value;
                    // The delegate is dropped only after value is stored. If the delegate throws,
                    // it stays in place and the next get tries again.
                    this.delegate = ABSENT;
                    return value;
                }
            }
        }
        return value;
    }

    @Override
    public final String toString() {
        Object delegate = this.delegate;
        Object delegateForState = (delegate == ABSENT) ? "<supplier that returned " + value + ">" : delegate;
        return new StringBuilder("Suppliers.memoize(").append(delegateForState).append(")").toString();
    }
}
