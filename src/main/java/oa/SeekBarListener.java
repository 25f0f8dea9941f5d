/*
 * Only onProgressChanged does real work. The tracking callbacks do nothing beyond a null check on
 * the bar in non-zero modes.
 */
package oa;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import prefs.PrefsManager;

import sound.recorder.widget.ui.activity.PlayerActivityWidget;

import checks.Preconditions;

/**
 * Mode 0 seeks the player of a PlayerActivityWidget target. Any other mode stores the progress as
 * the "volume" preference, with a song list fragment as the target.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

   public final int mode;

   /**
    * Cast to the type the mode expects when a callback needs it, and a mismatch fails with a
    * ClassCastException.
    */
   public final Object target;

   public SeekBarListener(final int mode, final Object target) {
      super();
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      final Object target = this.target;

      int mode = this.mode;
      switch (mode) {
         case 0: {
            // Only user drags seek, and progress set from code is ignored. So moving the bar
            // programmatically does not send the player back to that position.
            if (fromUser) {
               try {
                  MediaPlayer mediaPlayer = ((PlayerActivityWidget) target).mediaPlayer;
                  if (mediaPlayer == null) {
                     Preconditions.throwUninitializedProperty("mediaPlayer");
                     throw null;
                  }

                  // The progress value goes straight to seekTo, which takes milliseconds, so the
                  // bar's range stands for the track position.
                  mediaPlayer.seekTo(progress);
               } catch (Exception e) {
                  PlayerActivityWidget widget = (PlayerActivityWidget) target;
                  String message = String.valueOf(e.getMessage());
                  int classInit = PlayerActivityWidget.classInit;
                  widget.getClass();
                  // A failed seek ends in a short toast of the exception message with a period
                  // appended.
                  Toast.makeText(widget, message + ".", Toast.LENGTH_SHORT).show();
               }

            }
            break;
         }

         default: {
            Preconditions.checkNotNullParameter(seekBar, "seekBar");
            // Constructing the manager sets up the shared preferences
            new PrefsManager(((Fragment) target).requireContext());
            // The static sharedPref is read right after a PrefsManager is constructed.
            // requireContext throws if the fragment is not attached to a context.
            SharedPreferences sharedPref = PrefsManager.sharedPref;
            if (sharedPref == null) {
               Preconditions.throwUninitializedProperty("sharedPref");
               throw null;
            }

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("volume", progress);
            // Every progress change, from the user or from code, writes the value. apply updates
            // memory at once and writes to disk asynchronously.
            editor.apply();
            break;
         }
      }
   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
      int mode = this.mode;
      switch (mode) {
         case 0: {
            break;
         }

         default: {
            Preconditions.checkNotNullParameter(seekBar, "seekBar");
            break;
         }
      }

   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
      int mode = this.mode;
      switch (mode) {
         case 0: {
            break;
         }

         default: {
            Preconditions.checkNotNullParameter(seekBar, "seekBar");
            break;
         }
      }

   }
}
