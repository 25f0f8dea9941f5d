/*
 * A static slot: ScaleLoader releases and replaces the pool, and ScaleKeyListener plays from it.
 */
package sound;

import android.media.SoundPool;

/** The one sound pool the keyboards load into and play from. */
public class SoundPoolManager {
    public static SoundPool soundPool;
    public static SoundPoolManager instance;
}
