/*
 * Inflates a home screen layout, checks that its frame, image and six menu children exist, and
 * wraps them in a HomeBinding that the later lifecycle methods read. onViewCreated then loads an
 * image, switches the host activity to its back frame through the companion's toggleFrames, and
 * registers a back-press callback tied to the view. It also gives each of six cards a
 * HomeClickListener carrying that card's index, 0 to 5. The binding lives only between
 * onCreateView and onDestroyView, so every use of it goes through a null-safe call.
 */
package dalvozo.bali.virtual.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import L6.BaseFragment
import X6.BackPressedCallback
import coil.load
import databinding.HomeBinding
import handler.HomeClickListener
import a7.SettingsViewModel
import z3.ViewFinder
import dalvozo.bali.virtual.R

class HomeFragment : BaseFragment() {

    companion object {
        /**
         * Shows exactly one of the host activity's two frames: true makes frontFrame visible and
         * backFrame INVISIBLE, false does the reverse. INVISIBLE keeps the hidden frame's layout
         * space. When ViewFinder.activity is null the call does nothing.
         */
        fun toggleFrames(isFront: Boolean) {
            val activity = ViewFinder.activity
            if (activity != null) {
                if (isFront) {
                    activity.binding.frontFrame.visibility = View.VISIBLE
                    activity.binding.backFrame.visibility = View.INVISIBLE
                } else {
                    activity.binding.frontFrame.visibility = View.INVISIBLE
                    activity.binding.backFrame.visibility = View.VISIBLE
                }
            }
        }
    }

    private val soundViewModel by viewModels<SettingsViewModel>()

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep a destroyed
     * view hierarchy.
     */
    private var binding: HomeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        val view = inflater.inflate(2131558473, container, false)

        // Each required child is looked up in turn; the first one missing is reported
        var missingId = 2131361940
        val frame = ViewFinder.findChildViewById(2131361940, view) as FrameLayout?
        if (frame != null) {
            missingId = 2131362152
            val image = ViewFinder.findChildViewById(2131362152, view) as ImageView?
            if (image != null) {
                missingId = 2131362192
                val menu1 = ViewFinder.findChildViewById(2131362192, view) as LinearLayout?
                if (menu1 != null) {
                    missingId = 2131362193
                    val menu2 = ViewFinder.findChildViewById(2131362193, view) as LinearLayout?
                    if (menu2 != null) {
                        missingId = 2131362195
                        val menu3 = ViewFinder.findChildViewById(2131362195, view) as LinearLayout?
                        if (menu3 != null) {
                            missingId = 2131362196
                            val menu4 = ViewFinder.findChildViewById(2131362196, view) as LinearLayout?
                            if (menu4 != null) {
                                missingId = 2131362199
                                val menu5 = ViewFinder.findChildViewById(2131362199, view) as LinearLayout?
                                if (menu5 != null) {
                                    missingId = 2131362200
                                    val menu6 = ViewFinder.findChildViewById(2131362200, view) as LinearLayout?
                                    if (menu6 != null) {
                                        // The cast throws ClassCastException if the inflated root
                                        // is not a RelativeLayout.
                                        val root = view as RelativeLayout
                                        binding = HomeBinding(root, frame, image, menu1, menu2, menu3, menu4, menu5, menu6)
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId still holds the id set just before
        // that lookup, so a missing image, for example, reports the resource name of 2131362152.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.image?.load(R.drawable.cendrawasih_waiting_ads)

        // Passing false leaves backFrame visible and frontFrame hidden.
        toggleFrames(false)

        // Tied to viewLifecycleOwner, so the dispatcher drops the callback when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(5, this))

        // Each card gets its own listener, which holds this fragment and the card's index. While
        // the binding is null the call is skipped.
        binding?.card0?.setOnClickListener(HomeClickListener(this, 0))
        binding?.card1?.setOnClickListener(HomeClickListener(this, 1))
        binding?.card2?.setOnClickListener(HomeClickListener(this, 2))
        binding?.card3?.setOnClickListener(HomeClickListener(this, 3))
        binding?.card4?.setOnClickListener(HomeClickListener(this, 4))
        binding?.card5?.setOnClickListener(HomeClickListener(this, 5))
    }

    override fun onDestroy() { super.onDestroy()
    }

    override fun onDestroyView() { super.onDestroyView()
        // Cleared here because the fragment object can outlive its view.
        binding = null
    }

}
