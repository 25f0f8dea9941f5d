package com.google.android.gms.internal.ads;

import java.util.Timer;

import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVertical;

/** Recording timer state: period w (ms), tick listener x, running timer y, elapsed ms. */
public final class o4_2 {
    public long w;
    public VoiceRecordFragmentVertical x;
    public Timer y;
    public long elapsed;
}
