/*
 * Supplier that always returns the object it was built with, including null. Two instances are
 * equal when their held values compare equal through Preconditions.areEqual.
 */
package supplier;

import checks.Preconditions;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Supplier that always returns the instance it was created with.
 */
public final class SupplierOfInstance implements Supplier, Serializable {

    public final Object value;

    public SupplierOfInstance(Object instance) {
        value = instance;
    }

    @Override
    public final Object get() {
        return value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof SupplierOfInstance) {
            SupplierOfInstance that = (SupplierOfInstance) obj;
            return Preconditions.areEqual(value, that.value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode on one element gives 31 plus the value's hash, or 31 for a null value.
        return Arrays.hashCode(new Object[]{value});
    }

    @Override
    public final String toString() {
        return "Suppliers.ofInstance(" + value + ")";
    }
}
