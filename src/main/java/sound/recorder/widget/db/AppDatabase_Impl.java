/*
 * Supplies what Room needs at runtime: an open helper that creates the audioRecords table, an
 * invalidation tracker for that table, a delete-all, and a RecordDao made on first use.
 */
package sound.recorder.widget.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ha.RecordDao;

/** Loaded by Room.databaseBuilder(..., AppDatabase.class, ...).build() by name. */
public final class AppDatabase_Impl extends AppDatabase {
    private RecordDao recordDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1 is passed to the callback, and the column order created here is the
        // order in which RecordDao reads columns by index.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        db.execSQL("CREATE TABLE IF NOT EXISTS audioRecords (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                                + "filename TEXT NOT NULL, filePath TEXT NOT NULL, timestamp INTEGER NOT NULL, duration TEXT NOT NULL)");
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase db) {
                        // Stores the open database and sets up the table tracker, which Room's
                        // queries and change notifications use.
                        mDatabase = db;
                        internalInitInvalidationTracker(db);
                    }
                }).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "audioRecords");
    }

    @Override
    public void clearAllTables() {
        // Deletes the rows but keeps the table; AUTOINCREMENT keeps counting, so new ids continue
        // past the old ones.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM audioRecords");
    }

    @Override
    public synchronized RecordDao recordDao() {
        // The DAO is made once, on the first call, and synchronized keeps two threads from each
        // making one.
        if (recordDao == null) {
            recordDao = new RecordDao(this);
        }
        return recordDao;
    }
}
