/*
 * Inflates the game screen, checks that six required child views exist, builds a binding from the
 * four frames and shows the result with the screen kept on and the system bars hidden or laid out
 * behind. It registers itself in GameApp.activities and GameAppBase.activities and publishes
 * itself through ViewFinder.activity, so fragments such as the splash screen can reach its frames;
 * onDestroy undoes both. hostLayout hands out the third frame, so it may only be called after
 * onCreate has assigned binding. On Android 13 and later it also asks for notification permission
 * when that is not yet granted.
 */
package dalvozo.bali.virtual

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import bindings.GameActivityBinding
import app.ads.BaseActivity
import common.InsetsListener
import core.ActivityCallbacks
import core.GameAppBase
import helpers.InsetsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import shared.LayoutHost
import z3.ViewFinder

class GameActivity : BaseActivity(), LayoutHost, ActivityCallbacks {
    /**
     * Assigned only in onCreate, after every required view has been found; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: GameActivityBinding

    var isPremium: Boolean = false
    var isDebug: Boolean = false
    var isRestored: Boolean = false

    /**
     * Depends on binding, so any caller before onCreate completes gets
     * UninitializedPropertyAccessException.
     */
    override fun hostLayout() = binding.thirdFrame as FrameLayout

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 123 are handled; any other result code, including
        // RESULT_CANCELED when the user backs out, shows the failure message.
        if (requestCode == 123) {
            if (resultCode != Activity.RESULT_OK) {
                showMessage("Failed Update App")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root has no parent layout params until setContentView
        // attaches it.
        val view = layoutInflater.inflate(2131558428, null, false)
        // id is reset before each lookup to the ID being checked, so when a lookup fails the throw
        // at the end names that view. Example: if the second frame is missing, id holds 2131361939
        // when control falls out of the nested ifs.
        var id = 2131361938
        val firstFrame = ViewFinder.findChildViewById(2131361938, view) as FrameLayout?
        if (firstFrame != null) {
            id = 2131361939
            val secondFrame = ViewFinder.findChildViewById(2131361939, view) as FrameLayout?
            if (secondFrame != null) {
                id = 2131361940
                val thirdFrame = ViewFinder.findChildViewById(2131361940, view) as FrameLayout?
                if (thirdFrame != null) {
                    id = 2131361941
                    val fourthFrame = ViewFinder.findChildViewById(2131361941, view) as FrameLayout?
                    if (fourthFrame != null) {
                        id = 2131362272
                        // The fragment container and the relative layout are only checked for
                        // presence; neither is kept in the binding.
                        if ((ViewFinder.findChildViewById(2131362272, view) as FragmentContainerView?) != null) {
                            id = 2131362370
                            if ((ViewFinder.findChildViewById(2131362370, view) as RelativeLayout?) != null) {
                                // Assumes the layout root is a CoordinatorLayout; any other root
                                // type throws ClassCastException here.
                                val root = view as CoordinatorLayout
                                binding = GameActivityBinding(root, firstFrame, secondFrame, thirdFrame, fourthFrame, 22)
                                setContentView(root)

                                // Keeps the display awake while this activity's window is visible.
                                window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

                                // Configure window insets for fullscreen
                                val rootView = binding.root as CoordinatorLayout

                                // API 30 and later hide the bars through WindowInsetsController;
                                // older versions fall back to the systemUiVisibility flags below.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    try {
                                        window.insetsController?.apply {
                                            hide(WindowInsets.Type.statusBars())
                                            hide(WindowInsets.Type.navigationBars())
                                            InsetsHelper.applyBarsBehavior(this)
                                        }
                                        // Replaces the root's default inset handling with one that
                                        // returns the insets untouched.
                                        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets -> insets }
                                    } catch (e: Exception) {
                                        // A failure here is only logged; the activity keeps
                                        // running without the fullscreen setup.
                                        Log.e("FullscreenSetup", "Error handling insets: ${e.message}")
                                    }

                                } else {
                                    try {
                                        // These flags lay the content out as if the status and
                                        // navigation bars were hidden, but they do not hide the
                                        // bars on these versions.
                                        @Suppress("DEPRECATION")
                                        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

                                        rootView.setOnApplyWindowInsetsListener(InsetsListener())
                                    } catch (e: Exception) {
                                        Log.e("FullscreenSetup", "Error handling insets for API < 30: ${e.message}")
                                    }
                                }


                                // The contains checks keep this instance from being listed twice
                                // in either list; onDestroy removes it from both.
                                if (!GameApp.activities.contains(this)) {
                                    GameApp.activities.add(this)
                                }

                                if (!GameAppBase.activities.contains(this)) {
                                    GameAppBase.activities.add(this)
                                }

                                // Both values are copied once at creation, so later changes to
                                // GameApp.isEnabled or GameAppBase.isPremium are not seen here.
                                isPremium = GameApp.isEnabled
                                isDebug = GameAppBase.isPremium

                                // Fragments read this static to reach the binding's frames;
                                // onDestroy sets it back to null.
                                ViewFinder.activity = this

                                try {
                                    // POST_NOTIFICATIONS is a runtime permission only from API 33,
                                    // so older versions skip the request entirely.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        if (ContextCompat.checkSelfPermission(
                                                this,
                                                Manifest.permission.POST_NOTIFICATIONS
                                            ) != PackageManager.PERMISSION_GRANTED
                                        ) {
                                            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.message
                                }

                                try {
                                    lifecycleScope.launch {
                                    }
                                } catch (e: Exception) {
                                    e.message
                                }


                                arrayListOf(2131886116, 2131886117, 2131886118)

                                lifecycleScope.launch(Dispatchers.IO) {

                                }
                                // Reached only when every lookup succeeded, so the throw below
                                // runs only for a missing view.
                                return
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing ID into its package:type/name form for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared first so fragments that read ViewFinder.activity see null and skip their work
        // instead of touching a destroyed activity.
        ViewFinder.activity = null

        // Mirrors the registration done in onCreate.
        GameAppBase.activities.remove(this)
        GameApp.activities.remove(this)

        try {
            // The update manager is never set up, so this always ends in the catch block.
            throw UninitializedPropertyAccessException("lateinit property appUpdateManager has not been initialized")
        } catch (e: Exception) {
            Log.d("not", "support")
        }
    }
}
