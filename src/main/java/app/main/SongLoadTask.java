package app.main;

import android.content.SharedPreferences;

import cache.SongCache;
import checks.Preconditions;
import continuation.Continuation;
import coroutine.AbstractCoroutine;
import function.Function2;
import prefs.PrefsManager;
import result.ResultHandler;
import scope.ScopeHolder;
import suspension.SuspendState;
import unit.Unit;

import java.util.ArrayList;

import dalvozo.bali.virtual.HomeActivity;

/**
 * Marks that songs were added and hands the song list to the song cache.
 */
public final class SongLoadTask extends AbstractCoroutine implements Function2 {
    public final HomeActivity activity;
    public final ArrayList songs;

    public SongLoadTask(HomeActivity activity, ArrayList arrayList, Continuation continuation) {
        super(continuation);
        this.activity = activity;
        this.songs = arrayList;
    }

    /**
     * Each call makes a new task that holds the same activity and song list, bound to the given
     * continuation.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SongLoadTask(this.activity, this.songs, continuation);
    }

    @Override
    public final Object invoke(Object scopeHolder, Object continuation) {
        // The body has no suspension point, so it runs to completion here and Unit is returned.
        SongLoadTask task = (SongLoadTask) create((ScopeHolder) scopeHolder, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object t) {
        SuspendState tc = SuspendState.COROUTINE_SUSPENDED;
        // Checked first, so a failed result stops before any preference or cache write happens.
        ResultHandler.throwOnFailure(t);
        HomeActivity context = this.activity;
        ArrayList arrayList = this.songs;
        Preconditions.checkNotNull(context, "context");
        Preconditions.checkNotNull(arrayList, "listSong");
        // The instance is discarded. The static sharedPref is read right after and must be set by
        // this point.
        new PrefsManager(context);
        SharedPreferences pref = PrefsManager.sharedPref;
        if (pref == null) {
            Preconditions.throwUninitialized("sharedPref");
            // Reached only if throwUninitialized returns without throwing.
            throw null;
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("addSong", true);
        // apply writes asynchronously. The flag is set before the list reaches the cache.
        editor.apply();

        SongCache songCache = SongCache.getInstance();
        synchronized (songCache.entries) {
            // Keyed by the list's runtime class, so every call stores under the same ArrayList
            // key.
            songCache.entries.put(arrayList.getClass(), arrayList);
        }
        // Posted after the entry is stored, outside the lock.
        songCache.post(arrayList);

        return Unit.INSTANCE;
    }
}
