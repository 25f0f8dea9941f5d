/*
 * Routes the boolean result of a permission request to the voice-record fragment. One class serves
 * three callbacks, and the mode passed at construction picks which one. In every mode a denial
 * calls onPermissionDenied. A grant starts recording in mode 0, does nothing in mode 1, and calls
 * onPermissionGranted in any other mode.
 */
package app.records;

import androidx.activity.result.ActivityResultCallback;

import checks.Preconditions;

import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVertical;

public final class PermissionResultHandler implements ActivityResultCallback {
    public final int mode;
    public final VoiceRecordFragmentVertical fragment;

    public PermissionResultHandler(VoiceRecordFragmentVertical voiceRecordFragmentVertical, int mode) {
        this.mode = mode;
        this.fragment = voiceRecordFragmentVertical;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Each branch casts the result to Boolean and then unboxes it in the if. A null result
        // therefore fails there with a NullPointerException, and a non-boolean result fails at the
        // cast.
        switch (this.mode) {
            case 0:
                Boolean isGranted = (Boolean) obj;
                int i = VoiceRecordFragmentVertical.INSTANCE_ID;
                Preconditions.checkNotNullParameter(this.fragment, "this$0");
                Preconditions.checkNotNull(isGranted);
                if (isGranted) {
                    this.fragment.startRecording();
                    return;
                } else {
                    this.fragment.onPermissionDenied();
                    return;
                }
            case 1:
                Boolean isGranted2 = (Boolean) obj;
                int i2 = VoiceRecordFragmentVertical.INSTANCE_ID;
                Preconditions.checkNotNullParameter(this.fragment, "this$0");
                Preconditions.checkNotNull(isGranted2);
                // Mode 1 needs no follow-up on a grant, so only the denial path reaches the
                // fragment.
                if (isGranted2) {
                    return;
                }
                this.fragment.onPermissionDenied();
                return;
            // Any mode other than 0 or 1, negative values included, lands here.
            default:
                Boolean isGranted3 = (Boolean) obj;
                int i3 = VoiceRecordFragmentVertical.INSTANCE_ID;
                Preconditions.checkNotNullParameter(this.fragment, "this$0");
                Preconditions.checkNotNull(isGranted3);
                if (isGranted3) {
                    this.fragment.onPermissionGranted();
                    return;
                } else {
                    this.fragment.onPermissionDenied();
                    return;
                }
        }
    }
}
