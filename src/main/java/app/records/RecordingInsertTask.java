package app.records;

import continuations.Continuation;

import dao.RecordDaoImpl;
import dao.Recording;

import functions.TwoArgFunction;

import java.util.Date;

import lambdas.AbstractCoroutine;

import results.ResultHandler;

import roomdb.InsertionAdapter;
import roomdb.SqlDatabase;

import scopes.ScopeHolder;

import sound.recorder.widget.db.AppDatabase;

import sqlite.SqlStatement;

import suspension.CoroutineState;

import units.Unit;

/**
 * Coroutine body that inserts one Recording row with the given name, path and duration. The row is
 * stamped with the current time in epoch milliseconds.
 */
public final class RecordingInsertTask extends AbstractCoroutine implements TwoArgFunction {
    public final AppDatabase $db;
    public final String $name;
    public final String $path;
    public final String $duration;

    public RecordingInsertTask(AppDatabase appDatabase, String str, String str2, String str3, Continuation continuation) {
        super(continuation);
        this.$db = appDatabase;
        this.$name = str;
        this.$path = str2;
        this.$duration = str3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets a fresh instance carrying the same captured values.
        return new RecordingInsertTask(this.$db, this.$name, this.$path, this.$duration, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RecordingInsertTask) create((ScopeHolder) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown before anything is written.
        ResultHandler.throwOnFailure(obj);
        RecordDaoImpl recordDao = this.$db.recordDao();
        Recording[] recordings = new Recording[1];
        String str = this.$name;
        String str2 = this.$path;
        long time = new Date().getTime();
        String str3 = this.$duration;
        recordings[0] = new Recording(time, str, str2, str3);
        ((SqlDatabase) recordDao.database).assertNotMainThread();
        ((SqlDatabase) recordDao.database).beginTransaction();
        // assertNotMainThread above throws on the main thread, so this must run on a background
        // dispatcher. Without setTransactionSuccessful, endTransaction rolls the insert back, so a
        // failed executeInsert leaves no row.
        try {
            InsertionAdapter insertionAdapter = (InsertionAdapter) recordDao.insertionAdapter;
            SqlStatement statement = insertionAdapter.acquire();
            try {
                insertionAdapter.bind(statement, recordings[0]);
                statement.executeInsert();
            } finally {
                insertionAdapter.release(statement);
            }
            ((SqlDatabase) recordDao.database).setTransactionSuccessful();
        } finally {
            ((SqlDatabase) recordDao.database).endTransaction();
        }
        return Unit.INSTANCE;
    }
}
