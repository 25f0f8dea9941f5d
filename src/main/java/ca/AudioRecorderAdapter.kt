/*
 * Adapter over an untyped list whose items must be Recording rows. Each row shows the file name,
 * the duration and the formatted timestamp, and a tap opens PlayerActivityWidget with the file's
 * path and name as extras. The companion builds a ready RecyclerView that starts empty and fills
 * itself from the recordings DAO.
 */
package ca

import android.content.Intent
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dalvozo.bali.virtual.R
import dao.Recording
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sound.recorder.widget.db.AppDatabase
import sound.recorder.widget.ui.activity.PlayerActivityWidget

/** Rows of saved recordings; a tap plays one in PlayerActivityWidget. */
class AudioRecorderAdapter(@JvmField var records: List<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rec_item_record, parent, false)) {}

    override fun getItemCount() = records.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val record = records[position] as Recording
        val view = holder.itemView
        view.findViewById<TextView>(R.id.recItemName).text = record.filename
        // The duration comes first, then two spaces, then the timestamp formatted as "yyyy-MM-dd
        // HH:mm".
        view.findViewById<TextView>(R.id.recItemInfo).text = "${record.duration}  ${DateFormat.format("yyyy-MM-dd HH:mm", record.timestamp)}"
        view.setOnClickListener {
            it.context.startActivity(Intent(it.context, PlayerActivityWidget::class.java)
                .putExtra("path", record.filePath).putExtra("name", record.filename))
        }
    }

    /**
     * Refreshes the whole list, which is needed after records is replaced.
     */
    fun refreshItems() = notifyDataSetChanged()

    companion object {
        /** The recordings list of RecordListSheet and RecordsFragment, loaded off the main thread. */
        @JvmStatic
        fun listView(fragment: Fragment, inflater: LayoutInflater, container: ViewGroup?): View {
            val list = inflater.inflate(R.layout.rec_list, container, false) as RecyclerView
            val adapter = AudioRecorderAdapter(ArrayList<Any>())
            list.layoutManager = LinearLayoutManager(inflater.context)
            list.adapter = adapter
            // The DAO read runs on the IO dispatcher. Assigning records and refreshing happen back
            // in the fragment's lifecycle scope, and the work is cancelled if the fragment is
            // destroyed first.
            fragment.lifecycleScope.launch {
                adapter.records = withContext(Dispatchers.IO) { AppDatabase.getInstance(inflater.context).recordDao().getAll() }
                adapter.refreshItems()
            }
            return list
        }
    }
}
