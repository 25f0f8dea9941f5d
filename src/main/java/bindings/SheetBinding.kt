/*
 * Plain holder for the notes sheet's views, which are passed in already found. It does no lookups
 * or logic of its own.
 */
package bindings

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

class SheetBinding(
    val root: RelativeLayout,
    val coordinatorLayout: CoordinatorLayout,
    val emptyNotesView: TextView,
    val fab: FloatingActionButton,
    val ivClose: ImageView,
    val layout: RelativeLayout,
    val recyclerView: RecyclerView
)
