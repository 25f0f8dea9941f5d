/*
 * The Room database for recordings, kept as one lazily built instance per process, with recordDao
 * as its only access point.
 */
package sound.recorder.widget.db;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.util.AppHelpers;

import ha.RecordDao;

/** The recordings database (table audioRecords); AppDatabase_Impl is its hand-written Room implementation. */
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public abstract RecordDao recordDao();

    public static synchronized AppDatabase getInstance(Context context) {
        // The database is rebuilt when closed too; the application context keeps no activity
        // alive.
        if (instance == null || !instance.isOpen()) {
            instance = (AppDatabase) AppHelpers.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "audioRecords").build();
        }
        return instance;
    }
}
