/*
 * Optional variant whose isPresent is always true and whose get returns the value given at
 * construction.
 */
package supplier;

/**
 * Optional that holds a present value.
 */
public final class PresentOptional extends Optional {
    public final Object value;

    public PresentOptional(Object value) {
        this.value = value;
    }


    @Override
    public final Object get() {
        return value;
    }


    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof PresentOptional) {
            PresentOptional other = (PresentOptional) object;
            // Only another PresentOptional with an equal value is equal; value.equals requires a
            // non-null value.
            return value.equals(other.value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds a fixed constant to the value's hash, so equal values give equal hashes as equals
        // needs.
        return value.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        return "Optional.of(" + value + ")";
    }
}
