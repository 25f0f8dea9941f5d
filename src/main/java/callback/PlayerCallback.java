/*
 * Declares no members; it serves only as a type.
 */
package callback;

public interface PlayerCallback {
}
