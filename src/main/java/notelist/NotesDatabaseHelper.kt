/*
 * An SQLite store for notes in notes_db: one table with an auto id, the note text and a creation
 * time that SQLite fills in. Each method opens the database through use, which closes it when its
 * block ends.
 */
package notelist

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class NotesDatabaseHelper(context: Context?) : SQLiteOpenHelper(context, "notes_db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE notes(id INTEGER PRIMARY KEY AUTOINCREMENT, note TEXT, timestamp DATETIME DEFAULT CURRENT_TIMESTAMP)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table, so existing notes are lost.
        db.execSQL("DROP TABLE IF EXISTS notes")
        onCreate(db)
    }

    fun insertNote(note: String): Long = writableDatabase.use {
        // insert returns the new row id, or -1 if the insert fails; getNote below returns null
        // when no row has the id.
        it.insert("notes", null, ContentValues().apply { put("note", note) })
    }

    fun getNote(id: Long): Note? = readableDatabase.use { db ->
        db.rawQuery("SELECT * FROM notes WHERE id = ?", arrayOf(id.toString())).use { c ->
            if (!c.moveToFirst()) null else Note().apply {
                this.id = c.getInt(c.getColumnIndexOrThrow("id"))
                text = c.getString(c.getColumnIndexOrThrow("note"))
                timestamp = c.getString(c.getColumnIndexOrThrow("timestamp"))
            }
        }
    }

    fun updateNote(note: Note): Int = writableDatabase.use {
        // Only the note column changes, so timestamp keeps the creation time. The result is the
        // number of rows updated, 0 for an unknown id.
        it.update("notes", ContentValues().apply { put("note", note.text) }, "id = ?", arrayOf(note.id.toString()))
    }

    fun deleteNote(note: Note) {
        writableDatabase.use { it.delete("notes", "id = ?", arrayOf(note.id.toString())) }
    }
}
