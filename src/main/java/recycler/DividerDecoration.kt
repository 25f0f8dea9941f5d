/*
 * Draws the theme's list divider between the rows of a vertical list.
 */
package recycler

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

class DividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
