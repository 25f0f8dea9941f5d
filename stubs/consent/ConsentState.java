// Plain stand-in for the UMP consent SDK (ConsentStatus values).
package consent;

public class ConsentState {
    public static final int NOT_REQUIRED = 1;
    public static final int REQUIRED = 2;
}
