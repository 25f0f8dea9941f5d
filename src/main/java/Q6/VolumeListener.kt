/*
 * Both methods default to doing nothing; implementing setVolume also answers onVolumeChanged.
 */
package Q6

/** A screen that takes a new keyboard volume. */
interface VolumeListener {
    fun onVolumeChanged(volume: Float?) = setVolume(volume)
    fun setVolume(volume: Float?) {}
}
