/*
 * Joins RecordingCallback and RecorderHost into one type and adds no members.
 */
package callback;

import ia.RecordingCallback;
import listeners.RecorderHost;

public interface RecordCallback extends RecordingCallback, RecorderHost {
}
