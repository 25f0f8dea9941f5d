/*
 * The field is typed as Object, so readers must cast it; it is null until set.
 */
package holder;

/** The recorder widget that plays accompaniment songs; set by VoiceRecordFragmentVertical. */
public final class ListenerHolder {
    public static Object listener;
}
