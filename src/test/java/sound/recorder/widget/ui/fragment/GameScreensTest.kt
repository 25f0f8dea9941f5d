/*
 * Robolectric tests that build GameActivity, push its song list, settings and video screens on top
 * of the home screen, and check what they show, store and start. The song list gets songs from two
 * places: a sticky EventBus list posted before it opens, and MediaStore, answered by DeviceSongs
 * through its static row. The helpers gameHome, open, idle, prefs, dialog and screen are top-level
 * functions in RecorderWidgetTest.kt, in the same package. Each test builds a fresh activity and
 * moves the paused main looper by hand.
 */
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
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import dalvozo.bali.virtual.GameActivity
import dalvozo.bali.virtual.game.HomeFragment
import com.google.firebase.firestore.FirestoreMultiDbComponent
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
import com.google.firebase.FirebaseApp

/** MediaStore with one song, or none at all (a null cursor). */
class DeviceSongs : ContentProvider() {
    /**
     * Static, so it outlives any one provider instance; songList sets it before registering the
     * provider, and null makes every query return a null cursor.
     */
    companion object { var row: Array<Any>? = null }
    override fun onCreate() = true
    /**
     * Ignores the projection, selection and order and returns one row in TITLE, DATA order, so a
     * row is laid out as title then path, as in arrayOf("Rain", "/music/rain.mp3").
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        row?.let { MatrixCursor(arrayOf(MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA)).apply { addRow(it) } }
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class GameScreensTest {
    private val song = "android.resource://dalvozo.bali.virtual/raw/suara1"
    private lateinit var activity: GameActivity

    /**
     * EventBus.getDefault() is a process-wide singleton, so without this a sticky song list from
     * one test would reach the next test's list.
     */
    @After
    fun clearSongs() = EventBus.getDefault().removeAllStickyEvents()

    private fun songList(row: Array<Any>?): FragmentListSong {
        DeviceSongs.row = row
        // Registered under MediaStore.AUTHORITY before the activity is built, so MediaStore
        // queries resolve to DeviceSongs.
        Robolectric.buildContentProvider(DeviceSongs::class.java).create(MediaStore.AUTHORITY)
        activity = gameHome()
        val list = open(activity, FragmentListSong::class.java) as FragmentListSong
        // Waits up to 200 rounds, about 2 s of real sleep and 2 s of looper time, until the
        // adapter holds more than one song or a toast appears; the sleep gives other threads time
        // and the idle runs what they posted to the main thread.
        for (k in 0 until 200) {
            if ((list.songAdapter?.count ?: 0) > 1 || ShadowToast.getLatestToast() != null) break
            Thread.sleep(10)
            idle(10)
        }
        return list
    }

    @Test
    fun songListJoinsStickyAndDeviceSongsThenPlaysAndStops() {
        EventBus.getDefault().postSticky(arrayListOf(SongEvent("Musik Dalvozo 1", song)))
        prefs().edit().putFloat("volumeMusic", 0.4f).commit()
        // MediaInfo(125000, 0) is a 125000 ms song with no preparation delay: 2 min 5 s, shown as
        // 02:05 below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(song)), ShadowMediaPlayer.MediaInfo(125000, 0))
        val list = songList(arrayOf("Rain", "/music/rain.mp3"))
        assertEquals(listOf("Musik Dalvozo 1", "Rain"), list.songTitles)
        assertEquals(View.INVISIBLE, activity.binding.firstFrame.visibility)
        val b = list.binding!!
        // Position 0 is the sticky song, since the titles list it before the device one.
        b.listView.performItemClick(null, 0, 0)
        idle(100)
        assertEquals("Musik Dalvozo 1 02:05", "${b.titleText.text} ${b.timeText.text}")
        assertTrue(b.animatedImage.visibility == View.VISIBLE && b.animatedImage.animation === list.rotateAnimation)
        assertEquals(0.4f, shadowOf(list.getViewModel().songPlayer).leftVolume, 0f)
        b.thirdButton.performClick()
        assertTrue(b.animatedImage.visibility == View.GONE && list.getViewModel().songPlayer == null)
        b.seekBar.progress = 42
        assertEquals(42, prefs().getInt("volume", 0))
    }

    @Test
    fun songListWithoutMediaStoreTellsItAndBackReturnsHome() {
        // A null row makes the store answer with a null cursor, so the list gets no device song
        // and the loop in songList ends on the toast or after its 200 rounds.
        songList(null).binding!!.imageButton.performClick()
        assertEquals("Something Went Wrong.", ShadowToast.getTextOfLatestToast())
        idle(100)
        assertTrue(screen(activity) is HomeFragment)
    }

    @Test
    fun formatTimeShowsMinutesAndSecondsWithoutHours() {
        // Whole seconds only, and minutes never roll into hours: 999 ms is 00:00, 125000 ms is
        // 02:05, 3600000 ms is 60 minutes.
        assertEquals(listOf("00:00", "02:05", "60:00"), listOf(999, 125000, 3600000).map { FragmentListSong.formatTime(it) })
    }

    @Test
    fun settingsRowsStoreTheGameSettingsAndBackReturnsHome() {
        activity = gameHome()
        val rows = (open(activity, FragmentSettings::class.java) as FragmentSettings).binding!!
        // Both rows start hidden, yet the loop below still clicks them, because performClick runs
        // a listener whatever the visibility.
        assertFalse(rows.fourthOption.visibility == View.VISIBLE || rows.fifthOption.visibility == View.VISIBLE)
        assertEquals(View.INVISIBLE, activity.binding.thirdFrame.visibility)
        // Each pair is a row and the dialog item picked in it; in order they give the five values
        // asserted below, e.g. item 4 of the third row stores 0f under volumeAudio.
        for ((row, item) in listOf(rows.firstOption to 1, rows.secondOption to 2, rows.thirdOption to 4, rows.fourthOption to 2, rows.fifthOption to 1)) {
            row.performClick()
            shadowOf(dialog()).clickOnItem(item)
        }
        val p = prefs()
        assertEquals(listOf(Color.BLACK, 0.5f, 0f, "#03DAC5", 74),
            listOf(p.getInt("backgroundColor", 0), p.getFloat("volumeMusic", 1f), p.getFloat("volumeAudio", 1f), p.getString("llRecordBackground", null), p.getInt("volume", 0)))
        rows.sixthOption.performClick()
        // The sixth row is expected to remove every key in KEYS.
        assertTrue(X6.SettingsClickListener.KEYS.none { p.contains(it) })
        activity.onBackPressedDispatcher.onBackPressed()
        idle(100)
        assertTrue(screen(activity) is HomeFragment)
    }

    @Test
    fun videoListShowsFirestoreVideosAndOpensOne() {
        val store = FirebaseFirestore.newInstance(null, null, null, null, null)
        // Put in the multi-database map under "(default)" so the app's request for the default
        // Firestore database gets this empty store.
        FirebaseApp.getInstance().get(FirestoreMultiDbComponent::class.java).instances["(default)"] = store
        activity = gameHome()
        assertEquals("empty store, empty list", 0, (open(activity, FragmentVideo::class.java) as FragmentVideo).videoAdapter!!.itemCount)
        activity.onBackPressedDispatcher.onBackPressed()
        // Added after leaving the first list, so only the second open sees the document.
        store.collection("videos").add(mapOf("title" to "Gamelan", "url" to "https://example.org/gamelan"))
        val grid = (open(activity, FragmentVideo::class.java) as FragmentVideo).binding.recyclerView as RecyclerView
        // A RecyclerView binds no view holders until it is measured and laid out; without this the
        // lookup below returns null.
        grid.measure(0, 0)
        grid.layout(0, 0, 600, 600)
        val cell = grid.findViewHolderForAdapterPosition(0)!!.itemView as TextView
        assertEquals("Gamelan", cell.text.toString())
        cell.performClick()
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://example.org/gamelan", view.action to view.dataString)
    }
}
