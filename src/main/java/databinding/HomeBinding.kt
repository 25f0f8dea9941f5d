package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

/** Views of the game's home layout: cards 0..5 = Diatonik, Kromatik, Pelog, Pentatonik, Saihpitu, Slendro. */
class HomeBinding(
    val root: RelativeLayout, val frame: FrameLayout, val image: ImageView,
    val card0: LinearLayout, val card1: LinearLayout, val card2: LinearLayout,
    val card3: LinearLayout, val card4: LinearLayout, val card5: LinearLayout,
)
