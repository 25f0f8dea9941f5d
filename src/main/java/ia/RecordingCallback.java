/*
 * Declares no methods, so implementing it only marks a type.
 */
package ia;

public interface RecordingCallback {
}
