package O6

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

/** Views of the song list layout. */
class SongListBinding(
    val root: ConstraintLayout,
    val imageButton: ImageView,
    val firstButton: AppCompatButton,
    val secondButton: AppCompatButton,
    val thirdButton: AppCompatButton,
    val fourthButton: AppCompatButton,
    val animatedImage: ImageView,
    val listView: ListView,
    val playerLayout: LinearLayout,
    val progressBar: ProgressBar,
    val seekBar: SeekBar,
    val titleText: TextView,
    val timeText: TextView,
)
