package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.chip.Chip;

import dalvozo.bali.virtual.R;

/** Views of rec_activity_player (PlayerActivityWidget): y play/pause, z speed chip, C progress (ms). */
public final class lu {
    public final View root;
    public final ImageView y;
    public final Chip z;
    public final SeekBar C;
    public final TextView back, forward, rewind, name, time;

    public lu(View root) {
        this.root = root;
        y = root.findViewById(R.id.recPlay);
        z = root.findViewById(R.id.recSpeed);
        C = root.findViewById(R.id.recProgress);
        back = root.findViewById(R.id.recBack);
        forward = root.findViewById(R.id.recForward);
        rewind = root.findViewById(R.id.recRewind);
        name = root.findViewById(R.id.recName);
        time = root.findViewById(R.id.recTime);
    }
}
