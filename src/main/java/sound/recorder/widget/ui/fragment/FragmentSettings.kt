/*
 * Shows a settings screen of six clickable option rows inside a scroll view. onCreateView binds
 * the rows into SettingsBinding, sets dataSession from the host activity and hides the four frames
 * of the host GameActivity. It then registers a back-press callback tagged 2 and gives each row a
 * SettingsClickListener with its index, 0 to 5. Rows 3 and 4 are hidden but keep their listeners.
 */
package sound.recorder.widget.ui.fragment

import prefs.PrefsManager as DataSession
import L6.BaseFragment
import S3.SettingsBinding
import X6.BackPressedCallback
import X6.SettingsClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import dalvozo.bali.virtual.GameActivity
import z3.ViewFinder

open class FragmentSettings : BaseFragment() {

    var binding: SettingsBinding? = null

    @JvmField
    val placeholder = ""

    /**
     * Declared final, so subclasses of this open class cannot replace the view setup.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(2131558479, container, false)

        // Looks up a required child view and fails on the first one that is missing
        fun requireChild(id: Int): View =
            ViewFinder.findChildViewById(id, view)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        val layout = requireChild(2131362201) as LinearLayout
        val layout1 = requireChild(2131362202) as LinearLayout
        val layout2 = requireChild(2131362203) as LinearLayout
        val layout3 = requireChild(2131362204) as LinearLayout
        val layout4 = requireChild(2131362205) as LinearLayout
        val layout5 = requireChild(2131362206) as LinearLayout
        // Looked up only to confirm that it exists; a missing view throws like the other lookups,
        // and the result is discarded.
        requireChild(2131362534) as TextView

        binding = SettingsBinding(view as ScrollView, layout, layout1, layout2, layout3, layout4, layout5)
        // Unlike the song list, nothing here is guarded, so a detached fragment or a failed lookup
        // makes onCreateView throw.
        dataSession = DataSession(requireActivity())


        val activityRef =
            ViewFinder.activity as GameActivity?
        activityRef?.binding?.firstFrame?.visibility =
            View.INVISIBLE
        activityRef?.binding?.secondFrame?.visibility =
            View.INVISIBLE
        activityRef?.binding?.thirdFrame?.visibility =
            View.INVISIBLE
        activityRef?.binding?.fourthFrame?.visibility =
            View.INVISIBLE

        // Bound to the view lifecycle, so the callback is removed when the view is destroyed; 2
        // distinguishes this screen from the song list's 1.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            BackPressedCallback(
                2,
                this@FragmentSettings
            )
        )

        binding?.apply {
            firstOption.setOnClickListener(SettingsClickListener(this@FragmentSettings, 0))
            secondOption.setOnClickListener(SettingsClickListener(this@FragmentSettings, 1))
            thirdOption.setOnClickListener(SettingsClickListener(this@FragmentSettings, 2))
            // Hidden rows keep their listeners, so making them visible again needs no rewiring.
            fourthOption.apply {
                visibility = View.GONE
                setOnClickListener(SettingsClickListener(this@FragmentSettings, 3))
            }
            fifthOption.apply {
                visibility = View.GONE
                setOnClickListener(SettingsClickListener(this@FragmentSettings, 4))
            }
            sixthOption.setOnClickListener(SettingsClickListener(this@FragmentSettings, 5))
        }


        return binding?.root
    }


}
