// Plain stand-in for the Google Mobile Ads SDK (its Preconditions.checkNotNull).
package common;

public class Guard {
    public static Object checkNotNull(Object value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
