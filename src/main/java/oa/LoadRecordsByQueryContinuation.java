package oa;

import c9.UnitValue;

import f9.CoroutineContinuation;

import g9.CoroutineState;

import h9.AbstractCoroutine;

import m9.BinaryFunction;

import sound.recorder.widget.db.AppDatabase;
import sound.recorder.widget.ui.activity.ListingActivity;

import u9.ScopeHolder;

import v6.Preconditions;

import x6.ResultHandler;

/**
 * Coroutine body that loads the records matching query into the activity, then posts an adapter
 * refresh to the UI thread.
 */
public final class LoadRecordsByQueryContinuation extends AbstractCoroutine implements BinaryFunction {
   public final String query;
   public final ListingActivity activity;

   public LoadRecordsByQueryContinuation(ListingActivity activity, String query, CoroutineContinuation continuation) {
      super(continuation);
      this.activity = activity;
      this.query = query;
   }

   @Override
   public final CoroutineContinuation create(Object value, CoroutineContinuation continuation) {
      return (CoroutineContinuation)(new LoadRecordsByQueryContinuation(this.activity, this.query, continuation));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((LoadRecordsByQueryContinuation)this.create((ScopeHolder)scope, (CoroutineContinuation)continuation)).invokeSuspend(UnitValue.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
      ResultHandler.throwOnFailure(result);
      ListingActivity listingActivity = this.activity;
      AppDatabase database = listingActivity.db;
      if (database == null) {
         Preconditions.throwUninitializedProperty("db");
         throw null;
      }

      // audioRecords is replaced before the refresh is posted, so the task reads the new result. A
      // null db throws before any query runs.
      listingActivity.audioRecords = database.recordDao().findByQuery(this.query);
      listingActivity.runOnUiThread((Runnable) (new AdapterRefreshTask(listingActivity, 1)));
      return UnitValue.INSTANCE;
   }
}
