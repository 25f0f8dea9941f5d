/*
 * Turns RecyclerView touches into row clicks and long clicks through a GestureDetector, and
 * reports the row view and its adapter position to ClickListener.
 */
package recycler

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecordTouchListener(context: Context?, recyclerView: RecyclerView, private val listener: ClickListener) :
    RecyclerView.SimpleOnItemTouchListener() {

    interface ClickListener {
        fun onClick(view: View, position: Int)
        fun onLongClick(view: View, position: Int)
    }

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true makes the detector report a finished single tap, which triggers onClick.
        override fun onSingleTapUp(e: MotionEvent) = true

        override fun onLongPress(e: MotionEvent) {
            recyclerView.findChildViewUnder(e.x, e.y)?.let { listener.onLongClick(it, recyclerView.getChildAdapterPosition(it)) }
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        if (child != null && detector.onTouchEvent(e)) listener.onClick(child, rv.getChildAdapterPosition(child))
        // Never intercepts, so scrolling and the rows' own touch handling keep working.
        return false
    }
}
