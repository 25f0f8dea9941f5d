/*
 * Builds a video list screen: it checks that each required child view exists, wraps the found
 * views in a SplashScreenBinding, and sets up a three-column grid on the recycler view.
 * Construction fetches or creates the app's default Firestore instance while holding a lock on the
 * shared component. Once the view is built, a VideoLoadTask is launched on the main dispatcher
 * with this fragment. loadVideos takes a VideoListResult and installs a fresh VideoAdapter over
 * its videos. It reads the lateinit binding, so it depends on onCreateView having run first.
 */
package sound.recorder.widget.ui.fragment

import L6.BaseFragment
import K6.VideoAdapter
import R6.VideoListResult
import X6.BackPressedCallback
import X6.VideoLoadTask
import screens.SplashScreenBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.content.Context
import z3.ViewFinder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirestoreMultiDbComponent
import com.google.firebase.firestore.util.Preconditions

class FragmentVideo : BaseFragment() {

    /**
     * Assigned only in onCreateView, after all five required views are found; any read before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SplashScreenBinding
    val firestore: FirebaseFirestore
    var videoList = ArrayList<Any>()

    /**
     * Null until loadVideos runs; each call replaces it with a new adapter instead of updating the
     * old one.
     */
    var videoAdapter: VideoAdapter? = null
    val spanCount = 1

    init {
        // Default Firestore instance, created once and cached under "(default)"
        val component = FirebaseApp.getInstance().get(FirestoreMultiDbComponent::class.java)
        // Stops construction with an exception carrying this message when the app has no Firestore
        // component.
        Preconditions.checkNotNull(component, "Firestore component is not present.")
        // Locking the shared component makes the lookup and the put one step, so two fragments
        // built at the same time share one instance instead of each creating one.
        firestore = synchronized(component) {
            component.instances.get("(default)") as FirebaseFirestore?
                ?: FirebaseFirestore.newInstance(component.context, component.app, component.authProvider, component.appCheckProvider, component.metadataProvider)
                    .also { component.instances.put("(default)", it) }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false, so the returned view is attached by the fragment machinery, not
        // by this call.
        val view = inflater.inflate(2131558429, group, false)
        // missingId always holds the id being checked, so the exception below names the exact view
        // that was absent; a null progress bar, for example, leaves it at 2131362341.
        var missingId = 2131362154
        val imageView = ViewFinder.findChildViewById(2131362154, view) as ImageView?
        if (imageView != null) {
            val root = view as NestedScrollView
            missingId = 2131362341
            val progressBar = ViewFinder.findChildViewById(2131362341, view) as ProgressBar?
            if (progressBar != null) {
                missingId = 2131362360
                val recyclerView = ViewFinder.findChildViewById(2131362360, view) as RecyclerView?
                if (recyclerView != null) {
                    missingId = 2131362371
                    // The RelativeLayout and the TextView are only checked for presence; neither
                    // is passed into the binding.
                    if ((ViewFinder.findChildViewById(2131362371, view) as RelativeLayout?) != null) {
                        missingId = 2131362515
                        if ((ViewFinder.findChildViewById(2131362515, view) as TextView?) != null) {
                            binding = SplashScreenBinding(root, imageView, progressBar, recyclerView, 4)
                            // Three items per row; the fixed-size flag below lets the recycler
                            // view skip resizing itself when the adapter contents change.
                            val manager = GridLayoutManager(requireContext(), 3)
                            (binding.recyclerView as RecyclerView).layoutManager = manager
                            (binding.recyclerView as RecyclerView).setHasFixedSize(true)

                            // Registered with the view as lifecycle owner, so the dispatcher
                            // drops the callback when the view's lifecycle is destroyed.
                            requireActivity().onBackPressedDispatcher.addCallback(
                                viewLifecycleOwner,
                                BackPressedCallback(3, this)
                            )

                            // Launches the task on the main dispatcher, so its code can touch
                            // views; the task is handed this fragment.
                            CoroutineScope(Dispatchers.Main).launch(block = VideoLoadTask(this, null))

                            (binding.imageView as ImageView).visibility = View.GONE

                            return binding.root as NestedScrollView
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; the id is turned into its resource name for
        // the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Any exception is caught and its message passed to handleError, including a read of binding
     * before onCreateView set it; a null message becomes the text "null".
     */
    fun loadVideos(result: VideoListResult) {
        try {
            (binding.recyclerView as RecyclerView).visibility = View.VISIBLE
            // The recycler view is already visible at this point; when the fragment is not added,
            // the method stops before building an adapter.
            if (!isAdded) return
            videoAdapter = VideoAdapter(result.videos, this)
            videoAdapter?.apply {
                this.videoList = result.videos
                notifyDataSetChanged()
            }
            (binding.recyclerView as RecyclerView).adapter = videoAdapter
            videoAdapter?.notifyDataSetChanged()
        } catch (ex: Exception) {
            handleError(ex.message.toString())
        }
    }
}
