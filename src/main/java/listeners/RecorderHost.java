/*
 * Declares no methods, so implementing it only marks a type.
 */
package listeners;

public interface RecorderHost {
}
