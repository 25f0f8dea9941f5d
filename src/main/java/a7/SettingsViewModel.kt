/*
 * Two LiveData holders: a float starting at 1 and an integer with no value until set. Each alias
 * getter returns one of those same two objects.
 */
package a7

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Keyboard volume (stateData) and background colour events (eventData), under every name the screens use. */
class SettingsViewModel : ViewModel() {
    val stateData = MutableLiveData(1f)
    val volumeLive get() = stateData
    val colorLive get() = stateData
    val eventData = MutableLiveData<Int>()
    val themeLive get() = eventData
    val eventLive get() = eventData

    /**
     * The value must be set on the main thread.
     */
    fun setVolume(volume: Float) { stateData.value = volume }
    fun updateVolume(volume: Float) = setVolume(volume)
}
