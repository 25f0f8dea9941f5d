/*
 * A click listener for the six home cards that navigates to the instrument screen at index kind of
 * DESTINATIONS.
 */
package handler

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import dalvozo.bali.virtual.R
import dalvozo.bali.virtual.game.HomeFragment

/** Home card k opens instrument k: Diatonik, Kromatik, Pelog, Pentatonik, Saihpitu, Slendro. */
class HomeClickListener(val fragment: HomeFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // kind must be 0 to 5; any other value throws ArrayIndexOutOfBoundsException on click.
        NavHostFragment.findNavController(fragment).navigate(DESTINATIONS[kind])
    }

    companion object {
        val DESTINATIONS = intArrayOf(
            R.id.diatonikFragment, R.id.kromatikFragment, R.id.pelogFragment,
            R.id.pentatonikFragment, R.id.saihpituFragment, R.id.slendroFragment,
        )
    }
}
