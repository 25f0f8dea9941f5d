/*
 * A coroutine body, in Kotlin's SuspendLambda form, that pairs the activity's song names with
 * their sound URIs and passes the list to SongLoadTask. create makes a fresh instance bound to the
 * same activity, invoke creates one and runs it, and invokeSuspend does the work.
 */
package main;

import R6.SongEvent;

import app.main.SongLoadTask;

import dalvozo.bali.virtual.HomeActivity;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Builds the built-in songs (musikNames, soundUris) and hands them to SongLoadTask. */
public final class BackgroundLoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeActivity activity;

    public BackgroundLoadContinuation(HomeActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        return new BackgroundLoadContinuation(activity, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((BackgroundLoadContinuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows if the body was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(result);
        ArrayList<SongEvent> songs = new ArrayList<>();
        // Entries pair by index, so soundUris needs at least as many items as musikNames or this
        // loop throws.
        for (int i = 0; i < activity.musikNames.length; i++) {
            songs.add(new SongEvent(activity.musikNames[i], activity.soundUris[i]));
        }
        // This object is passed on as the continuation, and SongLoadTask's result is returned as
        // this body's own result.
        return new SongLoadTask(activity, songs, this).invokeSuspend(Unit.INSTANCE);
    }
}
