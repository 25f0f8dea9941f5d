/*
 * A coroutine body that swaps the app-wide SoundPoolManager pool for a fresh one filled with the
 * current screen's notes, then reports completion through the activity's DiatonikViewModel.
 * ScaleKeyListener later plays from the same pool by key index.
 */
package e7

import Y6.DiatonikViewModel
import android.media.AudioManager
import android.media.SoundPool
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dalvozo.bali.virtual.R
import dalvozo.bali.virtual.game.DiatonikFragment
import dalvozo.bali.virtual.game.KromatikFragment
import dalvozo.bali.virtual.game.PelogFragment
import dalvozo.bali.virtual.game.PentatonikFragment
import dalvozo.bali.virtual.game.SaihpituFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sound.SoundPoolManager

/** Loads the screen's scale into a new shared pool in key order (sound id = key + 1), then sets the status "loaded". */
class ScaleLoader(val fragment: Fragment, val completion: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = fragment.requireActivity()
        // The previous screen's pool is released first, so its samples are freed before the new
        // pool replaces the shared field.
        SoundPoolManager.soundPool?.release()
        val pool = SoundPool(10, AudioManager.STREAM_MUSIC, 5)
        SoundPoolManager.soundPool = pool
        // Load order is key order: for kromatik, key 12 is the 13th entry, R.raw.c1, played as id
        // 13.
        for (sound in soundsOf(fragment)) pool.load(activity, sound, 1)
        // The status update switches to the main thread; a non-empty value like this one is what
        // InstrumentObserver kind 0 treats as finished.
        withContext(Dispatchers.Main) { ViewModelProvider(activity)[DiatonikViewModel::class.java].setStatus("loaded") }
    }

    companion object {
        /**
         * Any fragment not matched above, Slendro among them, gets the last list of 11 notes.
         */
        @JvmStatic
        fun soundsOf(fragment: Fragment) = when (fragment) {
            is DiatonikFragment -> intArrayOf(R.raw.c, R.raw.d, R.raw.e1, R.raw.f1, R.raw.g1, R.raw.a1, R.raw.b1, R.raw.c1, R.raw.d1, R.raw.e2, R.raw.f2, R.raw.g2)
            is KromatikFragment -> intArrayOf(R.raw.c, R.raw.ckres, R.raw.d, R.raw.dkres, R.raw.e1, R.raw.f1, R.raw.fkres1, R.raw.g1, R.raw.gkres1, R.raw.a1, R.raw.akres1, R.raw.b1, R.raw.c1)
            is PelogFragment -> intArrayOf(R.raw.e, R.raw.gkres, R.raw.a, R.raw.ckres, R.raw.d, R.raw.e1, R.raw.gkres1, R.raw.a1, R.raw.ckres1, R.raw.d1, R.raw.e2)
            is PentatonikFragment -> intArrayOf(R.raw.c0, R.raw.d0, R.raw.e, R.raw.g, R.raw.a, R.raw.c, R.raw.d, R.raw.e1, R.raw.g1, R.raw.a1, R.raw.c1)
            is SaihpituFragment -> intArrayOf(R.raw.e, R.raw.fkres, R.raw.gkres, R.raw.a, R.raw.b, R.raw.ckres, R.raw.d, R.raw.e1, R.raw.fkres1, R.raw.gkres1, R.raw.a1, R.raw.b1)
            else -> intArrayOf(R.raw.d0, R.raw.e, R.raw.g, R.raw.a, R.raw.b, R.raw.d, R.raw.e1, R.raw.g1, R.raw.a1, R.raw.b1, R.raw.d1)
        }
    }
}
