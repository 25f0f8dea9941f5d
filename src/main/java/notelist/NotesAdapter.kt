/*
 * Shows stored notes in a RecyclerView, one note_row per note; each bind runs the stored text
 * through NoteParser, so JSON notes show a title and a body.
 */
package notelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dalvozo.bali.virtual.R
import parsing.NoteParser

class NotesAdapter(private val notes: ArrayList<Note>) : RecyclerView.Adapter<NotesAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val note: TextView = view.findViewById(R.id.note)
        val timestamp: TextView = view.findViewById(R.id.timestamp)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.note_row, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Parsing happens on every bind: {"note":"hi","title":"A"} shows A over hi, while a plain
        // hi shows only hi.
        val parsed = NoteParser().parse(notes[position].text)
        holder.title.text = parsed.title
        // A null or empty title is set to GONE, so the empty title view takes no space.
        holder.title.visibility = if (parsed.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.note.text = parsed.text
        // The timestamp comes from the stored note, not the parsed one.
        holder.timestamp.text = notes[position].timestamp
    }

    override fun getItemCount() = notes.size
}
