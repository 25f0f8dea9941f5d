package S3

import android.widget.LinearLayout
import android.widget.ScrollView

/** Views of the settings layout: the six option rows. */
class SettingsBinding(
    val root: ScrollView,
    val firstOption: LinearLayout,
    val secondOption: LinearLayout,
    val thirdOption: LinearLayout,
    val fourthOption: LinearLayout,
    val fifthOption: LinearLayout,
    val sixthOption: LinearLayout,
)
