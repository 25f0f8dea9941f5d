package sound.recorder.widget.ui.fragment

import Y6.DiatonikViewModel
import android.Manifest
import android.app.AlertDialog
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
import U5.DialogHolder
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

fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

fun prefs() = PrefsManager(RuntimeEnvironment.getApplication()).preferences

fun navHost(activity: GameActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

fun screen(activity: GameActivity) = navHost(activity).childFragmentManager.primaryNavigationFragment!!

/** GameActivity past its splash, at home. */
fun gameHome(): GameActivity = Robolectric.buildActivity(GameActivity::class.java).setup().get().also { idle(3100) }

/** Opens a screen nothing routes to, as a destination of the game's own navigation host. */
fun open(activity: GameActivity, type: Class<out Fragment>): Fragment {
    val nav = NavHostFragment.findNavController(navHost(activity))
    val destination = nav.navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination()
    destination.id = View.generateViewId()
    destination.className = type.name
    nav.graph.addDestination(destination)
    nav.navigate(destination.id)
    idle(100)
    return screen(activity)
}

fun dialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

@RunWith(RobolectricTestRunner::class)
class RecorderWidgetTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The Kromatik screen's recorder widget (the horizontal one), with the record colour set. */
    private fun widget(): Pair<GameActivity, VoiceRecordFragmentHorizontalZaif> {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        prefs().edit().putString("llRecordBackground", "#03DAC5").commit()
        val activity = gameHome()
        activity.findViewById<View>(R.id.llKromatik).performClick()
        for (i in 0 until 500) { if (DialogHolder.dialog == null) break; Thread.sleep(10); idle(20) }
        val zaif = screen(activity).childFragmentManager.findFragmentById(R.id.recordView)
        return activity to zaif as VoiceRecordFragmentHorizontalZaif
    }

    private fun VoiceRecordFragmentHorizontalZaif.click(id: Int) = requireView().findViewById<View>(id).performClick()
    private fun VoiceRecordFragmentHorizontalZaif.shown(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE

    private fun recordedFile(vm: DiatonikViewModel) = File(vm.filePath!!).apply { writeText("audio") }

    @Test
    fun recordPauseResumeShowTheTimer() {
        val (_, zaif) = widget()
        assertEquals(Color.parseColor("#03DAC5"), zaif.binding!!.root.backgroundTintList!!.defaultColor)
        assertTrue(zaif.shown(R.id.ivHome) && zaif.shown(R.id.ivOption) && !zaif.shown(R.id.ivDownload))
        zaif.click(R.id.btnRecord)
        assertTrue(zaif.viewModel.recordingState.value!!)
        idle(2000)
        assertEquals("00:02", zaif.binding!!.tvTimer.text.toString())
        zaif.click(R.id.btnPlay)
        assertTrue(zaif.viewModel.pauseState.value!!)
        idle(3000)
        assertEquals("00:02", zaif.binding!!.tvTimer.text.toString())
        zaif.click(R.id.btnPlay)
        idle(1000)
        assertEquals("00:03", zaif.binding!!.tvTimer.text.toString())
    }

    @Test
    fun confirmDialogStopsAndSavesTheRecording() {
        val (_, zaif) = widget()
        zaif.click(R.id.btnRecord)
        recordedFile(zaif.viewModel)
        idle(1000)
        zaif.click(R.id.btnSave)
        assertEquals("Save the recording?", shadowOf(dialog()).message.toString())
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val saved = File(DiatonikViewModel.recordDir(app, null), zaif.fileName + ".m4a")
        assertTrue(saved.exists())
        assertEquals("${saved.name} (00:01)", ShadowToast.getTextOfLatestToast())
        assertTrue(zaif.shown(R.id.btnRecord) && !zaif.shown(R.id.btnSave) && !zaif.shown(R.id.tvTimer))
    }

    @Test
    fun stopKeepsTheRecordingAndCancelDiscardsIt() {
        val (_, zaif) = widget()
        zaif.click(R.id.btnRecord)
        val file = recordedFile(zaif.viewModel)
        zaif.click(R.id.ivDownload)
        assertTrue(zaif.viewModel.hasRecordingFile.value!! && zaif.shown(R.id.btnShare) && !zaif.shown(R.id.btnPlay))
        zaif.click(R.id.btnCancel)
        assertFalse(file.exists() || zaif.shown(R.id.btnShare))
    }

    @Test
    fun replayPlaysTheRecordingAtThePreferenceVolume() {
        val (_, zaif) = widget()
        zaif.click(R.id.btnRecord)
        zaif.click(R.id.ivDownload)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(zaif.viewModel.filePath!!), ShadowMediaPlayer.MediaInfo(1000, 0))
        prefs().edit().putInt("volume", 90).commit()
        zaif.click(R.id.ivOption)
        val player = zaif.viewModel.player!!
        assertTrue(player.isPlaying)
        assertEquals(0.5f, shadowOf(player).leftVolume, 0.001f)
        zaif.click(R.id.ivOption)
        assertEquals(null, zaif.viewModel.player)
    }

    @Test
    fun shareDialogListsSavedRecordingsAndSharesTheChosenOne() {
        val (activity, zaif) = widget()
        File(DiatonikViewModel.recordDir(app, null), "song.m4a").writeText("audio")
        zaif.click(R.id.btnShare)
        assertEquals("song.m4a", dialog().listView.adapter.getItem(0))
        shadowOf(dialog()).clickOnItem(0)
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("content", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.scheme)
    }

    @Test
    fun recordWithoutPermissionAsksAndTellsARefusal() {
        val (activity, zaif) = widget()
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        zaif.click(R.id.btnRecord)
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Microphone permission denied", ShadowToast.getTextOfLatestToast())
        assertFalse(zaif.viewModel.recordingState.value!!)
    }

    @Test
    fun showHomeLeavesTheInstrument() {
        val (activity, zaif) = widget()
        zaif.click(R.id.ivHome)
        idle(100)
        assertTrue(screen(activity) is HomeFragment)
        assertEquals(View.INVISIBLE, activity.binding.firstFrame.visibility)
        assertEquals(View.VISIBLE, activity.binding.thirdFrame.visibility)
    }

    @Test
    fun verticalWidgetRecordsSavesThroughTheExitDialogAndOpensTheGame() {
        val (activity, zaif) = widget()
        val vertical = VoiceRecordFragmentVerticalZaif()
        screen(activity).childFragmentManager.beginTransaction().replace(R.id.recordView, vertical).commitNow()
        val b = vertical.binding!!
        b.recordButton.performClick()
        assertTrue(b.pauseButton.visibility == View.VISIBLE && b.recordButton.visibility == View.GONE)
        recordedFile(vertical.viewModel)
        idle(1000)
        assertEquals("00:01", b.timerText.text.toString())
        b.cancelButton.performClick()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(File(DiatonikViewModel.recordDir(app, null), vertical.timestamp + ".m4a").exists())
        assertEquals(View.VISIBLE, b.recordButton.visibility)
        b.replayButton.performClick()
        idle(100)
        assertTrue(screen(activity) is HomeFragment)
        assertEquals(zaif.viewModel, vertical.viewModel)
    }

    @Test
    fun volumeFollowsTheLogCurveOfThePreference() {
        val (_, zaif) = widget()
        for ((stored, volume) in listOf(0 to 0f, 90 to 0.5f, 50 to 0.1505f, 99 to 1f)) {
            prefs().edit().putInt("volume", stored).commit()
            assertEquals(volume, zaif.viewModel.playVolume, 0.0001f)
        }
        prefs().edit().remove("volume").commit()
        assertEquals("missing preference reads 100: ln 0, full volume", 1f, zaif.viewModel.playVolume, 0f)
    }

    @Test
    fun eachRecorderStateShowsItsButtons() {
        val (activity, zaif) = widget()
        val vertical = VoiceRecordFragmentVerticalZaif()
        screen(activity).childFragmentManager.beginTransaction().add(vertical, "vertical").commitNow()
        val vm = zaif.viewModel
        val h = zaif.binding!!
        val v = vertical.binding!!
        fun horizontal() = listOf(h.btnRecord, h.btnPlay, h.btnShare, h.btnSave).map { it.visibility == View.VISIBLE }
        fun vertical() = listOf(v.recordButton, v.pauseButton, v.resumeButton, v.cancelButton).map { it.visibility == View.VISIBLE }
        vm.recordingState.value = true
        assertEquals(listOf(false, true, true, true), horizontal())
        assertEquals(listOf(false, true, true, true), vertical())
        vm.recordingState.value = false
        assertEquals(listOf(true, false, false, false), horizontal())
        assertEquals(listOf(true, false, false, false), vertical())
        assertEquals(R.drawable.img_animasi_stop_layer2, shadowOf(h.btnRecord.drawable).createdFromResId)
        vm.hasRecordingFile.value = true
        vm.playbackState.value = true
        assertEquals(listOf(true, false, true, true), horizontal())
        assertEquals(listOf(true, false, true, true), vertical())
        assertEquals(R.drawable.img_animasi_record_layer2, shadowOf(v.recordButton.drawable).createdFromResId)
        vm.errorState.value = "broken"
        assertEquals("broken", ShadowToast.getTextOfLatestToast())
    }
}
