/*
 * Runs one prepared update/delete statement from the record DAO against the activity's database
 * inside a coroutine. It then either reports an empty list to the activity or posts an adapter
 * refresh to the UI thread. The body has no suspension point, so invokeSuspend runs to completion
 * in one call. create and invoke let the coroutine machinery build a fresh instance bound to each
 * new continuation.
 */
package oa;

import java.util.List;

import ha.RecordDao;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import sound.recorder.widget.db.AppDatabase;
import sound.recorder.widget.ui.activity.ListingActivity;

import kotlinx.coroutines.CoroutineScope;

import checks.Preconditions;

import kotlin.ResultKt;

public final class ClearAllRecordsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ListingActivity activity;

   public ClearAllRecordsContinuation(ListingActivity activity, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return (Continuation)(new ClearAllRecordsContinuation(this.activity, continuation));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ClearAllRecordsContinuation)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the coroutine was resumed with a failure, before any database work happens.
      ResultKt.throwOnFailure(result);
      ListingActivity listingActivity = this.activity;

      AppDatabase database = listingActivity.db;
      if (database == null) {
         Preconditions.throwUninitializedProperty("db");
         throw null;
      }

      RecordDao dao = database.recordDao();
      dao.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement stmt = dao.helper.acquire();
      // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
      // rolls the transaction back. The finally block also returns the statement to the helper in
      // every case, so it can be acquired again.
      dao.database.beginTransaction();
      try {
         stmt.executeUpdateDelete();
         dao.database.setTransactionSuccessful();
      } finally {
         dao.database.endTransaction();
         dao.helper.release(stmt);
      }

      List records = listingActivity.audioRecords;
      if (records == null) {
         Preconditions.throwUninitializedProperty("audioRecords");
         throw null;
      }

      // This check uses the list the activity already holds, which this method does not reload
      // after the statement runs.
      if (records.isEmpty()) {
         listingActivity.onRecordsEmpty();
      } else {
         listingActivity.runOnUiThread((Runnable) (new AdapterRefreshTask(listingActivity, 0)));
      }

      return Unit.INSTANCE;
   }
}
