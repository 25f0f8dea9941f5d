/*
 * Holds one static, app-wide RecordCallback; it is null until something assigns it.
 */
package record;

import callback.RecordCallback;

public final class RecordFragment {
    public static RecordCallback callback;
}
