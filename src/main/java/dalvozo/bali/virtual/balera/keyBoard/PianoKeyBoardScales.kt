/*
 * Six PianoKeyBoard subclasses that each fix a scale name and key count in the base class's init,
 * so a layout can name the keyboard class and get a ready scale. Each key count matches the length
 * of ScaleLoader.soundsOf for that scale, for example 13 for kromatik, so every key has a loaded
 * sound.
 */
package dalvozo.bali.virtual.balera.keyBoard

import android.content.Context
import android.util.AttributeSet

/** The game's six keyboards: each presets its scale type and key count. */
open class PianoKeyBoardScale(context: Context, attrs: AttributeSet?, type: String, keys: Int) : PianoKeyBoard(context, attrs) {
    init {
        setType(type)
        setKeyCount(keys)
    }
}

class PianoKeyBoardDiatonik(context: Context, attrs: AttributeSet?) : PianoKeyBoardScale(context, attrs, "diatonik", 12)
class PianoKeyBoardKromatik(context: Context, attrs: AttributeSet?) : PianoKeyBoardScale(context, attrs, "kromatik", 13)
class PianoKeyBoardPelog(context: Context, attrs: AttributeSet?) : PianoKeyBoardScale(context, attrs, "pelog", 11)
class PianoKeyBoardPentatonik(context: Context, attrs: AttributeSet?) : PianoKeyBoardScale(context, attrs, "pentatonik", 11)
class PianoKeyBoardSaihpitu(context: Context, attrs: AttributeSet?) : PianoKeyBoardScale(context, attrs, "saihpitu", 12)
class PianoKeyBoardSlendro(context: Context, attrs: AttributeSet?) : PianoKeyBoardScale(context, attrs, "slendro", 11)
