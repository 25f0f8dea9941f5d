package R6

/** One song of the sticky song list on EventBus: its title and its path or android.resource URI. */
class SongEvent(@JvmField val title: String, @JvmField val path: String)
