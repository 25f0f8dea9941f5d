package app.core.base.media.sound;

import sound.SoundPoolManager;

/** The legacy screen's name for the shared sound pool. */
public class SoundPlayer extends SoundPoolManager {
}
