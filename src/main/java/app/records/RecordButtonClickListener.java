/*
 * Handles taps on the voice-record screen, with the mode chosen at construction picking the
 * action. Mode 0 toggles the recorder: it resumes when paused, pauses when recording, and
 * otherwise asks for microphone permission or starts recording. Mode 1 stops and opens the save
 * sheet, mode 2 launches a close task and hides the host's recorder container, and mode 3 opens
 * recordings. Modes 4 and 5 cancel, mode 6 shows the record list, and any other mode shows notes.
 * Sheets are shown with the fragment's sheetTag, and most failures are caught and shown as
 * messages instead of escaping the click.
 */
package app.records;

import android.media.MediaRecorder;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import app.notes.NotesSheet;
import app.notes.RecordListSheet;
import app.notes.SaveRecordingSheet;

import checks.Preconditions;

import java.util.Timer;

import layouts.VoiceRecordBinding;

import listeners.RecorderHost;

import androidx.core.content.ContextCompat;

import record.RecordFragment;

import scheduling.RecordingTimer;
import scheduling.TimerTickTask;

import databinding.PlayerBinding;

import sound.recorder.widget.ui.fragment.VoiceRecordFragmentVertical;

import tasks.TaskLauncher;

import app.recording.RecordingFragment;
import dalvozo.bali.virtual.R;

public final class RecordButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final VoiceRecordFragmentVertical fragment;

    public RecordButtonClickListener(VoiceRecordFragmentVertical voiceRecordFragmentVertical, int mode) {
        this.mode = mode;
        this.fragment = voiceRecordFragmentVertical;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int i2 = VoiceRecordFragmentVertical.INSTANCE_ID;
                Preconditions.checkNotNullParameter(this.fragment, "this$0");
                // The paused check must come first. Pausing sets isPaused but leaves isRecording
                // true, so testing isRecording first would pause again instead of resuming.
                if (this.fragment.isPaused) {
                    MediaRecorder mediaRecorder = this.fragment.recorder;
                    if (mediaRecorder != null && this.fragment.isPaused) {
                        try {
                            // MediaRecorder.resume and pause exist only from API 24. On older
                            // devices the tap returns with no state change and no message.
                            if (Build.VERSION.SDK_INT < 24) {
                                return;
                            }
                            // resume throws IllegalStateException if the recorder is not paused.
                            // That error, and any other, is logged and shown, and isPaused stays
                            // true because it is cleared only further down.
                            mediaRecorder.resume();
                            VoiceRecordFragmentVertical voiceRecordFragmentVertical = this.fragment;
                            voiceRecordFragmentVertical.showSuccess(voiceRecordFragmentVertical.getActivity(), this.fragment.requireActivity().getString(R.string.record_resumed));
                            VoiceRecordBinding binding = this.fragment.binding;
                            Preconditions.checkNotNull(binding);
                            binding.statusText.setVisibility(View.GONE);
                            // isPaused is cleared only after resume succeeds, and the icon goes
                            // back to the pause glyph that means a recording is running.
                            this.fragment.isPaused = false;
                            VoiceRecordBinding binding2 = this.fragment.binding;
                            Preconditions.checkNotNull(binding2);
                            binding2.recordIcon.setImageResource(R.drawable.ic_pause);
                            this.fragment.onRecordingActive();
                            // A timer is expected from when recording started. If it is null, the
                            // uninitialized-property call throws, or else throw null raises a
                            // NullPointerException. Either way the error lands in the Exception
                            // catch below and is shown with showError.
                            RecordingTimer recordingTimer = this.fragment.timer;
                            if (recordingTimer == null) {
                                Preconditions.throwUninitializedPropertyAccessException("timer");
                                throw null;
                            }
                            // Restart the recording timer with its stored period
                            Timer timer = new Timer();
                            recordingTimer.timer = timer;
                            TimerTickTask tickTask = new TimerTickTask(recordingTimer);
                            long period = recordingTimer.period;
                            // The first tick comes one period after resuming and repeats at a
                            // fixed rate. With the 258 ms period set at start, ticks fall at 258,
                            // 516 and 774 ms after the resume.
                            timer.scheduleAtFixedRate(tickTask, period, period);
                            return;
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            VoiceRecordFragmentVertical voiceRecordFragmentVertical2 = this.fragment;
                            voiceRecordFragmentVertical2.showError(voiceRecordFragmentVertical2.getActivity(), String.valueOf(e.getMessage()));
                            return;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            VoiceRecordFragmentVertical voiceRecordFragmentVertical3 = this.fragment;
                            voiceRecordFragmentVertical3.showError(voiceRecordFragmentVertical3.getActivity(), String.valueOf(e2.getMessage()));
                            return;
                        }
                    }
                    return;
                } else if (this.fragment.isRecording) {
                    MediaRecorder mediaRecorder2 = this.fragment.recorder;
                    if (mediaRecorder2 != null && this.fragment.isRecording) {
                        try {
                            if (Build.VERSION.SDK_INT < 24) {
                                return;
                            }
                            // isPaused is set only after pause returns, so a pause that throws
                            // leaves the recorder treated as still running.
                            mediaRecorder2.pause();
                            this.fragment.onRecordingPaused();
                            this.fragment.isPaused = true;
                            VoiceRecordFragmentVertical voiceRecordFragmentVertical4 = this.fragment;
                            voiceRecordFragmentVertical4.showSuccess(voiceRecordFragmentVertical4.getActivity(), this.fragment.requireActivity().getString(R.string.record_paused));
                            return;
                        } catch (IllegalStateException e3) {
                            e3.printStackTrace();
                            VoiceRecordFragmentVertical voiceRecordFragmentVertical5 = this.fragment;
                            voiceRecordFragmentVertical5.showError(voiceRecordFragmentVertical5.getActivity(), String.valueOf(e3.getMessage()));
                            return;
                        } catch (Exception e4) {
                            e4.printStackTrace();
                            VoiceRecordFragmentVertical voiceRecordFragmentVertical6 = this.fragment;
                            voiceRecordFragmentVertical6.showError(voiceRecordFragmentVertical6.getActivity(), String.valueOf(e4.getMessage()));
                            return;
                        }
                    }
                    return;
                } else if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this.fragment.requireActivity(), "android.permission.RECORD_AUDIO") != 0) {
                    this.fragment.recordPermissionLauncher.launch("android.permission.RECORD_AUDIO");
                    return;
                } else {
                    // Below API 23, or with the permission already held, recording starts at once
                    // without a request.
                    this.fragment.startRecording();
                    return;
                }
            case 1:
                int i3 = VoiceRecordFragmentVertical.INSTANCE_ID;
                Preconditions.checkNotNullParameter(this.fragment, "this$0");
                try {
                    // The empty message is passed on purpose, and stopping happens before the
                    // sheet is built. As a result, dirPath and fileName are read only after
                    // stopRecording returns, for the file it just ended.
                    this.fragment.stopRecording("");
                    SaveRecordingSheet saveRecordingSheet = new SaveRecordingSheet(this.fragment.dirPath, this.fragment.fileName, this.fragment);
                    saveRecordingSheet.show(this.fragment.requireActivity().getSupportFragmentManager(), this.fragment.sheetTag);
                    return;
                } catch (Exception e5) {
                    VoiceRecordFragmentVertical voiceRecordFragmentVertical7 = this.fragment;
                    voiceRecordFragmentVertical7.showFailure(voiceRecordFragmentVertical7.getActivity(), String.valueOf(e5.getMessage()));
                    return;
                }
            case 2:
                int i4 = VoiceRecordFragmentVertical.INSTANCE_ID;
                Preconditions.checkNotNullParameter(this.fragment, "this$0");
                try {
                    // The close task is handed to TaskLauncher before the host is looked up. It is
                    // therefore launched even when no host is registered or a later step throws.
                    TaskLauncher.launch(new CloseRecorderTask());
                    RecorderHost recorderHost = RecordFragment.callback;
                    if (recorderHost != null) {
                        // The registered host is cast to RecordingFragment, so another RecorderHost
                        // type would throw ClassCastException, which the catch below reports. With
                        // no host registered, only the close task runs. Visibility 8 is View.GONE,
                        // so the container also gives up its layout space.
                        PlayerBinding homeBinding = ((RecordingFragment) recorderHost).binding;
                        // A host whose binding is not yet set throws here. Like the cast failure,
                        // that is reported through showFailure instead of escaping the click.
                        if (homeBinding == null) {
                            Preconditions.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((FrameLayout) homeBinding.recorderContainer).setVisibility(View.GONE);
                        return;
                    }
                    return;
                } catch (Exception e6) {
                    VoiceRecordFragmentVertical voiceRecordFragmentVertical8 = this.fragment;
                    voiceRecordFragmentVertical8.showFailure(voiceRecordFragmentVertical8.getActivity(), String.valueOf(e6.getMessage()));
                    return;
                }
            case 3:
                int i5 = VoiceRecordFragmentVertical.INSTANCE_ID;
                Preconditions.checkNotNullParameter(this.fragment, "this$0");
                try {
                    // openRecordings errors are caught so the tap only shows a failure message.
                    this.fragment.openRecordings();
                    return;
                } catch (Exception e7) {
                    VoiceRecordFragmentVertical voiceRecordFragmentVertical9 = this.fragment;
                    voiceRecordFragmentVertical9.showFailure(voiceRecordFragmentVertical9.getActivity(), String.valueOf(e7.getMessage()));
                    return;
                }
            case 4:
                int i6 = VoiceRecordFragmentVertical.INSTANCE_ID;
                Preconditions.checkNotNullParameter(this.fragment, "this$0");
                // Modes 4 and 5 make the same cancelRecording call, so two separate views can
                // trigger cancelling.
                this.fragment.cancelRecording();
                return;
            case 5:
                int i7 = VoiceRecordFragmentVertical.INSTANCE_ID;
                Preconditions.checkNotNullParameter(this.fragment, "this$0");
                this.fragment.cancelRecording();
                return;
            case 6:
                int i8 = VoiceRecordFragmentVertical.INSTANCE_ID;
                Preconditions.checkNotNullParameter(this.fragment, "this$0");
                try {
                    // Each tap creates a new RecordListSheet and shows it under the same tag, so
                    // repeated taps each add a new sheet instance.
                    RecordListSheet recordListSheet = new RecordListSheet();
                    recordListSheet.show(this.fragment.requireActivity().getSupportFragmentManager(), this.fragment.sheetTag);
                    return;
                } catch (Exception e8) {
                    VoiceRecordFragmentVertical voiceRecordFragmentVertical10 = this.fragment;
                    voiceRecordFragmentVertical10.showFailure(voiceRecordFragmentVertical10.getActivity(), String.valueOf(e8.getMessage()));
                    return;
                }
            // Any mode not matched above, negative values included, opens the notes sheet.
            default:
                int i9 = VoiceRecordFragmentVertical.INSTANCE_ID;
                Preconditions.checkNotNullParameter(this.fragment, "this$0");
                try {
                    NotesSheet notesSheet = new NotesSheet();
                    notesSheet.show(this.fragment.requireActivity().getSupportFragmentManager(), this.fragment.sheetTag);
                    return;
                } catch (Exception e9) {
                    VoiceRecordFragmentVertical voiceRecordFragmentVertical11 = this.fragment;
                    voiceRecordFragmentVertical11.showFailure(voiceRecordFragmentVertical11.getActivity(), String.valueOf(e9.getMessage()));
                    return;
                }
        }
    }
}
