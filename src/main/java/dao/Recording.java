/*
 * A plain row object for RecordDao; id stays mutable because RecordDao sets it after construction,
 * and an id of 0 asks the insert for a fresh one.
 */
package dao;

/** A saved recording: row of table audioRecords. */
public final class Recording {
    public int id;
    public final long timestamp;
    public final String filename, filePath, duration;

    public Recording(long timestamp, String filename, String filePath, String duration) {
        this.timestamp = timestamp;
        this.filename = filename;
        this.filePath = filePath;
        this.duration = duration;
    }
}
