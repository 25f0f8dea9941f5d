/*
 * Runs a DAO lookup by a query string inside a coroutine, stores the result as the activity's
 * record list, then posts an adapter refresh to the UI thread. The database call happens on the
 * coroutine's thread, while the adapter is touched only through the posted task.
 */
package oa;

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

public final class LoadRecordsByQueryContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String query;
   public final ListingActivity activity;

   public LoadRecordsByQueryContinuation(ListingActivity activity, String query, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
      this.query = query;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // Each new continuation gets its own instance carrying the same activity and query.
      return (Continuation)(new LoadRecordsByQueryContinuation(this.activity, this.query, continuation));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((LoadRecordsByQueryContinuation)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      ListingActivity listingActivity = this.activity;
      AppDatabase database = listingActivity.db;
      if (database == null) {
         Preconditions.throwUninitializedProperty("db");
         throw null;
      }

      // The list is replaced before the task is posted, so the refresh on the UI thread reads
      // these query results. A missing database throws before either step.
      listingActivity.audioRecords = database.recordDao().findByQuery(this.query);
      listingActivity.runOnUiThread((Runnable) (new AdapterRefreshTask(listingActivity, 1)));
      return Unit.INSTANCE;
   }
}
