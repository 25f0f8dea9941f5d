// Plain stand-in for the UMP consent SDK (a component provider).
package messaging;

public class LazyProvider {
    private final Object value;

    public LazyProvider(Object value) {
        this.value = value;
    }

    public Object get() {
        return value;
    }
}
