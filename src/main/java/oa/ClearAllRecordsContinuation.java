package oa;

import java.util.List;

import m1.DatabaseConnection;

import ha.RecordDao;

import i.DatabaseHelper;

import q1.SqlStatement;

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
 * Coroutine body that runs the DAO's prepared update/delete statement inside a transaction. It
 * then either reports an empty list or posts an adapter refresh to the UI thread.
 */
public final class ClearAllRecordsContinuation extends AbstractCoroutine implements BinaryFunction {
   public final ListingActivity activity;

   public ClearAllRecordsContinuation(ListingActivity activity, CoroutineContinuation continuation) {
      super(continuation);
      this.activity = activity;
   }

   @Override
   public final CoroutineContinuation create(Object value, CoroutineContinuation continuation) {
      return (CoroutineContinuation)(new ClearAllRecordsContinuation(this.activity, continuation));
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ClearAllRecordsContinuation)this.create((ScopeHolder)scope, (CoroutineContinuation)continuation)).invokeSuspend(UnitValue.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
      // A failed result passed in on resume is rethrown before any database work starts.
      ResultHandler.throwOnFailure(result);
      ListingActivity listingActivity = this.activity;

      AppDatabase database = listingActivity.db;
      if (database == null) {
         Preconditions.throwUninitializedProperty("db");
         throw null;
      }

      RecordDao dao = database.recordDao();
      ((DatabaseConnection) dao.database).checkNotSuspending();
      SqlStatement stmt = ((DatabaseHelper) dao.helper).acquire();
      ((DatabaseConnection) dao.database).beginTransaction();
      // setTransactionSuccessful is reached only if executeUpdateDelete returns. The finally block
      // always ends the transaction and releases the statement, even when the update throws.
      try {
         stmt.executeUpdateDelete();
         ((DatabaseConnection) dao.database).setTransactionSuccessful();
      } finally {
         ((DatabaseConnection) dao.database).endTransaction();
         ((DatabaseHelper) dao.helper).release(stmt);
      }

      // This checks the activity's in-memory list, not the table. This body never changes that
      // list, so the check reflects what the activity already held.
      List records = listingActivity.audioRecords;
      if (records == null) {
         Preconditions.throwUninitializedProperty("audioRecords");
         throw null;
      }

      if (records.isEmpty()) {
         listingActivity.onRecordsEmpty();
      } else {
         // Adapter work has to happen on the UI thread, so it is posted rather than run here.
         listingActivity.runOnUiThread((Runnable) (new AdapterRefreshTask(listingActivity, 0)));
      }

      return UnitValue.INSTANCE;
   }
}
