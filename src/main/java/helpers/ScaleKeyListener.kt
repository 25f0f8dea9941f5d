/*
 * Plays a note from the shared SoundPoolManager pool when a keyboard key is pressed, and does
 * nothing while no pool is set.
 */
package helpers

import dalvozo.bali.virtual.balera.keyBoard.PianoKeyBoard
import sound.SoundPoolManager

/** Key listener of the game keyboards (kinds 20, 21): plays key i's sound (id i + 1) at the game volume. */
class ScaleKeyListener(val kind: Int) : PianoKeyBoard.KeyListener {
    override fun onKeyPressed(key: Int) {
        // Uses the same volume on both channels, priority 1, no loop and normal rate.
        SoundPoolManager.soundPool?.play(key + 1, volume, volume, 1, 0, 1f)
    }

    companion object {
        @JvmField
        var volume = 1f
    }
}
