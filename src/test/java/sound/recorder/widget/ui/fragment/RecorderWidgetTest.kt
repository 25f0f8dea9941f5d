/*
 * Robolectric tests for the recorder widgets on the instrument screens, plus the top-level helpers
 * that GameScreensTest.kt also uses. widget() grants the microphone, stores the widget colour,
 * builds GameActivity, taps the Kromatik card and waits for DialogHolder.dialog to clear. It then
 * returns the horizontal widget from the recordView container. Tests tap its buttons, move the
 * paused main looper with idle so timers tick, and check timer text, saved files, toasts,
 * preferences and the DiatonikViewModel that the horizontal and vertical widgets share.
 */
package sound.recorder.widget.ui.fragment

import U5.DialogHolder
import Y6.DiatonikViewModel
import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import dalvozo.bali.virtual.GameActivity
import dalvozo.bali.virtual.R
import dalvozo.bali.virtual.game.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import prefs.PrefsManager
import java.io.File
import java.time.Duration

/**
 * Robolectric's main looper runs paused, so nothing posted with a delay runs until this advances
 * its clock; idle() with 0 runs only what is due now.
 */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
fun prefs() = PrefsManager(RuntimeEnvironment.getApplication()).preferences
fun dialog() = ShadowAlertDialog.getLatestAlertDialog()
/**
 * Idles after the click so the work the positive button posts runs before the caller asserts.
 */
fun confirm() = dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { idle() }
fun screen(a: GameActivity) = (a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
    .childFragmentManager.primaryNavigationFragment!!
/**
 * Runs create through resume, then advances 3.1 s so work the activity posts with a delay up to
 * that long has run before a test touches the home screen.
 */
fun gameHome(): GameActivity = Robolectric.buildActivity(GameActivity::class.java).setup().get().also { idle(3100) }

/** Opens a screen nothing routes to as a destination of the game's own navigation host. */
fun open(activity: GameActivity, type: Class<out Fragment>): Fragment {
    val nav = NavHostFragment.findNavController(screen(activity))
    // A FragmentNavigator destination with a fresh id and the fragment's class name lets
    // navigate() build a screen the graph does not list; generateViewId ids cannot clash with the
    // app's resource ids.
    val destination = nav.navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination()
    destination.id = View.generateViewId()
    destination.className = type.name
    nav.graph.addDestination(destination)
    nav.navigate(destination.id)
    // Lets the fragment transaction commit, so screen() returns the new fragment.
    idle(100)
    return screen(activity)
}

@RunWith(RobolectricTestRunner::class)
class RecorderWidgetTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: GameActivity

    /** The Kromatik screen's recorder widget, with the widget colour set. */
    private fun widget(): VoiceRecordFragmentHorizontalZaif {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        prefs().edit().putString("llRecordBackground", "#03DAC5").commit()
        activity = gameHome()
        return instrument(R.id.llKromatik)
    }

    private fun instrument(card: Int): VoiceRecordFragmentHorizontalZaif {
        activity.findViewById<View>(card).performClick()
        idle(100)
        // Up to 500 rounds of 10 ms sleep and 20 ms looper time, stopping once DialogHolder.dialog
        // is null.
        for (i in 0 until 500) { if (DialogHolder.dialog == null) break; Thread.sleep(10); idle(20) }
        return screen(activity).childFragmentManager.findFragmentById(R.id.recordView) as VoiceRecordFragmentHorizontalZaif
    }

    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()
    private fun Fragment.shown(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Every caller clicks btnRecord first, so the view model has a filePath, else the !! throws;
     * the file gives save and cancel something to keep or delete.
     */
    private fun recorded(vm: DiatonikViewModel) = File(vm.filePath!!).apply { writeText("audio") }
    /**
     * A recording saved under name is expected as name.m4a in DiatonikViewModel.recordDir.
     */
    private fun saved(name: String) = File(DiatonikViewModel.recordDir(app, null), "$name.m4a")

    @Test
    fun recordPauseResumeShowTheTimer() {
        val zaif = widget()
        assertEquals(Color.parseColor("#03DAC5"), zaif.binding!!.root.backgroundTintList!!.defaultColor)
        assertTrue(zaif.shown(R.id.ivHome) && zaif.shown(R.id.ivInfo) && !zaif.shown(R.id.ivDownload))
        zaif.click(R.id.btnRecord)
        idle(2500)
        assertEquals("00:02", zaif.binding!!.tvTimer.text.toString())
        zaif.click(R.id.btnPlay)
        idle(3000)
        assertEquals("paused", "00:02", zaif.binding!!.tvTimer.text.toString())
        zaif.click(R.id.btnPlay)
        // 2.5 s shows 00:02, so the timer counts whole ticks: two before the pause, none during it
        // and one in the 1.5 s after give 00:03, and the half second before the pause is not
        // carried over.
        idle(1500)
        assertEquals("00:03", zaif.binding!!.tvTimer.text.toString())
    }

    @Test
    fun confirmDialogStopsAndSavesTheRecording() {
        val zaif = widget()
        zaif.click(R.id.btnRecord)
        recorded(zaif.viewModel)
        idle(1000)
        zaif.click(R.id.btnSave)
        assertEquals("Save the recording?", shadowOf(dialog()).message)
        confirm()
        assertTrue(saved(zaif.fileName).exists())
        assertEquals("${zaif.fileName}.m4a (00:01)", ShadowToast.getTextOfLatestToast())
        assertTrue(zaif.shown(R.id.btnRecord) && !zaif.shown(R.id.btnSave) && !zaif.shown(R.id.tvTimer))
    }

    @Test
    fun stopKeepsTheRecordingAndCancelDiscardsIt() {
        val zaif = widget()
        zaif.click(R.id.btnRecord)
        val file = recorded(zaif.viewModel)
        // ivDownload stops the recording and keeps the file; btnCancel then deletes it.
        zaif.click(R.id.ivDownload)
        assertTrue(zaif.shown(R.id.btnShare) && !zaif.shown(R.id.btnPlay))
        zaif.click(R.id.btnCancel)
        assertFalse(file.exists() || zaif.shown(R.id.btnShare))
    }

    @Test
    fun replayPlaysTheRecordingAtThePreferenceVolume() {
        val zaif = widget()
        zaif.click(R.id.btnRecord)
        zaif.click(R.id.ivDownload)
        // Tells ShadowMediaPlayer the recording lasts 1000 ms, so the player can prepare the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(zaif.viewModel.filePath!!), ShadowMediaPlayer.MediaInfo(1000, 0))
        prefs().edit().putInt("volume", 90).commit()
        zaif.click(R.id.ivOption)
        assertTrue(zaif.viewModel.player!!.isPlaying)
        // A stored 90 gives 0.5; see the curve in volumeFollowsTheLogCurveOfThePreference.
        assertEquals(0.5f, shadowOf(zaif.viewModel.player).leftVolume, 0.001f)
        zaif.click(R.id.ivOption)
        assertEquals(null, zaif.viewModel.player)
    }

    @Test
    fun shareDialogSharesTheChosenRecording() {
        val zaif = widget()
        saved("song").writeText("audio")
        zaif.click(R.id.btnShare)
        shadowOf(dialog()).clickOnItem(0)
        // The started activity is a chooser, and the send intent sits inside it under
        // EXTRA_INTENT.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("content", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.scheme)
    }

    @Test
    fun recordWithoutPermissionAsksThenTellsARefusalOrRecords() {
        val zaif = widget()
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        // The permission stays denied in both rounds, so each click requests it again; the answer
        // reaches the activity only through onRequestPermissionsResult with the recorded request
        // code.
        for (answer in intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED)) {
            zaif.click(R.id.btnRecord)
            val request = shadowOf(activity).lastRequestedPermission
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(answer))
            assertEquals(answer == PackageManager.PERMISSION_GRANTED, zaif.viewModel.recordingState.value!!)
        }
        // The granted round adds no later toast, so the denial message is still the latest.
        assertEquals("Microphone permission denied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun showHomeLeavesTheInstrumentAndItsMessage() {
        val zaif = widget()
        zaif.click(R.id.ivOption)
        assertEquals("No recording", ShadowToast.getTextOfLatestToast())
        zaif.click(R.id.ivHome)
        idle(100)
        assertTrue(screen(activity) is HomeFragment)
        assertEquals(View.INVISIBLE, activity.binding.firstFrame.visibility)
        assertEquals(View.VISIBLE, activity.binding.thirdFrame.visibility)
        ShadowToast.reset()
        val next = instrument(R.id.llPelog)
        // Shown toasts were reset, so any toast while opening Pelog would be the old No recording
        // message shown again.
        assertEquals("an earlier message is not shown again", 0, ShadowToast.shownToastCount())
        next.click(R.id.ivOption)
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun verticalWidgetRecordsSavesThroughTheExitDialogAndOpensTheGame() {
        val shared = widget().viewModel
        val vertical = VoiceRecordFragmentVerticalZaif()
        screen(activity).childFragmentManager.beginTransaction().replace(R.id.recordView, vertical).commitNow()
        val b = vertical.binding!!
        b.recordButton.performClick()
        // The vertical widget, put in the same recordView container, must use the very same view
        // model instance as the horizontal one.
        assertTrue(b.pauseButton.visibility == View.VISIBLE && vertical.viewModel === shared)
        recorded(shared)
        idle(1500)
        assertEquals("00:01", b.timerText.text.toString())
        b.cancelButton.performClick()
        confirm()
        assertTrue(saved(vertical.timestamp).exists() && b.recordButton.visibility == View.VISIBLE)
        // replayButton is expected to lead back to HomeFragment, not to replay anything.
        b.replayButton.performClick()
        idle(100)
        assertTrue(screen(activity) is HomeFragment)
    }

    @Test
    fun volumeFollowsTheLogCurveOfThePreference() {
        val vm = widget().viewModel
        // The pairs fit 1 − ln(100 − v) / ln 100: for 90, ln 10 / ln 100 = 0.5, giving 0.5; for
        // 50, 1 − 3.912 / 4.605 ≈ 0.1505; for 99, ln 1 = 0, giving 1.
        for ((stored, volume) in listOf(0 to 0f, 90 to 0.5f, 50 to 0.1505f, 99 to 1f)) {
            prefs().edit().putInt("volume", stored).commit()
            assertEquals(volume, vm.playVolume, 0.0001f)
        }
        prefs().edit().remove("volume").commit()
        assertEquals("missing preference reads 100: ln 0, full volume", 1f, vm.playVolume, 0f)
    }

    @Test
    fun eachRecorderStateShowsItsButtons() {
        val vm = widget().viewModel
        val h = (screen(activity).childFragmentManager.findFragmentById(R.id.recordView) as VoiceRecordFragmentHorizontalZaif).binding!!
        val vertical = VoiceRecordFragmentVerticalZaif()
        // Added with a tag and no container, so its view is created but not placed on screen; only
        // its binding is read.
        screen(activity).childFragmentManager.beginTransaction().add(vertical, "vertical").commitNow()
        val v = vertical.binding!!
        fun shown() = listOf(h.btnRecord, h.btnPlay, h.btnShare, h.btnSave, v.recordButton, v.pauseButton, v.resumeButton, v.cancelButton)
            .map { it.visibility == View.VISIBLE }
        vm.recordingState.value = true
        // While recording only the pause-side buttons show: horizontal play, share and save,
        // vertical pause, resume and cancel.
        assertEquals(listOf(false, true, true, true, false, true, true, true), shown())
        vm.recordingState.value = false
        assertEquals(listOf(true, false, false, false, true, false, false, false), shown())
        assertEquals(R.drawable.img_animasi_stop_layer2, shadowOf(h.btnRecord.drawable).createdFromResId)
        vm.hasRecordingFile.value = true
        vm.playbackState.value = true
        // A file plus playback brings back both record buttons while share, save, resume and
        // cancel stay visible.
        assertEquals(listOf(true, false, true, true, true, false, true, true), shown())
        assertEquals(R.drawable.img_animasi_record_layer2, shadowOf(v.recordButton.drawable).createdFromResId)
        vm.errorState.value = "broken"
        assertEquals("broken", ShadowToast.getTextOfLatestToast())
    }
}
