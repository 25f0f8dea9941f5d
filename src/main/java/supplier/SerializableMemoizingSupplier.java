/*
 * Lazily computes a value once from its delegate using double-checked locking and returns that
 * cached value on later calls. toString shows the delegate until then and the cached value
 * afterwards.
 */
package supplier;

import java.io.Serializable;

/**
 * Supplier that calls its delegate once and then returns the cached value.
 */
public final class SerializableMemoizingSupplier implements Supplier, Serializable {
    public final Supplier delegate;
    /**
     * Transient, so a deserialized copy starts false and calls the delegate again on its first
     * get.
     */
    public transient volatile boolean initialized = false;
    public transient Object value;

    public SerializableMemoizingSupplier(Supplier supplier) {
        this.delegate = supplier;
    }


    @Override
    public final Object get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    Object instance = delegate.get();
                    value = instance;
                    // Set after value, so a thread that reads true through the volatile flag also
                    // sees the stored value.
                    initialized = true;
                    return instance;
                }
            }
        }
        return value;
    }

    @Override
    public final String toString() {
        Object delegateForState = initialized ? "<supplier that returned " + value + ">" : delegate;
        return new StringBuilder("Suppliers.memoize(").append(delegateForState).append(")").toString();
    }
}
