/*
 * Holds three separate groups of state: an init flag and status text for instrument screens, a
 * MediaPlayer for the song list, and a MediaRecorder plus a playback MediaPlayer for the recorder
 * widget. Each group reports to views through its own MutableLiveData fields. Most of these fields
 * are set with setValue, so those methods must run on the main thread, while status text goes
 * through put, which works from any thread. Recording time lives in elapsed and startedAt, which
 * pause and resume advance; onCleared releases every player and the recorder.
 */
package Y6

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import sound.recorder.widget.ui.fragment.FragmentListSong
import java.io.File

/** The game's one view model: instrument load state, the song list player and the recorder widget's recorder/player. */
class DiatonikViewModel : ViewModel() {
    // instrument screens
    var initialized = false
    var isLoaded: Boolean
        get() = initialized
        set(value) { initialized = value }
    var isInitialized: Boolean
        @JvmName("isInit") get() = initialized
        @JvmName("setInit") set(value) { initialized = value }
    /**
     * Status text; playbackLive and stateLive return this same object.
     */
    val items = MutableLiveData<String>()
    val playbackLive get() = items
    val stateLive get() = items

    fun initialize() { initialized = true }
    fun load() = initialize()
    fun start() = initialize()
    fun updateSelection(status: String) = put(items, status)
    fun reset(status: String) = updateSelection(status)
    fun setStatus(status: String) = updateSelection(status)

    // song list: playing, title, duration ms, loading, error, player shown
    var isActive = true
    val firstLiveData = MutableLiveData<Boolean>()
    val secondLiveData = MutableLiveData<String>()
    val thirdLiveData = MutableLiveData<Int>()
    val fourthLiveData = MutableLiveData<Boolean>()
    val fifthLiveData = MutableLiveData<String>()
    val sixthLiveData = MutableLiveData<Boolean>()
    var songPlayer: MediaPlayer? = null

    fun playSong(context: Context, path: String, title: String, volume: Float) {
        // Only one song player exists at a time, so the earlier one is released first.
        stopSong()
        fourthLiveData.value = true
        secondLiveData.value = title
        sixthLiveData.value = true
        try {
            songPlayer = MediaPlayer().apply {
                setDataSource(context, Uri.parse(path))
                setVolume(volume, volume)
                setOnPreparedListener {
                    fourthLiveData.value = false
                    // With isActive false the song is prepared but never started, so playing stays
                    // false.
                    if (isActive) {
                        it.start()
                        thirdLiveData.value = it.duration
                        firstLiveData.value = true
                    }
                }
                // A finished song hides the player, because stopSong clears both playing and
                // shown.
                setOnCompletionListener { stopSong() }
                prepareAsync()
            }
        } catch (e: Exception) {
            // A failure during setup clears loading, publishes the message and hides the player.
            fourthLiveData.value = false
            fifthLiveData.value = e.message.toString()
            stopSong()
        }
    }

    fun pauseSong() {
        val player = songPlayer ?: return
        if (player.isPlaying) player.pause() else player.start()
        // Read after the toggle, so it reports the player's actual state.
        firstLiveData.value = player.isPlaying
    }

    fun stopSong() {
        songPlayer?.release()
        songPlayer = null
        firstLiveData.value = false
        sixthLiveData.value = false
    }

    // recorder widget
    val recordingResult = MutableLiveData<String>()
    val savingResult = MutableLiveData<String>()
    val sharingResult = MutableLiveData<String>()
    val errorState = MutableLiveData<String>()
    val recordingState = MutableLiveData(false)
    val pauseState = MutableLiveData(false)
    val playbackState = MutableLiveData(false)
    val hasRecordingFile = MutableLiveData(false)
    val visibleState = MutableLiveData<Boolean>()
    val timerState = MutableLiveData<String>()
    val volumeState = MutableLiveData<Float>()
    val levelState = MutableLiveData<Float>()
    var recorder: MediaRecorder? = null
    var player: MediaPlayer? = null
    var filePath: String? = null
    var duration = ""
    var playVolume = 1f
    /**
     * elapsed holds the milliseconds of finished recording stretches, and startedAt marks the
     * start of the running one.
     */
    private var elapsed = 0L
    private var startedAt = 0L

    fun startRecording(context: Context) {
        try {
            // Playback and any earlier recorder are released first, because the new recorder
            // writes the same record.m4a and overwrites an unsaved take.
            stopAudio()
            releaseRecorder()
            val file = File(context.externalCacheDir ?: context.cacheDir, "record.m4a")
            recorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.path)
                prepare()
                start()
            }
            // Set only after start succeeds; on failure filePath keeps its earlier value.
            filePath = file.path
            elapsed = 0
            startedAt = SystemClock.elapsedRealtime()
            pauseState.value = false
            recordingState.value = true
        } catch (e: Exception) {
            releaseRecorder()
            fail(e.message.toString())
        }
    }

    fun pauseOrResume() = if (pauseState.value == true) resume() else pause()

    fun pause() {
        val r = recorder ?: return
        if (pauseState.value == true) return
        r.pause()
        // Example: starting at 10000 and pausing at 13500 adds 3500; resuming at 20000 and reading
        // at 21000 then gives 4500.
        elapsed += SystemClock.elapsedRealtime() - startedAt
        pauseState.value = true
    }

    fun resume() {
        val r = recorder ?: return
        if (pauseState.value != true) return
        r.resume()
        startedAt = SystemClock.elapsedRealtime()
        pauseState.value = false
    }

    fun elapsedText(): String {
        // The live stretch counts only while a recorder exists and is not paused.
        val ms = elapsed + if (recorder != null && pauseState.value != true) SystemClock.elapsedRealtime() - startedAt else 0
        return FragmentListSong.formatTime(ms.toInt())
    }

    fun stopRecording() {
        val r = recorder ?: return
        // Taken before the release, because once recorder is null elapsedText drops the live
        // stretch.
        duration = elapsedText()
        try {
            r.stop()
        } finally {
            releaseRecorder()
            pauseState.value = false
            recordingState.value = false
        }
        hasRecordingFile.value = true
        playbackState.value = true
    }

    fun stop() = stopRecording()

    fun cancel() {
        releaseRecorder()
        // Deletes the unsaved file; elapsed is left as it is until the next start resets it.
        filePath?.let { File(it).delete() }
        filePath = null
        pauseState.value = false
        recordingState.value = false
        hasRecordingFile.value = false
        playbackState.value = false
    }

    fun releaseRecorder() {
        recorder?.release()
        recorder = null
    }

    fun releasePlayer() {
        player?.release()
        player = null
    }

    fun stopAudio() {
        if (player?.isPlaying == true) player?.stop()
        releasePlayer()
    }

    fun replay() {
        // A second tap while a replay exists stops it instead of starting another.
        if (player != null) return stopAudio()
        val path = filePath ?: return fail("No recording")
        try {
            player = MediaPlayer().apply {
                setDataSource(path)
                setVolume(playVolume, playVolume)
                setOnCompletionListener { releasePlayer() }
                prepare()
                start()
            }
        } catch (e: Exception) {
            releasePlayer()
            fail(e.message.toString())
        }
    }

    fun setVolume(value: Float) {
        // For example 1.5 becomes 1 and -0.2 becomes 0; playVolume also applies to later replays.
        playVolume = value.coerceIn(0f, 1f)
        player?.setVolume(playVolume, playVolume)
        volumeState.value = playVolume
        levelState.value = playVolume
    }

    fun saveRecording(activity: FragmentActivity, dir: String?, filePath: String, otherDir: String?, name: String?, notify: Boolean) {
        try {
            val source = File(filePath)
            // The folder is dir, else otherDir, else the default from recordDir; a null name keeps
            // the source name, which gives record.m4a for a fresh take.
            val target = File(recordDir(activity, dir ?: otherDir), (name ?: source.nameWithoutExtension) + ".m4a")
            // Copies with overwrite and then deletes the source, so a save under the same name
            // replaces the older file, and later shares use the saved copy.
            source.copyTo(target, true)
            source.delete()
            this.filePath = target.path
            hasRecordingFile.value = false
            playbackState.value = false
            recordingState.value = false
            if (notify) savingResult.value = "${target.name} ($duration)"
        } catch (e: Exception) {
            savingResult.value = e.message.toString()
        }
    }

    fun save(activity: FragmentActivity, dir: String?, filePath: String, otherDir: String?, name: String?, notify: Boolean) =
        saveRecording(activity, dir, filePath, otherDir, name, notify)

    fun share(context: Context, path: String?) {
        if (path == null) return sharingResult.setValue("No recording")
        try {
            // The authority must match a FileProvider declared for the app whose paths cover the
            // file; otherwise this throws and the message goes to sharingResult.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", File(path))
            // The read flag lets the chosen app open the file through the URI.
            val send = Intent(Intent.ACTION_SEND).setType("audio/*").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(send, File(path).name))
        } catch (e: Exception) {
            sharingResult.value = e.message.toString()
        }
    }

    fun clearState() {
        // Sets empty strings rather than null, so observers that skip empty text ignore the reset.
        listOf(recordingResult, savingResult, sharingResult, errorState).forEach { it.value = "" }
    }

    private fun fail(message: String) {
        recordingResult.value = message
        errorState.value = message
    }

    /**
     * On the main thread the value is set at once; otherwise postValue delivers it later, and only
     * the last value posted before delivery arrives.
     */
    private fun <T> put(data: MutableLiveData<T>, value: T) =
        if (Looper.myLooper() == Looper.getMainLooper()) data.value = value else data.postValue(value)

    override fun onCleared() {
        releaseRecorder()
        releasePlayer()
        songPlayer?.release()
    }

    companion object {
        /**
         * Falls back to the app's external music folder, then to internal storage when external
         * storage is unavailable; mkdirs makes sure the folder exists.
         */
        fun recordDir(context: Context, dir: String?) =
            File(dir ?: (context.getExternalFilesDir(Environment.DIRECTORY_MUSIC) ?: context.filesDir).path).apply { mkdirs() }
    }
}
