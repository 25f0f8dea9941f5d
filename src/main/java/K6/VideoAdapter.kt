/*
 * Lists the Firestore documents handed over by the video screen, and every item must be a
 * DocumentSnapshot because binding casts it. A tap starts an ACTION_VIEW intent from the screen,
 * so the system picks the app that opens the link.
 */
package K6

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.DocumentSnapshot
import sound.recorder.widget.ui.fragment.FragmentVideo

/** One cell per video document: its title; a tap opens its url. */
class VideoAdapter(var videoList: ArrayList<Any>, val fragment: FragmentVideo) : RecyclerView.Adapter<VideoAdapter.Holder>() {
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Cells are plain TextViews built in code with 24 px padding on every side, with no layout
     * inflation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply { setPadding(24, 24, 24, 24) })

    override fun getItemCount() = videoList.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val video = videoList[position] as DocumentSnapshot
        holder.text.text = video.getString("title")
        holder.text.setOnClickListener {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(video.getString("url"))))
        }
    }
}
