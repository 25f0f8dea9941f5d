package sound.recorder.widget.ui.fragment

import R6.SongEvent
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ListView
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import dalvozo.bali.virtual.R
import dalvozo.bali.virtual.game.HomeFragment
import f4.i
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import z3.g_2

class DeviceSongs : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA)).apply { addRow(arrayOf("Rain", "/music/rain.mp3")) }
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class GameScreensTest {
    private val builtIn = "android.resource://dalvozo.bali.virtual/raw/suara1"

    @After
    fun clearSongs() = EventBus.getDefault().removeAllStickyEvents()

    private fun songList(): Pair<dalvozo.bali.virtual.GameActivity, FragmentListSong> {
        val activity = gameHome()
        val list = open(activity, FragmentListSong::class.java) as FragmentListSong
        for (k in 0 until 200) {
            if ((list.songAdapter?.count ?: 0) > 1 || ShadowToast.getLatestToast() != null) break
            Thread.sleep(10)
            idle(10)
        }
        return activity to list
    }

    @Test
    fun songListJoinsStickySongsAndDeviceSongsThenPlaysAndStops() {
        Robolectric.buildContentProvider(DeviceSongs::class.java).create(MediaStore.AUTHORITY)
        EventBus.getDefault().postSticky(arrayListOf(SongEvent("Musik Dalvozo 1", builtIn)))
        prefs().edit().putFloat("volumeMusic", 0.4f).commit()
        val app = RuntimeEnvironment.getApplication()
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(builtIn)), ShadowMediaPlayer.MediaInfo(125000, 0))
        val (activity, list) = songList()
        assertEquals(listOf("Musik Dalvozo 1", "Rain"), list.songTitles)
        assertEquals(View.INVISIBLE, activity.binding.firstFrame.visibility)
        val view = list.requireView()
        view.findViewById<ListView>(R.id.listView).performItemClick(null, 0, 0)
        idle(100)
        val b = list.binding!!
        assertEquals("Musik Dalvozo 1", b.titleText.text.toString())
        assertEquals("02:05", b.timeText.text.toString())
        assertTrue(b.animatedImage.visibility == View.VISIBLE && b.animatedImage.animation === list.rotateAnimation)
        assertEquals(0.4f, shadowOf(list.getViewModel().songPlayer).leftVolume, 0f)
        b.thirdButton.performClick()
        assertEquals(View.GONE, b.animatedImage.visibility)
        assertEquals(null, list.getViewModel().songPlayer)
        view.findViewById<SeekBar>(R.id.seekBar).progress = 42
        assertEquals(42, prefs().getInt("volume", 0))
    }

    @Test
    fun songListWithoutMediaStoreTellsItAndBackReturnsHome() {
        val (activity, list) = songList()
        assertEquals("Something Went Wrong.", ShadowToast.getTextOfLatestToast())
        list.binding!!.imageButton.performClick()
        idle(100)
        assertTrue(screen(activity) is HomeFragment)
    }

    @Test
    fun formatTimeShowsMinutesAndSecondsWithoutHours() {
        assertEquals("00:00", FragmentListSong.formatTime(999))
        assertEquals("02:05", FragmentListSong.formatTime(125000))
        assertEquals("60:00", FragmentListSong.formatTime(3600000))
    }

    @Test
    fun settingsRowsStoreTheGameSettingsAndBackReturnsHome() {
        val activity = gameHome()
        val settings = open(activity, FragmentSettings::class.java) as FragmentSettings
        val rows = settings.binding!!
        assertFalse(rows.fourthOption.visibility == View.VISIBLE || rows.fifthOption.visibility == View.VISIBLE)
        assertEquals(View.INVISIBLE, activity.binding.thirdFrame.visibility)
        fun choose(row: View, item: Int) { row.performClick(); shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item) }
        choose(rows.firstOption, 1)
        choose(rows.secondOption, 2)
        choose(rows.thirdOption, 4)
        choose(rows.fourthOption, 2)
        choose(rows.fifthOption, 1)
        val p = prefs()
        assertEquals(Color.BLACK, p.getInt("backgroundColor", 0))
        assertEquals(0.5f, p.getFloat("volumeMusic", 1f), 0f)
        assertEquals(0f, p.getFloat("volumeAudio", 1f), 0f)
        assertEquals("#03DAC5", p.getString("llRecordBackground", null))
        assertEquals(74, p.getInt("volume", 0))
        rows.sixthOption.performClick()
        assertFalse(p.contains("backgroundColor") || p.contains("volume") || p.contains("volumeMusic"))
        activity.onBackPressedDispatcher.onBackPressed()
        idle(100)
        assertTrue(screen(activity) is HomeFragment)
    }

    @Test
    fun videoListShowsFirestoreVideosAndOpensOne() {
        val store = FirebaseFirestore.b(null, null, null, null, null)
        g_2.c().b(i::class.java).a["(default)"] = store
        val activity = gameHome()
        var video = open(activity, FragmentVideo::class.java) as FragmentVideo
        assertEquals(0, video.videoAdapter!!.itemCount)
        activity.onBackPressedDispatcher.onBackPressed()
        idle(100)
        store.collection("videos").add(mapOf("title" to "Gamelan", "url" to "https://example.org/gamelan"))
        video = open(activity, FragmentVideo::class.java) as FragmentVideo
        val grid = video.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        grid.measure(0, 0)
        grid.layout(0, 0, 600, 600)
        assertEquals(View.VISIBLE, grid.visibility)
        val cell = grid.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Gamelan", (cell as android.widget.TextView).text.toString())
        cell.performClick()
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://example.org/gamelan", view.dataString)
    }
}
