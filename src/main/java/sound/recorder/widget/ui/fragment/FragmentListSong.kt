/*
 * Shows a list of song titles beside a rotating disc image, a seek bar and five click targets, and
 * fills that list from the device's audio store and from events. onCreateView binds the child
 * views into SongListBinding, hides the four frames of the host GameActivity and registers a
 * back-press callback. It then wires the clicks, the seek bar and six view-model LiveData streams
 * to helpers that each receive this fragment. Song data arrives through observeSongs, through
 * loadSongs (which hands a MediaStore cursor to loadSongsFromCursor) and through sticky EventBus
 * lists of SongEvent; updateSongList then rebuilds the adapter from songTitles. The binding exists
 * only between onCreateView and onDestroyView, so every access to it in this file uses a null-safe
 * call.
 */
package sound.recorder.widget.ui.fragment

import prefs.PrefsManager as DataSession
import app.util.AppHelpers
import O6.SongListBinding
import R6.SongEvent
import oa.SeekBarListener
import X6.BackPressedCallback
import L6.ButtonClickListener
import X6.ObserverWrapper
import X6.SongItemClickListener
import X6.loadSongsFromCursor
import X6.observeSongs
import X6.songObserver
import X6.updateSongListAsync
import Y6.DiatonikViewModel
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sound.recorder.widget.R
import dalvozo.bali.virtual.GameActivity
import z3.ViewFinder
import java.lang.ref.WeakReference

@Suppress("DEPRECATION", "SameParameterValue")
class FragmentListSong : Fragment(), SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Replaced on every updateSongList call with an adapter over a snapshot array of songTitles,
     * so later edits to songTitles appear only after the next rebuild.
     */
    var songAdapter: ArrayAdapter<String>? = null
    /**
     * Stays null if loading the disc animation throws, because that failure is only logged.
     */
    var rotateAnimation: Animation? = null

    // Songs data
    val songTitles = ArrayList<String>()
    val songList = ArrayList<String>()
    val playlist = ArrayList<Any>()
    val selectedSongs = ArrayList<Any>()

    /**
     * Assigned only inside the guarded block of onCreateView, so reading it while detached, or
     * after an earlier step there failed, throws UninitializedPropertyAccessException.
     */
    lateinit var dataSession: DataSession

    /**
     * Scoped to this fragment, so the same instance survives view recreation; getViewModel exposes
     * it to outside helpers.
     */
    private val viewModel: DiatonikViewModel by viewModels()

    var binding: SongListBinding? = null
    var prefs: SharedPreferences? = null
    /**
     * Both volumes start at 1F and are overwritten in onCreateView from AppHelpers preferences,
     * which also fall back to 1F when a key is absent.
     */
    var volumeMusic: Float = 1F
    var volumeAudio: Float = 1F


    override fun onAttach(context: Context) {
        super.onAttach(context)

        val dataSongActivityRef: WeakReference<Context> = WeakReference(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated with attachToRoot false, so the fragment manager attaches the returned root
        // itself.
        val view = inflater.inflate(2131558443, container, false)

        // Looks up a required child view and fails on the first one that is missing
        fun requireChild(id: Int): View =
            ViewFinder.findChildViewById(id, view)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        // Lookups run in this order and the first missing child throws with its resource name;
        // they sit outside the try below, so that exception leaves onCreateView.
        val imageView = requireChild(2131361963) as ImageView
        val button = requireChild(2131361971) as AppCompatButton
        val button2 = requireChild(2131361972) as AppCompatButton
        val button3 = requireChild(2131361977) as AppCompatButton
        val button4 = requireChild(2131361978) as AppCompatButton
        val secondImageView = requireChild(2131362164) as ImageView
        // The root is cast directly because it is the inflated view itself, not a child.
        val layout = view as ConstraintLayout
        val listView = requireChild(2131362187) as ListView
        val linearLayout = requireChild(2131362194) as LinearLayout
        val progressBar = requireChild(2131362341) as ProgressBar
        val seekBar = requireChild(2131362401) as SeekBar
        val textView = requireChild(2131362524) as TextView
        val secondTextView = requireChild(2131362526) as TextView
        binding = SongListBinding(
            layout, imageView, button, button2, button3, button4, secondImageView,
            listView, linearLayout, progressBar, seekBar, textView, secondTextView
        )

        // Without a host activity the bound view is still returned, but no listeners, preferences
        // or observers are set up.
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            // A single try covers all of the setup, so one failing step skips every later one and
            // is only logged.
            try {
                // The callback is tied to this view's lifecycle and is removed once the view is
                // destroyed. The 1 tells BackPressedCallback which screen it serves.
                requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
                    BackPressedCallback(
                        1,
                        this@FragmentListSong
                    )
                )

                // A host that is not a GameActivity makes this cast throw, which the outer catch
                // logs.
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


                // Registered here and again in onResume; SharedPreferences keeps one entry per
                // listener, so the repeat does not double callbacks, and onPause removes it.
                prefs = DataSession(fragmentActivity).getSharedPreferences()
                prefs?.registerOnSharedPreferenceChangeListener(this)

                try {
                    rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate_disc)
                    rotateAnimation?.interpolator = LinearInterpolator()
                    rotateAnimation?.startTime = 0
                } catch (ed: Exception) {
                    logError(ed.message)
                }

                // The volume keys are read through AppHelpers, not through this DataSession
                // instance.
                dataSession = DataSession(requireContext())
                volumeMusic = AppHelpers.getPreferences().getFloat("volumeMusic", 1F)
                volumeAudio = AppHelpers.getPreferences().getFloat("volumeAudio", 1F)

                binding?.imageButton?.setOnClickListener(ButtonClickListener(this, 0))
                binding?.firstButton?.setOnClickListener(ButtonClickListener(this, 1))
                binding?.secondButton?.setOnClickListener(ButtonClickListener(this, 2))
                binding?.thirdButton?.setOnClickListener(ButtonClickListener(this, 3))
                binding?.fourthButton?.setOnClickListener(ButtonClickListener(this, 4))

                // Runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
                // destroyed, not when only its view is.
                lifecycleScope.launch {
                    observeSongs(fragmentActivity, this@FragmentListSong)
                }

                // Every observer is tied to viewLifecycleOwner, so none fires after onDestroyView
                // nulls the binding; the second songObserver argument picks the handler for each
                // stream.
                viewModel.firstLiveData.observe(
                    viewLifecycleOwner,
                    ObserverWrapper(0, songObserver(this@FragmentListSong, 5))
                )
                viewModel.secondLiveData.observe(
                    viewLifecycleOwner,
                    ObserverWrapper(0, songObserver(this@FragmentListSong, 6))
                )
                viewModel.thirdLiveData.observe(
                    viewLifecycleOwner,
                    ObserverWrapper(0, songObserver(this@FragmentListSong, 7))
                )

                viewModel.fourthLiveData.observe(
                    viewLifecycleOwner,
                    ObserverWrapper(0, songObserver(this@FragmentListSong, 0))
                )
                viewModel.fifthLiveData.observe(
                    viewLifecycleOwner,
                    ObserverWrapper(0, songObserver(this@FragmentListSong, 1))
                )
                viewModel.sixthLiveData.observe(
                    viewLifecycleOwner,
                    ObserverWrapper(0, songObserver(this@FragmentListSong, 4))
                )

                binding?.seekBar?.setOnSeekBarChangeListener(SeekBarListener(1, this@FragmentListSong))
            } catch (e: Exception) {
                logError(e.message)
            }
        }

        return binding?.root ?: View(context)

    }

    /**
     * onPause and onResume form a pair, so preference changes are not delivered while the fragment
     * is in the background.
     */
    override fun onPause() {
        super.onPause()
        prefs?.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        prefs?.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Because onMessageEvent is sticky, registering here delivers the last posted SongEvent
        // list at once, so the list refreshes whenever the fragment becomes visible again.
        EventBus.getDefault().register(this)
    }


    override fun onStop() {
        // Unregistered before super.onStop, so no event is delivered into a stopped fragment.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }


    /**
     * Queries every MediaStore audio row with no projection or filter. A null cursor only shows a
     * toast. A missing column gives index -1, which is passed on unchanged. The cursor itself is
     * handed to the coroutine launched on the main scope.
     */
    fun loadSongs(playlistItems: ArrayList<Any?>) {
        if (activity != null) {
            val externalContentUri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            val contentResolver: ContentResolver? = requireContext().contentResolver
            val cursor: Cursor? = contentResolver?.query(externalContentUri, null, null, null, null)

            if (cursor == null) {
                Toast.makeText(requireContext(), "Something Went Wrong.", Toast.LENGTH_LONG).show()
            } else {
                val column1 = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)
                val column2 = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA)

                MainScope().launch {
                    loadSongsFromCursor(
                        this@FragmentListSong,
                        playlistItems,
                        cursor,
                        column1,
                        column2
                    )
                }
            }
        }
    }


    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
    }

    /**
     * Unregistering the preference listener again covers a path where onPause did not run after
     * the last registration.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.hideAnimation()
        prefs?.unregisterOnSharedPreferenceChangeListener(this)
        this.viewModel.isActive = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be collected while the fragment lives on;
        // any code run afterwards must handle a null binding.
        binding = null
    }

    /**
     * A period is appended to the message; requireContext throws when detached, which is caught,
     * so the toast is simply dropped.
     */
    fun showToast(message: String) {
        try {
            Toast.makeText(requireContext().applicationContext, "$message.", Toast.LENGTH_SHORT)
                .show()
        } catch (ed: Exception) {
            logError(ed.message)
        }
    }

    /**
     * The animation is cleared before hiding so the image stops rotating rather than animating
     * while gone.
     */
    fun hideAnimation() {
        try {
            binding?.animatedImage?.clearAnimation()
            binding?.animatedImage?.visibility = View.GONE
        } catch (ed: Exception) {
            logError(ed.message)
        }
    }

    companion object {
        /**
         * Integer division truncates, e.g. 125500 ms gives 125 s, hence "02:05"; minutes are not
         * capped, so 3600000 gives "60:00", and -1500 gives "00:-1".
         */
        fun formatTime(milliseconds: Int): String {
            val secondsTotal = milliseconds / 1000
            val minutes = secondsTotal / 60
            val seconds = secondsTotal % 60

            return String.format("%02d:%02d", minutes, seconds)
        }


        /**
         * Touches views, so callers must run it on the main thread; it does nothing when detached
         * and only logs failures.
         */
        fun updateSongList(fragment: FragmentListSong) {
            // Check if the activity is not null
            if (fragment.activity != null) {
                try {
                    // Set the visibility of the progress indicator to gone
                    fragment.binding?.progressBar?.visibility = View.GONE

                    // Create a new ArrayAdapter with the song titles
                    fragment.songAdapter = ArrayAdapter(
                        fragment.requireContext(),
                        R.layout.item_accompaniment,
                        fragment.songTitles.toTypedArray()
                    )

                    // Set the adapter of the list view
                    fragment.binding?.listView?.adapter = fragment.songAdapter
                    // Notify the adapter that the data has changed
                    fragment.songAdapter?.notifyDataSetChanged()

                    // Set the item click listener for the list view
                    fragment.binding?.listView?.onItemClickListener =
                        SongItemClickListener(fragment)
                } catch (e: Exception) {
                    // Log any error that occurs
                    logError(e.message.toString())
                }
            }
        }

        /**
         * Every message goes under one fixed tag, and a null message becomes "Unknown error.".
         */
        fun logError(message: String?) {
            try {
                Log.e("FragmentSheetListSong", message ?: "Unknown error.")
            } catch (ex: Exception) {
                // Ignore exceptions
            }
        }
    }
    /**
     * Java callers see this accessor as songViewModel().
     */
    @JvmName("songViewModel") fun getViewModel(): DiatonikViewModel {
        return viewModel
    }
    /**
     * ASYNC mode delivers on a background thread, so the handler relaunches in lifecycleScope,
     * which runs on the main thread, before updateSongListAsync touches the list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    fun onMessageEvent(message: ArrayList<SongEvent>) {
        lifecycleScope.launch {
            // Handle the message
            updateSongListAsync(this@FragmentListSong, message)
        }
    }
}
