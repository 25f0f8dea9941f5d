/*
 * Keeps the song list's work outside the fragment: picking and playing a song, copying player
 * state into views, and rebuilding the list. songTitles and songList are parallel lists that are
 * always cleared and refilled together, so index i names and locates the same song; playSongAt
 * relies on that. Rebuilds show the known songs first, then add device songs read from a cursor on
 * the IO dispatcher.
 */
package X6

import R6.SongEvent
import android.app.Activity
import android.content.ContentResolver
import android.database.Cursor
import android.view.View
import android.widget.AdapterView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import sound.recorder.widget.ui.fragment.FragmentListSong

/** Plays song [index] of the list: built-in songs at the music volume, device songs at the audio volume. */
fun playSongAt(f: FragmentListSong, index: Int) {
    // An index past the end stops the call without touching the selection.
    val path = f.songList.getOrNull(index) ?: return
    f.selectedSongs.clear()
    f.selectedSongs.add(index)
    // Paths that begin with the android.resource scheme count as built-in, and every other path
    // uses volumeAudio.
    val volume = if (path.startsWith(ContentResolver.SCHEME_ANDROID_RESOURCE)) f.volumeMusic else f.volumeAudio
    f.getViewModel().playSong(f.requireContext(), path, f.songTitles[index], volume)
}

class SongItemClickListener(val fragment: FragmentListSong) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = playSongAt(fragment, position)
}

/** Song player state into the views: 5 playing (disc), 6 title, 7 duration, 0 loading, 1 error, 4 player shown. */
fun songObserver(f: FragmentListSong, kind: Int): (Any?) -> Unit = { value ->
    val b = f.binding
    when (kind) {
        // Any value but true, null included, hides the disc.
        5 -> if (value == true) b?.animatedImage?.apply {
            visibility = View.VISIBLE
            f.rotateAnimation?.let { startAnimation(it) }
        } else f.hideAnimation()
        6 -> b?.titleText?.text = value as String?
        7 -> b?.timeText?.text = FragmentListSong.formatTime(value as Int)
        0 -> b?.progressBar?.visibility = if (value == true) View.VISIBLE else View.GONE
        1 -> f.showToast(value.toString())
        else -> b?.playerLayout?.visibility = if (value == true) View.VISIBLE else View.GONE
    }
}

/** Loads the device songs after the current sticky song list. */
suspend fun observeSongs(activity: Activity, f: FragmentListSong) {
    // Takes the newest sticky ArrayList posted on EventBus, or else the current playlist, and
    // passes a copy; a finishing activity loads nothing.
    if (!activity.isFinishing) f.loadSongs(ArrayList(EventBus.getDefault().getStickyEvent(ArrayList::class.java) ?: f.playlist))
}

/** Shows the songs of the list at once, then adds the device songs. */
suspend fun updateSongListAsync(f: FragmentListSong, list: ArrayList<SongEvent>) {
    f.playlist.clear()
    f.playlist.addAll(list)
    f.songTitles.clear()
    f.songList.clear()
    list.forEach { f.songTitles.add(it.title); f.songList.add(it.path) }
    FragmentListSong.updateSongList(f)
    f.loadSongs(ArrayList(list))
}

/** The list's songs then every cursor row (title, path), read off the main thread; the cursor is closed. */
suspend fun loadSongsFromCursor(f: FragmentListSong, items: ArrayList<Any?>, cursor: Cursor, titleColumn: Int, dataColumn: Int) {
    try {
        val songs = withContext(Dispatchers.IO) {
            // Items that are not SongEvent are dropped, and the list's songs come before the
            // cursor rows.
            val rows = items.filterIsInstance<SongEvent>().map { it.title to it.path }.toMutableList()
            // use closes the cursor even when reading throws.
            cursor.use { while (it.moveToNext()) rows.add(it.getString(titleColumn) to it.getString(dataColumn)) }
            rows
        }
        // The lists are replaced only after reading succeeds, back on the caller's context, so a
        // failure leaves the old list shown.
        f.songTitles.clear()
        f.songList.clear()
        songs.forEach { f.songTitles.add(it.first); f.songList.add(it.second) }
        FragmentListSong.updateSongList(f)
    } catch (e: Exception) {
        FragmentListSong.logError(e.message)
    }
}
