/*
 * Coroutine body, built as a SuspendLambda, that records in shared preferences that songs were
 * added and then posts the song list as a sticky EventBus event. create binds a copy of the task
 * to a new continuation, invoke runs that copy at once, and invokeSuspend does the work without
 * ever suspending.
 */
package app.main;

import android.content.SharedPreferences;

import org.greenrobot.eventbus.EventBus;
import checks.Preconditions;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import prefs.PrefsManager;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

import java.util.ArrayList;

import dalvozo.bali.virtual.HomeActivity;

/**
 * Marks that songs were added and hands the song list to the song cache.
 */
public final class SongLoadTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;
    public final ArrayList songs;

    public SongLoadTask(HomeActivity activity, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.songs = arrayList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Returns a fresh task with the same activity and list, bound to the given continuation;
        // the first argument is ignored.
        return new SongLoadTask(this.activity, this.songs, continuation);
    }

    @Override
    public final Object invoke(Object scopeHolder, Object continuation) {
        // The first argument must be a CoroutineScope or the cast throws ClassCastException;
        // invoke returns Unit whatever invokeSuspend returns.
        SongLoadTask task = (SongLoadTask) create((CoroutineScope) scopeHolder, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object t) {
        CoroutineSingletons tc = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in is a failed Result, before any preferences are written.
        ResultKt.throwOnFailure(t);
        HomeActivity context = this.activity;
        ArrayList arrayList = this.songs;
        Preconditions.checkNotNull(context, "context");
        Preconditions.checkNotNull(arrayList, "listSong");
        // The instance is discarded; the constructor is only called before reading the static
        // sharedPref.
        new PrefsManager(context);
        SharedPreferences pref = PrefsManager.sharedPref;
        if (pref == null) {
            Preconditions.throwUninitialized("sharedPref");
            // throw null makes sure this path never reaches edit even if the call above returns.
            throw null;
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("addSong", true);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // it does not block.
        editor.apply();

        // Kept as the sticky event of its class (ArrayList) and posted to the subscribers.
        EventBus.getDefault().postSticky(arrayList);

        return Unit.INSTANCE;
    }
}
