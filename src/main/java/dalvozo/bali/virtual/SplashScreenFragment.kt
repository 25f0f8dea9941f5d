/*
 * Builds the splash screen from its layout, checking the required children and keeping them in a
 * binding that exists only between onCreateView and onDestroyView. Once the view exists, it
 * observes the activity-scoped SettingsViewModel's state and event data for the lifetime of that
 * view, sets the version label, and hides the host activity's four frames when ViewFinder.activity
 * is set. onCreateView must fill binding before onViewCreated runs, because onViewCreated
 * dereferences it with a non-null assertion.
 */
package dalvozo.bali.virtual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import screens.SplashScreenBinding
import L6.BaseFragment
import a7.SettingsViewModel
import shared.SplashObserver
import z3.ViewFinder
import X6.ObserverWrapper

class SplashScreenFragment : BaseFragment() {
    var binding: SplashScreenBinding? = null
    /**
     * activityViewModels returns the instance scoped to the host activity, the same one other
     * fragments such as DiatonikFragment receive.
     */
    private val viewModel: SettingsViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = viewModel

        // Tied to viewLifecycleOwner, so both observers are removed when the view is destroyed,
        // not when the fragment is.
        viewModel.stateData.observe(
            viewLifecycleOwner,
            ObserverWrapper(4, SplashObserver(this, 0))
        )

        viewModel.eventData.observe(
            viewLifecycleOwner,
            ObserverWrapper(4, SplashObserver(this, 1))
        )

        // Throws NullPointerException if binding is null; it is filled in onCreateView, which runs
        // before this method.
        val binding = binding!!

        (binding.versionText as TextView).setText(
            "V1.27"
        )

        val s = ViewFinder.activity
        // When no GameActivity is registered, nothing is hidden. INVISIBLE keeps each frame's
        // layout space, unlike GONE.
        s?.let {
            (it.binding.thirdFrame as FrameLayout).visibility = View.INVISIBLE

            (it.binding.firstFrame as FrameLayout).visibility = View.INVISIBLE
            (it.binding.secondFrame as FrameLayout).visibility = View.INVISIBLE
            (it.binding.fourthFrame as FrameLayout).visibility = View.INVISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate: View = inflater.inflate(R.layout.splash_screen, container, false)
        // Children are checked in the order logo, progress, versi, version; the first missing one
        // throws with its resource name. The logo is only checked and is not stored in the
        // binding.
        if ((ViewFinder.findChildViewById(R.id.logo_splash, inflate) as ImageView?) != null) {
            val findViewById = ViewFinder.findChildViewById(R.id.progress, inflate) as ProgressBar?
            if (findViewById != null) {
                // Assumes the layout root is a RelativeLayout; any other root throws
                // ClassCastException.
                val relativeLayout: RelativeLayout = inflate as RelativeLayout
                val findViewById2 = ViewFinder.findChildViewById(R.id.versi, inflate) as TextView?
                if (findViewById2 != null) {
                    val findViewById3 = ViewFinder.findChildViewById(R.id.version, inflate) as TextView?
                    if (findViewById3 != null) {
                        binding = SplashScreenBinding(
                            relativeLayout,
                            findViewById,
                            findViewById2,
                            findViewById3,
                            19,
                        )
                        return relativeLayout
                    }
                    throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.version))
                }
                throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.versi))
            }
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.progress))
        }
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(R.id.logo_splash))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be collected while the fragment
        // instance lives on.
        binding = null
    }
}
