/*
 * Hand-built Room-style data access for audioRecords: an insertion adapter for adding rows, a
 * shared delete-all statement, and two queries that read rows back newest first. The queries read
 * columns by position, so they depend on the column order that AppDatabase_Impl creates: id,
 * filename, filePath, timestamp, duration.
 */
package ha;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import dao.Recording;

import java.util.ArrayList;
import java.util.List;

/** DAO of table audioRecords. */
public final class RecordDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Recording> insertionAdapter;
    public final SharedSQLiteStatement helper;

    public RecordDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<Recording>(database) {
            @Override
            protected String createQuery() {
                // nullif turns an id of 0 into NULL so AUTOINCREMENT assigns one; a nonzero id
                // that is already in the table makes the insert abort.
                return "INSERT OR ABORT INTO audioRecords (id,filename,filePath,timestamp,duration) VALUES (nullif(?,0),?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Recording recording) {
                statement.bindLong(1, recording.id);
                statement.bindString(2, recording.filename);
                statement.bindString(3, recording.filePath);
                statement.bindLong(4, recording.timestamp);
                statement.bindString(5, recording.duration);
            }
        };
        helper = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM audioRecords";
            }
        };
    }

    public List<Recording> getAll() {
        return query("SELECT * FROM audioRecords ORDER BY timestamp DESC");
    }

    public List<Recording> findByQuery(String query) {
        // The search text is bound as a parameter and wrapped in % wildcards, so abc matches
        // myabc1; an empty search matches every row, and a % or _ in the search acts as a
        // wildcard.
        return query("SELECT * FROM audioRecords WHERE filename LIKE '%' || ? || '%' ORDER BY timestamp DESC", query);
    }

    private List<Recording> query(String sql, Object... args) {
        List<Recording> records = new ArrayList<>();
        try (Cursor cursor = database.query(new SimpleSQLiteQuery(sql, args))) {
            while (cursor.moveToNext()) {
                // Indexes 3, 1, 2 and 4 are timestamp, filename, filePath and duration in the
                // table's column order.
                Recording recording = new Recording(cursor.getLong(3), cursor.getString(1), cursor.getString(2), cursor.getString(4));
                recording.id = cursor.getInt(0);
                records.add(recording);
            }
        }
        return records;
    }
}
