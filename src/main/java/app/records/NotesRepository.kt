/*
 * Fragment whose list shows the parallel titles and paths lists. A sticky EventBus song list
 * triggers loadSongs, which queries the media store and hands the cursor and songs to
 * LoadNotesTask. finishLoading then binds the titles to the ListView. Playback callbacks arrive
 * through static holders and switch the spinning disc on or off. A tap passes the matching path to
 * the recorder fragment.
 */
package app.records

import android.database.MatrixCursor
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import audiostate.PlayerListeners
import dalvozo.bali.virtual.R
import holder.ListenerHolder
import ia.Repository
import kotlinx.coroutines.launch
import o7.RepositoryHolder
import oa.SeekBarListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import player.PlayerStateHandler
import playstate.PlaybackListeners
import prefs.PrefsManager
import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVertical

/** The song list of the keyboard screen: built-in songs (sticky from SongLoadTask) and device songs; a tap plays one as accompaniment. */
class NotesRepository : Fragment(), Repository, PlaybackHandler, PlayerStateHandler {
    /**
     * titles[i] and paths[i] describe the same song, so the two lists must always change together.
     */
    @JvmField val titles = ArrayList<String>()
    @JvmField val paths = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.rec_song_list, container, false)
        val volume = view.findViewById<SeekBar>(R.id.songVolume)
        // The slider starts at the stored "volume", or at 100 when none is saved.
        volume.progress = PrefsManager(requireContext()).getPreferences().getInt("volume", 100)
        volume.setOnSeekBarChangeListener(SeekBarListener(1, this))
        RepositoryHolder.repository = this
        PlaybackListeners.listener = this
        PlayerListeners.listener = this
        return view
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so events arrive only while the fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The holders are cleared only if no newer instance has replaced this one, so a late
        // destroy does not cut off its successor.
        if (RepositoryHolder.repository === this) {
            RepositoryHolder.repository = null
            PlaybackListeners.listener = null
            PlayerListeners.listener = null
        }
    }

    /**
     * Sticky delivery on the main thread hands over the last posted song list, even one posted
     * before this fragment registered. So the list reloads at every start.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSongs(songs: ArrayList<Any?>) = loadSongs(songs)

    /** The given songs, then the device's songs (none where the media store answers nothing). */
    fun loadSongs(songs: ArrayList<Any?>) {
        // A null query result becomes an empty cursor with the same two columns, so the column
        // lookups below still find indexes.
        val cursor = requireContext().contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null)
            ?: MatrixCursor(arrayOf(MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA))
        val titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)
        // The task runs in the fragment's lifecycle scope and is cancelled with it.
        lifecycleScope.launch(block = LoadNotesTask(this, songs, cursor, titleColumn, cursor.getColumnIndex(MediaStore.Audio.Media.DATA)))
    }

    fun play(position: Int) {
        // The spinner stays until showDisc hides it on a playback callback.
        // ListenerHolder.listener must be a VoiceRecordFragmentVertical here.
        view?.findViewById<View>(R.id.songProgress)?.visibility = View.VISIBLE
        (ListenerHolder.listener as VoiceRecordFragmentVertical).playMusic(paths[position])
    }

    fun handleBack() {
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    private fun showDisc(playing: Boolean) {
        // Once the view is destroyed, the callbacks do nothing.
        val view = view ?: return
        view.findViewById<View>(R.id.songProgress).visibility = View.GONE
        val disc = view.findViewById<View>(R.id.songDisc)
        // Clearing the old rotation first means repeated start callbacks never stack animations.
        disc.clearAnimation()
        disc.visibility = if (playing) View.VISIBLE else View.GONE
        if (playing) disc.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.rotate))
    }

    override fun onPlaybackStarted() = showDisc(true)

    override fun onPlaybackFailed() = showDisc(false)

    override fun onPlayerError() = showDisc(false)

    override fun onPlaybackCompleted() = showDisc(false)

    companion object {
        @JvmStatic
        fun showMessage(message: String) {
            Log.e("NotesRepository", message)
        }

        @JvmStatic
        fun finishLoading(repository: NotesRepository) {
            // Returns quietly when the view is already gone.
            val view = repository.view ?: return
            view.findViewById<View>(R.id.songProgress).visibility = View.GONE
            val list = view.findViewById<ListView>(R.id.songList)
            // The adapter wraps the titles list itself, so a list position is also the index into
            // paths that play uses.
            list.adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1, repository.titles)
            list.setOnItemClickListener { _, _, position, _ -> repository.play(position) }
        }
    }
}
