/*
 * Looks up each player control once by id from an inflated root, so callers reach the controls as
 * fields. A view whose id is missing from root comes back null, and the fields never change after
 * construction.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.chip.Chip;

import dalvozo.bali.virtual.R;

/** Views of rec_activity_player (PlayerActivityWidget): play/pause, speed chip, progress (ms). */
public final class RecActivityPlayerBinding {
    public final View root;
    public final ImageView play;
    public final Chip speed;
    public final SeekBar progress;
    public final TextView back, forward, rewind, name, time;

    public RecActivityPlayerBinding(View root) {
        this.root = root;
        play = root.findViewById(R.id.recPlay);
        speed = root.findViewById(R.id.recSpeed);
        progress = root.findViewById(R.id.recProgress);
        back = root.findViewById(R.id.recBack);
        forward = root.findViewById(R.id.recForward);
        rewind = root.findViewById(R.id.recRewind);
        name = root.findViewById(R.id.recName);
        time = root.findViewById(R.id.recTime);
    }
}
