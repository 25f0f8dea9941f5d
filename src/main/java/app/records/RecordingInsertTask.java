/*
 * Coroutine body that saves one recording row to the database. It builds a Recording from the
 * current time and the captured name, path and duration, then inserts it through the DAO inside a
 * transaction. create copies the captured values into a fresh instance for each launch, and invoke
 * runs that instance's body straight away.
 */
package app.records;

import kotlin.coroutines.Continuation;

import ha.RecordDao;
import dao.Recording;

import kotlin.jvm.functions.Function2;

import java.util.Date;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import sound.recorder.widget.db.AppDatabase;



import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

public final class RecordingInsertTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppDatabase $db;
    public final String $name;
    public final String $path;
    public final String $duration;

    public RecordingInsertTask(AppDatabase appDatabase, String str, String str2, String str3, Continuation continuation) {
        super(2, continuation);
        this.$db = appDatabase;
        this.$name = str;
        this.$path = str2;
        this.$duration = str3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RecordingInsertTask(this.$db, this.$name, this.$path, this.$duration, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RecordingInsertTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine resumed with a failure result, it is rethrown here before any database
        // work.
        ResultKt.throwOnFailure(obj);
        RecordDao recordDao = this.$db.recordDao();
        Recording[] recordings = new Recording[1];
        String str = this.$name;
        String str2 = this.$path;
        // The stored time is milliseconds since the epoch, taken at insert time, not when
        // recording began.
        long time = new Date().getTime();
        String str3 = this.$duration;
        // The constructor takes time, name, path and duration in that order, which differs from
        // this class's field order.
        recordings[0] = new Recording(time, str, str2, str3);
        // The main-thread assertion runs before the transaction opens, so this body has to be
        // launched off the main thread.
        recordDao.database.assertNotMainThread();
        recordDao.database.beginTransaction();
        try {
            recordDao.insertionAdapter.insert(recordings[0]);
            recordDao.database.setTransactionSuccessful();
        } finally {
            recordDao.database.endTransaction();
        }
        return Unit.INSTANCE;
    }
}
